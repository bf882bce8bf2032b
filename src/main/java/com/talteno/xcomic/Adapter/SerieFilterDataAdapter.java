/*
 * Shows a list of Blog series entries in a RecyclerView and caps the row count at itemcount. It
 * narrows the list by a case-insensitive title search. Tapping a row opens SerieViewerActivity
 * when the device is online, and records a view in Firebase under seriesviewer/<title>/<device
 * id>. mArrayList keeps the full list; mFilteredList is what binding, counting and clicks read.
 * The filter swaps mFilteredList and then calls notifyDataSetChanged, so the rows are rebound
 * against the new list.
 */
package com.talteno.xcomic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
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
import com.talteno.xcomic.R;
import com.talteno.xcomic.SerieViewerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public class SerieFilterDataAdapter extends RecyclerView.Adapter<SerieFilterDataAdapter.ViewHolder> implements Filterable {
    String atay, apyae;
    /**
     * The full list; filtering always searches this one.
     */
    private ArrayList<Blog> mArrayList;
    /**
     * Starts as the same reference as mArrayList; publishResults replaces it with each filter
     * result.
     */
    private ArrayList<Blog> mFilteredList;
    public Context context;
    /**
     * Upper bound on visible rows, applied in getItemCount.
     */
    int itemcount;
    /**
     * Layout resource id inflated for every row.
     */
    int item;


    public SerieFilterDataAdapter(ArrayList<Blog> arrayList, Context context,int item,int itemcount) {
        this.mArrayList = arrayList;
        this.mFilteredList = arrayList;
        this.context = context;
        this.itemcount=itemcount;
        this.item=item;


    }

    @Override
    public SerieFilterDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(SerieFilterDataAdapter.ViewHolder holder, final int position) {
        try {


            holder.title.setText(mFilteredList.get(position).getTitle());
            holder.title.setTypeface(holder.tf2);
            // Shows a 1-based index, so position 0 displays "1".
            holder.count.setText("" + (position + 1));
            holder.vol.setText("" + mFilteredList.get(position).getStatus());
            holder.vol.setTypeface(holder.tf2);

            // Caches the entry's fields on the holder so the holder's own onClick can build the
            // intent without looking up the list.
            holder.stitle = mFilteredList.get(position).getTitle();
            holder.svol = mFilteredList.get(position).getVol();
            holder.simage = mFilteredList.get(position).getImage();
            holder.scover = mFilteredList.get(position).getCover();
            holder.ssize = mFilteredList.get(position).getSize();
            holder.squal = mFilteredList.get(position).getQual();
            holder.slength = mFilteredList.get(position).getLength();
            holder.svideo = mFilteredList.get(position).getVideo();
            holder.sdate = mFilteredList.get(position).getDate();
            // Concatenating with "" turns a null tag or link into the text "null" rather than
            // leaving it null.
            holder.stag = "" + mFilteredList.get(position).getTag();
            holder.slink = "" + mFilteredList.get(position).getLink();

            // Re-set on every bind; at click time it reads mFilteredList at the bound position.
            holder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(context, SerieViewerActivity.class);
                    i.putExtra("title", mFilteredList.get(position).getTitle());
                    i.putExtra("vol", "" + mFilteredList.get(position).getVol());
                    // Swaps the size token in the image URL, so ".../s300/a.jpg" becomes
                    // ".../s1000/a.jpg".
                    i.putExtra("image", "" + mFilteredList.get(position).getImage().replaceAll("s300", "s1000"));
                    i.putExtra("cover", "" + mFilteredList.get(position).getCover().replaceAll("s300", "s1000"));
                    i.putExtra("filter","" + mFilteredList.get(position).getTag());
                    // Using the same key replaces the string vol extra put above with the raw
                    // getVol value.
                    i.putExtra("vol",(mFilteredList.get(position).getVol()));
                    i.putExtra("link",(mFilteredList.get(position).getLink()));
                    i.putExtra("cate", 2);
                    // When offline, nothing is started or written and only the toast appears.
                    if (isOnline()) {
                        context.startActivity(i);
                        // Record that this device has viewed the series
                        DatabaseReference Dref = FirebaseDatabase.getInstance().getReference("seriesviewer/");
                        String android_id = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        // The key is title, then device id, so repeat views from one device
                        // overwrite one entry instead of adding more. Keys can't hold . # $ [ ],
                        // so those become _.
                        Dref.child(mFilteredList.get(position).getTitle().replaceAll("[.#$\\[\\]]", "_")).child(android_id).setValue("viewd");

                    } else {
                        Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Falls back to small_tumb if the cover fails to load.
            Picasso.with(context).load(mFilteredList.get(position).getCover()).error(R.drawable.small_tumb).into(holder.ic);
        }catch (Exception e){
            // An empty cover makes Picasso throw; the row then shows small_tumb, not an earlier cover.
            Picasso.with(context).cancelRequest(holder.ic);
            holder.ic.setImageResource(R.drawable.small_tumb);

        }
    }


    @Override
    public int getItemCount() {

        // Returns the smaller of the list size and itemcount. For example, 30 entries with
        // itemcount 10 gives 10 rows, and 4 entries gives 4.
        if(mFilteredList.size() > itemcount)
        {
            return  itemcount;

        }else{
            return mFilteredList.size();
        }

    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; performFiltering runs off the UI thread and
        // publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Lower-casing both the query and the titles makes the match case-insensitive, so
                // "nar" matches "Naruto".
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();

                if (charString.isEmpty()) {
                    // An empty query restores the full list itself, not a copy.
                    filterResults.values = mArrayList;
                } else {
                    ArrayList<Blog> filteredList = new ArrayList<>();
                    for (Blog blog : mArrayList) {
                        // A null title is treated as "", so it never matches a non-empty query.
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
                // The cast holds because performFiltering only ever stores an ArrayList<Blog> in
                // values.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts as online only with an active network that is connecting or connected, connected,
        // and available.
        return(netInfo!=null && netInfo.isConnectedOrConnecting() &&
                netInfo.isConnected() && netInfo.isAvailable());
    }
    private void pushCount(String filterKey) {



    }
    /**
     * Handles clicks on the whole row view, using the strings cached at bind time, separately from
     * the card listener set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DatabaseReference mFirebaseDatabas = FirebaseDatabase.getInstance().getReference("seriesviewer/");

        Typeface tf =  Typeface.createFromAsset(context.getAssets(), "MyanmarHeadOne.ttf");
        /**
         * tf2 is the face applied to the title and status text in onBindViewHolder.
         */
        Typeface tf2 =Typeface.createFromAsset(context.getAssets(), "Myanmar3.ttf");
        CardView cv;

        /**
         * Filled by onBindViewHolder; onClick depends on them being set before the row is tapped.
         */
        String stitle, svol, sdate, simage, scover, ssize, squal, slength, svideo, stag,slink;
        ImageView ic,cover;

        private TextView title;
        private TextView count;
        private TextView vol;
        private TextView grade;

        public ViewHolder(View view) {
            super(view);
            cv = view.findViewById(R.id.card__view);
            ic = view.findViewById(R.id.ic);
            cover = view.findViewById(R.id.cover);

            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            vol = view.findViewById(R.id.vol);

            // The row root gets this holder as its listener; the card inside gets its own listener
            // at bind.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            Intent i = new Intent(context, SerieViewerActivity.class);
            i.putExtra("title","" + stitle);
            i.putExtra("vol","" + svol);
            i.putExtra("image", "" + simage.replaceAll("s300", "s1000"));
            i.putExtra("cover", "" + scover.replaceAll("s300", "s1000"));
            i.putExtra("filter","" + stag);
            i.putExtra("vol",(svol));
            i.putExtra("link",(slink));
            i.putExtra("cate", 2);
            if (isOnline()) {
                context.startActivity(i);
                String android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // Uses the same title-then-device key and character replacement as the card
                // listener, so "Vol.1" is stored as "Vol_1".
                mFirebaseDatabas.child(stitle.replaceAll("[.#$\\[\\]]", "_")).child(android_id).setValue("viewd");

            } else {
                Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
            }
        }

    }

}
