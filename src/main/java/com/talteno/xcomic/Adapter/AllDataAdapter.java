/*
 * Shows Blog records as RecyclerView rows, each with a title, status text and a Picasso-loaded
 * cover, and opens ViewerActivity with the record's fields as string extras when a row is tapped.
 * The adapter keeps a full list and a filtered list. getItemCount and onBindViewHolder read only
 * the filtered one, which the Filter from getFilter replaces on each query. onBindViewHolder
 * copies the record's values into its ViewHolder so the holder's own click handler can build the
 * intent.
 */
package com.talteno.xcomic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talteno.xcomic.R;
import com.talteno.xcomic.ViewerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public class AllDataAdapter extends RecyclerView.Adapter<AllDataAdapter.ViewHolder> implements Filterable {
    /**
     * Full source list; every query searches this one, so an earlier query never narrows a later
     * one.
     */
    private ArrayList<Blog> mArrayList;
    /**
     * Rows are drawn from this list. It starts as the same object as mArrayList and becomes a new
     * list after a non-empty query.
     */
    private ArrayList<Blog> mFilteredList;
    public Context context;
    int item,itemcount;
    String apyae,atay;

    /**
     * The caller's list is stored without copying. Items the caller adds later therefore show up
     * after notifyDataSetChanged while no query is active. item is the row layout resource.
     */
    public AllDataAdapter(ArrayList<Blog> arrayList, Context context, int item, int itemcount) {
        mArrayList = arrayList;
        mFilteredList = arrayList;
        this.context = context;
        this.item =item;
        this.itemcount = itemcount;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i plays no part, so every row uses the same layout, which must contain the
        // card__view, ic, title and vol ids that ViewHolder looks up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(item,viewGroup,false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView vol;
        CardView cv;
        ImageView ic;
        /**
         * Field initializers read the adapter's context, so it must be set before any holder is
         * built; each new holder loads both fonts from assets again.
         */
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "MyanmarHeadOne.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Myanmar3.ttf");
        /**
         * Filled by onBindViewHolder and read by onClick, so a recycled holder carries the values
         * of the row it was last bound to.
         */
        String stitle, svol, simage, scover, ssize, slength,sdate,spost, squal, svideo,sgenre,smaingen ;
        public ViewHolder(View view) {
            super(view);

            cv = view.findViewById(R.id.card__view);
            ic = view.findViewById(R.id.ic);
            title = view.findViewById(R.id.title);
            vol = view.findViewById(R.id.vol);
            view.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ViewerActivity.class);

            // Concatenating with "" turns a null field into the text "null". Note that "cover"
            // carries the image value and "logo" carries the cover value.
            intent.putExtra("title", "" + stitle);
            intent.putExtra("vol", "" + svol);
            intent.putExtra("cover", "" + simage);
            intent.putExtra("logo", "" + scover);
            intent.putExtra("length", "" + slength);
            intent.putExtra("size", "" + ssize);
            intent.putExtra("year", "" + sdate);
            intent.putExtra("post", ""+spost);
            // This row-level path opens the viewer only when a network is up and otherwise shows a
            // long toast. The card listener set in onBindViewHolder skips this check.
            if (isOnline()){
                context.startActivity(intent);
            }
            else {
                Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
            }
        }
        protected boolean isOnline() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so that is
            // tested first. The result is true only if the network is also connected and
            // available.
            if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isConnected() && netInfo.isAvailable()) {

                return true;

            }
            return false;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

                try {

            // Title and status both use the tf2 font; a null status shows as the text "null".
            viewHolder.title.setText(mFilteredList.get(i).getTitle());
            viewHolder.title.setTypeface(viewHolder.tf2);
            viewHolder.vol.setText(""+mFilteredList.get(i).getStatus());
            viewHolder.vol.setTypeface(viewHolder.tf2);
            viewHolder.stitle = mFilteredList.get(i).getTitle();
            viewHolder.spost = mFilteredList.get(i).getPost();
            viewHolder.svol = mFilteredList.get(i).getStatus();
            viewHolder.simage= mFilteredList.get(i).getImage();
            viewHolder.scover = mFilteredList.get(i).getCover();
            viewHolder.ssize = mFilteredList.get(i).getSize();
            viewHolder.squal = mFilteredList.get(i).getQual();
            viewHolder.slength = mFilteredList.get(i).getLength();
            viewHolder.svideo = mFilteredList.get(i).getVideo();
            viewHolder.sdate = mFilteredList.get(i).getDate();
            viewHolder.sgenre = ""+mFilteredList.get(i).getGenre();
            viewHolder.smaingen= ""+mFilteredList.get(i).getMaingen();
            // The error drawable covers a failed download; the catch below handles a request
            // Picasso refuses outright.
            Picasso.with(context).load(mFilteredList.get(i).getCover()).error(R.drawable.small_tumb).into(viewHolder.ic);
        }
        catch (Exception e){
            // An empty cover makes Picasso throw; the row then shows small_tumb, not an earlier cover.
            Picasso.with(context).cancelRequest(viewHolder.ic);
            viewHolder.ic.setImageResource(R.drawable.small_tumb);

        }
         // Each bind replaces the listener from the holder's previous row. When tapped, it reads
         // mFilteredList at the bound position.
         viewHolder.cv.setOnClickListener(new View.OnClickListener() {

             public void onClick(View view) {

                 Intent intent = new Intent(context,ViewerActivity.class);
                 intent.putExtra("title",""+mFilteredList.get(i).getTitle());
                 intent.putExtra("vol",""+mFilteredList.get(i).getStatus());
                 intent.putExtra("cover",""+mFilteredList.get(i).getImage());
                 intent.putExtra("logo",""+mFilteredList.get(i).getCover());
                 intent.putExtra("length",""+mFilteredList.get(i).getLength());
                 intent.putExtra("size",""+mFilteredList.get(i).getSize());
                 intent.putExtra("year",""+mFilteredList.get(i).getDate());
                 intent.putExtra("post",""+mFilteredList.get(i).getPost());
                 context.startActivity(intent);

             }

         });

    }

    @Override
    public int getItemCount() {
        // Positions handed to onBindViewHolder index the filtered list.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching ignores case. A missing title or tag counts as empty.
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();

                // An empty query hands back the full list object itself, which restores every row.
                if (charString.isEmpty()) {

                    filterResults.values = mArrayList;
                } else {

                    ArrayList<Blog> filteredList = new ArrayList<>();

                    // For example, query "AB" becomes "ab" and keeps a blog titled "The Abyss". It
                    // also keeps one with no title but with the tag "Cab".
                    for (Blog blog : mArrayList) {
                        if (Objects.toString(blog.getTitle(), "").toLowerCase().contains(charString) || Objects.toString(blog.getTag(), "").toLowerCase().contains(charString)) {

                            filteredList.add(blog);
                        }
                    }

                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering; the whole list is swapped and
                // every row is rebound.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
