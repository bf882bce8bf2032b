/*
 * Shows one series. AllXComic's onCreate sets the title and fetches the episode list from the
 * "link" extra. This subclass then fills the volume line and the cover, and supplies its own
 * layout, a single column and an episode adapter.
 */
package com.talteno.xcomic;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.talteno.xcomic.Adapter.Blog;
import com.talteno.xcomic.Adapter.EpisodeListAdapter;
import com.talteno.xcomic.Adapter.JSONResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One series: its title, volume and cover, and its episodes, the books at the "link" extra.
 */
public class SerieViewerActivity extends AllXComic {

    TextView vol;
    ImageView cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass calls setContentView with this class's layout, so vol and cover exist
        // only after this call.
        super.onCreate(savedInstanceState);

        vol = findViewById(R.id.vol);
        vol.setText(getIntent().getStringExtra("vol"));
        cover = findViewById(R.id.cover);
        // A cover that fails to load shows the small_tumb drawable instead.
        Picasso.with(this).load(getIntent().getStringExtra("image")).error(R.drawable.small_tumb).into(cover);
    }

    @Override
    protected int layout() {
        return R.layout.serie_viewer;
    }

    @Override
    protected int span() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONResponse jsonResponse) {
        ArrayList<Blog> data = new ArrayList<>(Arrays.asList(jsonResponse.getAllbook()));
        return new EpisodeListAdapter(data, this, R.layout.feed_item, data.size());
    }
}
