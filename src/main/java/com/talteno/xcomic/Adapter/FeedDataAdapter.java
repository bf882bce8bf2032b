/*
 * Shows a list of Blog entries in a RecyclerView, capped at a set number of rows, with each row's
 * title and status drawn in a Myanmar typeface and its cover loaded by Picasso. The constructor's
 * list is kept as the full set, and getFilter swaps in a matching subset that onBindViewHolder and
 * getItemCount both read. Tapping a row packs the entry's fields into string extras and opens
 * FeedViewerActivity. The card listener set at bind opens it directly, while the holder's
 * root-view listener first checks the network and otherwise shows a toast.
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

import com.talteno.xcomic.FeedViewerActivity;
import com.talteno.xcomic.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public class FeedDataAdapter extends RecyclerView.Adapter<FeedDataAdapter.ViewHolder> implements Filterable {

    String apyae, atay;
    /**
     * item is the layout resource inflated for every row; itemcount is the most rows getItemCount
     * will report.
     */
    int item;
    int itemcount;

    private ArrayList<Blog> mArrayList;
    /**
     * Starts as the very same list object as mArrayList; publishResults replaces it with the
     * filter's result, so every row index refers to this list.
     */
    private ArrayList<Blog> mFilteredList;
    public Context context;
    public FeedDataAdapter(ArrayList<Blog> arrayList, Context context, int item, int itemcount) {
        mArrayList = arrayList;
        mFilteredList = arrayList;
        this.context = context;
        this.item = item;
        this.itemcount = itemcount;
    }

    @Override
    public FeedDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(item, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FeedDataAdapter.ViewHolder viewHolder, final int i) {

        try {
            // Reads from the filtered list, so i is a position in the current search result, not
            // in the full list.
            viewHolder.title.setText(mFilteredList.get(i).getTitle());
            viewHolder.title.setTypeface(viewHolder.tf);

            viewHolder.vol.setText(mFilteredList.get(i).getStatus() + "");
            viewHolder.vol.setTypeface(viewHolder.tf);

            // These copies let the holder's own onClick build its intent without looking the entry
            // up again by position.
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
            // Concatenating with "" turns a null genre into the text "null".
            viewHolder.sgenre = mFilteredList.get(i).getGenre() + "";
            viewHolder.smaingen = mFilteredList.get(i).getMaingen() + "";

            // error() covers a load that fails later on; the catch below covers a call that throws
            // at once.
            Picasso.with(context).load(mFilteredList.get(i).getCover()).error(R.drawable.small_tumb).into(viewHolder.ic);

        } catch (Exception e){
            // An empty cover makes Picasso throw; the row then shows small_tumb, not an earlier cover.
            Picasso.with(context).cancelRequest(viewHolder.ic);
            viewHolder.ic.setImageResource(R.drawable.small_tumb);

        }


        // The listener captures the i it was bound with and opens the viewer without the network
        // check that the holder's onClick makes.
        viewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewbook = new Intent(context, FeedViewerActivity.class);
                // Every extra is a String, and a null field arrives as the text "null" because of
                // the "" concatenation.
                viewbook.putExtra("title", mFilteredList.get(i).getTitle() + "");
                viewbook.putExtra("vol", mFilteredList.get(i).getStatus() + "");
                // The image field is sent as "cover" and the cover field as "logo", so the
                // receiver reads them under these names.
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
        // Caps the row count: with 30 matches and itemcount 10 the list shows 10 rows; with 4
        // matches it shows 4.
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
                // The query and the fields are both lowercased, so the match ignores case, e.g.
                // "hero" matches the title "Super HERO".
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                // An empty query restores the original list object itself, not a copy.
                if (charString.isEmpty()) {

                    filterResults.values = mArrayList;
                } else {

                    ArrayList<Blog> filteredList = new ArrayList<>();

                    for (Blog blog : mArrayList) {

                        // Objects.toString maps a null title or tag to "", so an entry missing one
                        // field is still matched on the other instead of throwing.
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
                // Android runs performFiltering on a worker thread and this method on the main
                // thread, so the list swap and the redraw happen where the RecyclerView can be
                // touched.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The font is loaded from the app's assets once per holder, not once per bind.
         */
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "MyanmarHeadOne.ttf");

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

            // This registers the holder's own listener on the root view; the card listener added
            // in onBindViewHolder is a separate one.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // With no usable network the viewer is not started and only a toast is shown.
            if (isOnline()) {

                Intent viewbook = new Intent(context, FeedViewerActivity.class);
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
            // Returns true only when an active network exists and reports itself connected and
            // available; a null NetworkInfo means there is no active network.
            if (ni != null && ni.isConnectedOrConnecting() && ni.isConnected() && ni.isAvailable()) {
                return true;
            } else {
                return false;
            }

        }

    }
}
