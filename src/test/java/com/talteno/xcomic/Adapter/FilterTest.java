package com.talteno.xcomic.Adapter;

import static org.junit.Assert.assertEquals;

import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talteno.xcomic.R;
import com.talteno.xcomic.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static ArrayList<Blog> feed(String name) throws Exception {
        JSONResponse response = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/feeds", name, "posts.json")), "UTF-8"), JSONResponse.class);
        return new ArrayList<>(Arrays.asList(name.equals("books") ? response.getAndroid() : response.getSeries()));
    }

    /** Runs the adapter's own filter and returns the rows it then shows. */
    private static int rows(RecyclerView.Adapter<?> adapter, String query) throws Exception {
        boolean[] done = new boolean[1];
        ((Filterable) adapter).getFilter().filter(query, count -> done[0] = true);
        Start.settle(() -> done[0]);
        return adapter.getItemCount();
    }

    @Test
    public void bookFiltersMatchTitleOrTagIgnoringCaseAndAnEmptyQueryBringsAllBack() throws Exception {
        ArrayList<Blog> books = feed("books");
        RecyclerView.Adapter<?>[] adapters = {
                new FilterDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.tri_book_item, 99),
                new AllDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.tri_book_item, 99),
                new EpisodeListAdapter(books, RuntimeEnvironment.getApplication(), R.layout.feed_item, 99),
                new FeedDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.feed_item, 99)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            assertEquals(4, rows(adapter, "MYSTERY"));
            assertEquals(1, rows(adapter, "glass f"));
            assertEquals(12, rows(adapter, ""));
        }
    }

    @Test
    public void seriesAndGenreFiltersMatchTitlesOnly() throws Exception {
        ArrayList<Blog> series = feed("series");
        RecyclerView.Adapter<?>[] adapters = {
                new SerieFilterDataAdapter(series, RuntimeEnvironment.getApplication(), R.layout.serie_item, 99),
                new GenreDataAdapter(series, RuntimeEnvironment.getApplication(), R.layout.genreitem, 99)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            assertEquals(0, rows(adapter, "mystery"));
            assertEquals(2, rows(adapter, "CL"));
            assertEquals(10, rows(adapter, ""));
        }
    }

    @Test
    public void rowsAreCappedAtItemcountExceptInTheFullBookList() throws Exception {
        ArrayList<Blog> books = feed("books");
        assertEquals(3, rows(new FilterDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.tri_book_item, 3), "r"));
        assertEquals(3, rows(new FeedDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.feed_item, 3), ""));
        assertEquals(3, rows(new SerieFilterDataAdapter(feed("series"), RuntimeEnvironment.getApplication(), R.layout.serie_item, 3), ""));
        assertEquals(3, rows(new GenreDataAdapter(feed("series"), RuntimeEnvironment.getApplication(), R.layout.genreitem, 3), ""));
        assertEquals(12, rows(new AllDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.tri_book_item, 3), ""));
        assertEquals(12, rows(new EpisodeListAdapter(books, RuntimeEnvironment.getApplication(), R.layout.feed_item, 3), ""));
    }
}
