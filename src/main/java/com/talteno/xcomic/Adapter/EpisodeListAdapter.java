/*
 * Lists episode records as RecyclerView rows, loads each cover with Picasso, and opens
 * ViewerActivity with the title, status and post values when a row is tapped. A full list and a
 * filtered list are kept. Rows and the item count come from the filtered one, which the Filter
 * from getFilter replaces per query. onBindViewHolder copies the needed values into the ViewHolder
 * so the holder's click handler can build its intent.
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

public class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.ViewHolder> implements Filterable {
    /**
     * Full source list that every query searches; it is the caller's list, not a copy.
     */
    private ArrayList<Blog> mArrayList;
    /**
     * Rows are drawn from this list. It is the same object as mArrayList until a non-empty query
     * publishes a new one.
     */
    private ArrayList<Blog> mFilteredList;
    public Context context;
    int item,itemcount;
    String apyae,atay;

    public EpisodeListAdapter(ArrayList<Blog> arrayList, Context context, int item, int itemcount) {
        mArrayList = arrayList;
        mFilteredList = arrayList;
        this.context = context;
        this.item =item;
        this.itemcount = itemcount;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout id item, which must contain card__view, ic, title and
        // vol.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(item,viewGroup,false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title,vol;
        CardView cv;
        ImageView ic;

        Typeface tf;
        String stitle, svol, simage, scover, ssize, slength,sdate,spost, squal, svideo,sgenre,smaingen ;
        public ViewHolder(View view) {
            super(view);

            cv = view.findViewById(R.id.card__view);
            ic = view.findViewById(R.id.ic);
            title = view.findViewById(R.id.title);
            vol = view.findViewById(R.id.vol);
            // Loads the font from assets once per holder, so the adapter's context must be set
            // before any holder is created.
            tf = Typeface.createFromAsset(context.getAssets(), "MyanmarHeadOne.ttf");
            view.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ViewerActivity.class);

            // Only three extras are sent; concatenation turns a null value into the text "null".
            intent.putExtra("title", "" + stitle);
            intent.putExtra("vol", "" + svol);
            intent.putExtra("post", ""+spost);
            // This row-level path checks the network first and otherwise shows a long toast. The
            // card listener set in onBindViewHolder does not check.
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
            // Null means there is no default network. A true result also requires the network to
            // be connected and available.
            if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isConnected() && netInfo.isAvailable()) {

                return true;

            }
            return false;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

                try {

            // Here the title goes into the vol view and the status into the title view, both in
            // the tf font. A null status shows as "null".
            viewHolder.vol.setText(mFilteredList.get(i).getTitle());
            viewHolder.title.setText(""+mFilteredList.get(i).getStatus());
            viewHolder.title.setTypeface(viewHolder.tf);
            viewHolder.vol.setTypeface(viewHolder.tf);
            // Stored for the holder's onClick, so a recycled holder keeps the values of its latest
            // bind.
            viewHolder.stitle = mFilteredList.get(i).getTitle();
                    viewHolder.svol = mFilteredList.get(i).getStatus();
            viewHolder.scover = mFilteredList.get(i).getCover();
            viewHolder.spost = mFilteredList.get(i).getPost();
            Picasso.with(context).load(mFilteredList.get(i).getCover()).error(R.drawable.small_tumb).into(viewHolder.ic);
        }
        catch (Exception e){
            // An empty cover makes Picasso throw; the row then shows small_tumb, not an earlier cover.
            Picasso.with(context).cancelRequest(viewHolder.ic);
            viewHolder.ic.setImageResource(R.drawable.small_tumb);

        }
         // Replaced on every bind. When tapped, it reads mFilteredList at the bound position and
         // opens the viewer.
         viewHolder.cv.setOnClickListener(new View.OnClickListener() {

             public void onClick(View view) {

                 Intent intent = new Intent(context,ViewerActivity.class);
                 intent.putExtra("title",""+mFilteredList.get(i).getTitle());
                 intent.putExtra("vol",""+mFilteredList.get(i).getStatus());
                 intent.putExtra("post",""+mFilteredList.get(i).getPost());
                 context.startActivity(intent);
             }
         });
    }

    @Override
    public int getItemCount() {
        // Positions given to onBindViewHolder index the filtered list.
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

                // An empty query returns the full list object, which shows every row again.
                if (charString.isEmpty()) {
                    filterResults.values = mArrayList;
                } else {

                    ArrayList<Blog> filteredList = new ArrayList<>();

                    for (Blog blog : mArrayList) {
                        // For example, query "Ep 2" becomes "ep 2" and matches the title "EP 2
                        // Start" or any tag containing "ep 2".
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
                // Runs on the main thread; the list is swapped and all rows are rebound.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
