/*
 * Checks each list adapter's Filter against the books and series feeds read from disk: which
 * fields a query matches, whether an empty query restores every row, and how the row cap passed to
 * the constructor limits the count. Filtering is driven by hand through reflection, which splits
 * the worker-thread and main-thread halves.
 */
package com.talteno.xcomic.Adapter;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talteno.xcomic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Reads stubs/feeds/<name>/posts.json; only the name "books" is read as books, and any other
     * name is read as series.
     */
    private static ArrayList<Blog> feed(String name) throws Exception {
        JSONResponse response = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/feeds", name, "posts.json")), "UTF-8"), JSONResponse.class);
        return new ArrayList<>(Arrays.asList(name.equals("books") ? response.getAllbook() : response.getSeries()));
    }

    /**
     * Filters as the adapter's Filter does on a device: performFiltering on its worker thread, then
     * publishResults on the main thread. Until the result is published, the rows stay as they were.
     */
    private static int rows(RecyclerView.Adapter<?> adapter, String query) throws Exception {
        Filter filter = ((Filterable) adapter).getFilter();
        int before = adapter.getItemCount();
        // performFiltering is protected, so reflection calls it, and its result is handed
        // unchanged to publishResults.
        Object results = ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, query));
        assertEquals(before, adapter.getItemCount());
        ReflectionHelpers.callInstanceMethod(filter, "publishResults", ClassParameter.from(CharSequence.class, query),
                ClassParameter.from(Class.forName("android.widget.Filter$FilterResults"), results));
        return adapter.getItemCount();
    }

    @Test
    public void bookFiltersMatchTitleOrTagIgnoringCaseAndAnEmptyQueryBringsAllBack() throws Exception {
        ArrayList<Blog> books = feed("books");
        // The blank Blog must not break any filter; the empty query still counts it, so 12 books
        // plus it give 13.
        books.add(new Blog());
        // Each cap is 99, above the feed's size, so only the query limits the rows.
        RecyclerView.Adapter<?>[] adapters = {
                new FilterDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.tri_book_item, 99),
                new AllDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.tri_book_item, 99),
                new EpisodeListAdapter(books, RuntimeEnvironment.getApplication(), R.layout.feed_item, 99),
                new FeedDataAdapter(books, RuntimeEnvironment.getApplication(), R.layout.feed_item, 99)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // Case is ignored, so "MYSTERY" finds the four books the lowercase word matches.
            assertEquals(4, rows(adapter, "MYSTERY"));
            assertEquals(1, rows(adapter, "glass f"));
            assertEquals(13, rows(adapter, ""));
        }
    }

    @Test
    public void seriesAndGenreFiltersMatchTitlesOnly() throws Exception {
        ArrayList<Blog> series = feed("series");
        series.add(new Blog());
        // Here "mystery" matches nothing, while "CL" matches two titles regardless of case; the
        // blank entry turns 10 series into 11 rows.
        RecyclerView.Adapter<?>[] adapters = {
                new SerieFilterDataAdapter(series, RuntimeEnvironment.getApplication(), R.layout.serie_item, 99),
                new GenreDataAdapter(series, RuntimeEnvironment.getApplication(), R.layout.genreitem, 99)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            assertEquals(0, rows(adapter, "mystery"));
            assertEquals(2, rows(adapter, "CL"));
            assertEquals(11, rows(adapter, ""));
        }
    }

    /**
     * The cap of 3 is below the feed's 12 books; the capped adapters stop at 3 rows, while
     * AllDataAdapter and EpisodeListAdapter ignore the cap and show all 12.
     */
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
