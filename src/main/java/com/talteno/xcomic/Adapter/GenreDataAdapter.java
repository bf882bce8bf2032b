/*
 * Lists Blog entries by title only, capped at a set number of rows, and opens AllXComic for the
 * chosen series with its fields plus a cate value of 2. Binding copies each entry into the holder
 * and sets a card listener. The holder's own click handler uses those copies and, when online,
 * also pushes a view record to Firebase under seriesviewer/. The full list is kept while getFilter
 * swaps in the entries whose titles match. Both click paths share the adapter-level isOnline
 * check.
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

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talteno.xcomic.AllXComic;
import com.talteno.xcomic.R;

import java.util.ArrayList;
import java.util.Objects;

public class GenreDataAdapter extends RecyclerView.Adapter<GenreDataAdapter.ViewHolder> implements Filterable {

    String apyae, atay;
    /**
     * itemcount limits the rows shown; item is the layout resource inflated per row.
     */
    int itemcount;
    int item;

    private ArrayList<Blog> mArrayList;
    /**
     * Is the same object as mArrayList until a filter result replaces it.
     */
    private ArrayList<Blog> mFilteredList;
    public Context context;

    public GenreDataAdapter(ArrayList<Blog> arrayList, Context context, int item, int itemcount) {
        mArrayList = arrayList;
        mFilteredList = arrayList;
        this.context = context;
        this.itemcount = itemcount;
        this.item = item;
    }

    @Override
    public GenreDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated without attaching; RecyclerView adds them to the parent.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(item, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GenreDataAdapter.ViewHolder viewHolder, final int i) {

        try {
            // Only the title is set on the row; vol is looked up in the holder but not filled
            // here.
            viewHolder.title.setText(mFilteredList.get(i).getTitle());
            viewHolder.title.setTypeface(viewHolder.tf);


            viewHolder.stitle = mFilteredList.get(i).getTitle();

            // Unlike the other adapters, this one reads getVol, not getStatus.
            viewHolder.svol = mFilteredList.get(i).getVol();
            viewHolder.simage = mFilteredList.get(i).getImage();
            viewHolder.scover = mFilteredList.get(i).getCover();
            viewHolder.ssize = mFilteredList.get(i).getSize();
            viewHolder.squal = mFilteredList.get(i).getQual();
            viewHolder.slength = mFilteredList.get(i).getLength();
            viewHolder.svideo = mFilteredList.get(i).getVideo();
            viewHolder.sdate = mFilteredList.get(i).getDate();
            // A null tag or link is stored as the text "null".
            viewHolder.stag = mFilteredList.get(i).getTag() + "";
            viewHolder.slink = mFilteredList.get(i).getLink() + "";


            // The card listener is set inside the try, so a row whose binding throws before this
            // point gets no card listener.
            viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent viewbook = new Intent(context, AllXComic.class);
                    viewbook.putExtra("title", mFilteredList.get(i).getTitle());
                    viewbook.putExtra("vol", mFilteredList.get(i).getVol() + "");
                    // Every "s300" in the cover URL becomes "s1000", e.g. ".../s300/a.jpg" becomes
                    // ".../s1000/a.jpg"; the same string goes out as both "image" and "cover".
                    viewbook.putExtra("image", mFilteredList.get(i).getCover().replaceAll("s300", "s1000") + "");
                    viewbook.putExtra("cover", mFilteredList.get(i).getCover().replaceAll("s300", "s1000") + "");
                    viewbook.putExtra("tag", mFilteredList.get(i).getTag() + "");
                    viewbook.putExtra("link", mFilteredList.get(i).getLink());
                    // cate is sent as an int extra, not a String like the others.
                    viewbook.putExtra("cate", 2);

                    // This path checks the network but records no view under seriesviewer/, unlike
                    // the holder's onClick.
                    if (isOnline()) {
                        context.startActivity(viewbook);
                    } else {
                        Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception e){

        }


    }

    @Override
    public int getItemCount() {
        // Reports at most itemcount rows: 40 titles with itemcount 20 shows 20.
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
                // Query and titles are both lowercased, so "one" matches "One Piece".
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                // An empty query returns the original list object unchanged.
                if (charString.isEmpty()) {

                    filterResults.values = mArrayList;
                } else {

                    ArrayList<Blog> filteredList = new ArrayList<>();

                    for (Blog blog : mArrayList) {

                        // Only the title is searched here; tags are ignored, and a null title
                        // counts as "".
                        if (Objects.toString(blog.getTitle(), "").toLowerCase().contains(charString)) {

                            filteredList.add(blog);
                        }
                    }

                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread with the result of performFiltering, then redraws every
                // row.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        DatabaseReference mFirebaseDatabas;
        /**
         * The font is created from assets once for each holder.
         */
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Myanmar3.ttf");

        CardView cv;
        ImageView ic;
        ImageView cover;

        private TextView title;
        private TextView grade, count;
        private TextView vol;

        String stitle, svol, simage, scover, ssize, squal, slength, svideo, sdate, stag, slink;


        public ViewHolder(View view) {
            super(view);

            cv = view.findViewById(R.id.card__view);


            ic = view.findViewById(R.id.ic);
            cover = view.findViewById(R.id.cover);

            title = view.findViewById(R.id.title);
            vol = view.findViewById(R.id.vol);


            // The holder handles taps on the root view; the card may have its own listener from
            // onBindViewHolder.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            Intent viewbook = new Intent(context, AllXComic.class);
            viewbook.putExtra("title", "" + stitle);
            viewbook.putExtra("vol", "" + svol);
            // Uses the cover copied at bind time, rewritten from s300 to s1000 as on the card
            // path.
            viewbook.putExtra("image", "" + scover.replaceAll("s300", "s1000"));
            viewbook.putExtra("cover", "" + scover.replaceAll("s300", "s1000"));
            viewbook.putExtra("tag", "" + stag);
            // link is put as is, so a null field stays null here, while the other extras are
            // prefixed with "".
            viewbook.putExtra("link", slink);
            viewbook.putExtra("cate", 2);

            if (isOnline()) {
                // The activity starts before the view record is written, and offline taps write
                // nothing.
                context.startActivity(viewbook);
                // count a view of this series
                mFirebaseDatabas = FirebaseDatabase.getInstance().getReference("seriesviewer/");
                // push() makes a new unique child under seriesviewer/<title>, so each tap adds one
                // "view" entry. Keys can't hold . # $ [ ], so those become _.
                mFirebaseDatabas.child((stitle + "").replaceAll("[.#$\\[\\]]", "_")).push().setValue("view");
            } else
                Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();



        }
    }

    /**
     * Shared by the card listener and the holder; true only if an active network is present,
     * connected and available.
     */
    protected boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting() && ni.isConnected() && ni.isAvailable()) {
            return true;
        } else {
            return false;
        }

    }

}
