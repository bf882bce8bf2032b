/*
 * Lists Blog entries in a RecyclerView, capped at a set number of rows, showing each title and
 * status in the Myanmar3 font and a Picasso-loaded cover. The full list from the constructor is
 * kept, while the Filter from getFilter replaces the displayed list with the entries whose title
 * or tag contains the query. A row tap sends the entry's fields as string extras to
 * ViewerActivity. The card listener bound per row does this unconditionally, and the holder's own
 * root-view handler does it only after its network check passes.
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

public class FilterDataAdapter extends RecyclerView.Adapter<FilterDataAdapter.ViewHolder> implements Filterable {

    String apyae, atay;
    int item;
    /**
     * item is the row layout to inflate; itemcount is the upper bound on reported rows.
     */
    int itemcount;

    private ArrayList<Blog> mArrayList;
    /**
     * Shares the constructor's list until the first filter result replaces it; binding and
     * counting both index into this list.
     */
    private ArrayList<Blog> mFilteredList;
    public Context context;
    public FilterDataAdapter(ArrayList<Blog> arrayList, Context context, int item, int itemcount) {
        mArrayList = arrayList;
        mFilteredList = arrayList;
        this.context = context;
        this.item = item;
        this.itemcount = itemcount;
    }

    @Override
    public FilterDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout parameters; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(item, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FilterDataAdapter.ViewHolder viewHolder, final int i) {

        try {
            // Index i is a position in the filtered list, which can differ from the position of
            // the same entry in mArrayList.
            viewHolder.title.setText(mFilteredList.get(i).getTitle());
            // tf2 (Myanmar3.ttf) is used here for both text views, not tf.
            viewHolder.title.setTypeface(viewHolder.tf2);

            viewHolder.vol.setText(mFilteredList.get(i).getStatus() + "");
            viewHolder.vol.setTypeface(viewHolder.tf2);

            // The holder keeps its own copies so its onClick can build the intent without the
            // adapter's list.
            viewHolder.stitle = mFilteredList.get(i).getTitle();

            viewHolder.spost = mFilteredList.get(i).getPost();
            viewHolder.svol = mFilteredList.get(i).getStatus();
            viewHolder.simage = mFilteredList.get(i).getImage();
            viewHolder.scover = mFilteredList.get(i).getCover();
            viewHolder.ssize = mFilteredList.get(i).getSize();
            viewHolder.squal = mFilteredList.get(i).getQual();
            viewHolder.slength = mFilteredList.get(i).getLength();
            viewHolder.svideo = mFilteredList.get(i).getVideo();
            viewHolder.sdate = mFilteredList.get(i).getDate();
            // A null genre or maingen becomes the string "null" through the concatenation.
            viewHolder.sgenre = mFilteredList.get(i).getGenre() + "";
            viewHolder.smaingen = mFilteredList.get(i).getMaingen() + "";

            // If the load fails after starting, error() shows small_tumb; the catch handles calls
            // that throw immediately.
            Picasso.with(context).load(mFilteredList.get(i).getCover()).error(R.drawable.small_tumb).into(viewHolder.ic);

        } catch (Exception e){
            // An empty cover makes Picasso throw; the row then shows small_tumb, not an earlier cover.
            Picasso.with(context).cancelRequest(viewHolder.ic);
            viewHolder.ic.setImageResource(R.drawable.small_tumb);

        }


        // i is fixed when the row is bound, and this path skips the network check done by the
        // holder's onClick.
        viewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewbook = new Intent(context, ViewerActivity.class);
                // Each value is concatenated with "", so the extra is always a String and a
                // missing field reads as "null".
                viewbook.putExtra("title", mFilteredList.get(i).getTitle() + "");
                viewbook.putExtra("vol", mFilteredList.get(i).getStatus() + "");
                // Extra names are not field names: getImage goes out as "cover" and getCover as
                // "logo".
                viewbook.putExtra("cover", mFilteredList.get(i).getImage() + "");
                viewbook.putExtra("logo", mFilteredList.get(i).getCover() + "");
                viewbook.putExtra("length", mFilteredList.get(i).getLength() + "");
                viewbook.putExtra("size", mFilteredList.get(i).getSize() + "");
                viewbook.putExtra("year", mFilteredList.get(i).getDate() + "");
                viewbook.putExtra("post", mFilteredList.get(i).getPost() + "");


                context.startActivity(viewbook);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the match count and itemcount: 25 matches with itemcount 12 gives
        // 12 rows, 5 matches gives 5.
        if (mFilteredList.size() > itemcount)
            return itemcount;
        else
            return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercasing the query here and each field below makes the search
                // case-insensitive.
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                // An empty query hands back mArrayList itself, so the display returns to the full
                // list.
                if (charString.isEmpty()) {

                    filterResults.values = mArrayList;
                } else {

                    ArrayList<Blog> filteredList = new ArrayList<>();

                    for (Blog blog : mArrayList) {

                        // A hit on either field is enough, e.g. "action" matches an entry whose
                        // tag is "Action, Drama" even if its title does not contain it; null
                        // fields count as "".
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
                // Called on the main thread after filtering, so the new list is swapped in and the
                // whole list redrawn there.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Each holder reads both fonts from assets when it is created.
         */
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "MyanmarHeadOne.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Myanmar3.ttf");

        CardView cv;
        ImageView ic;
        private TextView title, vol;

        String stitle, svol, simage, scover, ssize, squal, slength, svideo, sdate, sgenre, smaingen, spost;


        public ViewHolder(View view) {
            super(view);

            cv = view.findViewById(R.id.card__view);


            ic = view.findViewById(R.id.ic);

            title = view.findViewById(R.id.title);
            vol = view.findViewById(R.id.vol);

            // The root view's listener is this holder; the card listener from onBindViewHolder is
            // set separately.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Offline taps start nothing and show a long toast.
            if (isOnline()) {

                Intent viewbook = new Intent(context, ViewerActivity.class);
                viewbook.putExtra("title", "" + stitle);
                viewbook.putExtra("vol", "" + svol);
                viewbook.putExtra("cover", "" + simage);
                viewbook.putExtra("logo", "" + scover);
                viewbook.putExtra("length", "" + slength);
                viewbook.putExtra("size", "" + ssize);
                viewbook.putExtra("year", "" + sdate);
                viewbook.putExtra("post", "" + spost);


                context.startActivity(viewbook);
            } else {
                Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
            }

        }


        protected boolean isOnline() {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // All four conditions must hold; getActiveNetworkInfo returns null when no network is
            // active.
            if (ni != null && ni.isConnectedOrConnecting() && ni.isConnected() && ni.isAvailable()) {
                return true;
            } else {
                return false;
            }

        }

    }
}
