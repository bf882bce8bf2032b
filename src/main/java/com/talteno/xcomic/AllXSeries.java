/*
 * Lists the response's series array, rather than its books, in AllXComic's three-column grid, with
 * no tag filter applied.
 */
package com.talteno.xcomic;

import androidx.recyclerview.widget.RecyclerView;

import com.talteno.xcomic.Adapter.Blog;
import com.talteno.xcomic.Adapter.JSONResponse;
import com.talteno.xcomic.Adapter.SerieFilterDataAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full list of the series at the "link" extra.
 */
public class AllXSeries extends AllXComic {

    @Override
    protected RecyclerView.Adapter adapter(JSONResponse jsonResponse) {
        ArrayList<Blog> data = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
        // Using the list size as the cap lets every series show.
        return new SerieFilterDataAdapter(data, this, R.layout.serie_item, data.size());
    }
}
