/*
 * Lists fetched news entries one per full-width row, reusing AllXComic's layout and fetch and
 * replacing only the column count and the adapter, which is left unfiltered.
 */
package com.talteno.xcomic;

import androidx.recyclerview.widget.RecyclerView;

import com.talteno.xcomic.Adapter.Blog;
import com.talteno.xcomic.Adapter.FeedDataAdapter;
import com.talteno.xcomic.Adapter.JSONResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full list of the news at the "link" extra, one a row.
 */
public class AllNews extends AllXComic {

    @Override
    protected int span() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONResponse jsonResponse) {
        ArrayList<Blog> data = new ArrayList<>(Arrays.asList(jsonResponse.getAllbook()));
        // The cap equals the list size, so no entry is cut.
        return new FeedDataAdapter(data, this, R.layout.feed_item, data.size());
    }
}
