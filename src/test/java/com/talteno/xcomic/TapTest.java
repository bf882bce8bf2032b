/*
 * Robolectric tests of what a tap on a MainActivity list row does. Each test reaches MainActivity
 * through home(), clicks a row of one RecyclerView with Start.row, and checks the component and
 * extras of the started intent. Some tests also check what the tap wrote under seriesviewer. When
 * the device is offline, a tap must start nothing and, for series, write nothing.
 */
package com.talteno.xcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TapTest extends AppRun {

    @Test
    public void aBookRowOpensTheReaderWhenOnline() throws Exception {
        MainActivity home = home();

        // Row 0 of the adult list must open ViewerActivity with that book's title, chapter, page
        // and cover.
        Start.row(home, R.id.adultrecyclerview, 0).performClick();
        Intent reader = Start.next();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Iron Garden", reader.getStringExtra("title"));
        assertEquals("Chapter 1", reader.getStringExtra("vol"));
        assertEquals(feeds("/pages/book.html"), reader.getStringExtra("post"));
        assertEquals(feeds("/covers/b1.png"), reader.getStringExtra("logo"));

        // Once offline, a tap starts no activity and a toast explains why.
        offline();
        Start.row(home, R.id.adultrecyclerview, 1).performClick();
        assertNull(Start.next());
        assertEquals("Please Connect To The Network And Try Again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSeriesTapOpensTheSeriesAndRecordsTheDeviceOnlyWhenOnline() throws Exception {
        MainActivity home = home();

        Start.row(home, R.id.exteenrecyclerview, 0).performClick();
        Intent series = Start.next();
        assertEquals(SerieViewerActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("Snow Train No. 9", series.getStringExtra("title"));
        assertEquals("Volume 10", series.getStringExtra("vol"));
        // Image and cover get the same URL.
        assertEquals(feeds("/covers/s1000/s9.png"), series.getStringExtra("image"));
        assertEquals(feeds("/covers/s1000/s9.png"), series.getStringExtra("cover"));
        assertEquals("action", series.getStringExtra("filter"));
        assertEquals(feeds("/episodes/"), series.getStringExtra("link"));
        // The default of 0 makes a missing cate extra fail the test as well.
        assertEquals(2, series.getIntExtra("cate", 0));
        assertEquals("viewd", read("seriesviewer/Snow Train No_ 9/device-1").getValue());

        offline();
        Start.row(home, R.id.exteenrecyclerview, 1).performClick();
        assertNull(Start.next());
        // Offline, no record may be written for the tapped series, so the node reads as null.
        assertNull(read("seriesviewer/Ghost Class").getValue());
    }

    @Test
    public void aGenreTapOpensItsBooksAndPushesAView() throws Exception {
        MainActivity home = home();

        Start.row(home, R.id.genrerec, 0).performClick();
        Intent genre = Start.next();
        assertEquals(AllXComic.class.getName(), genre.getComponent().getClassName());
        assertEquals("Action & Adv.", genre.getStringExtra("title"));
        assertEquals(feeds("/books/"), genre.getStringExtra("link"));
        assertEquals("action", genre.getStringExtra("tag"));
        assertEquals(2, genre.getIntExtra("cate", 0));
        // A second tap of the same genre must add a second record rather than overwrite the first.
        Start.row(home, R.id.genrerec, 0).performClick();
        int views = 0;
        // Each tap pushes a child holding "view" under the genre title with its "." replaced by
        // "_", so two taps give two children.
        for (DataSnapshot view : read("seriesviewer/Action & Adv_").getChildren()) {
            assertEquals("view", view.getValue());
            views++;
        }
        assertEquals(2, views);
    }

    @Test
    public void aNewsTapOpensTheNewsViewer() throws Exception {
        MainActivity home = home();

        // Row 0 of the country list holds a news item and opens the news viewer with its title,
        // page and the date text passed as vol.
        Start.row(home, R.id.countryrecyclerview, 0).performClick();
        Intent news = Start.next();
        assertEquals(FeedViewerActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Moon Harbor returns", news.getStringExtra("title"));
        assertEquals(feeds("/pages/news.html"), news.getStringExtra("post"));
        assertEquals("17 Dec", news.getStringExtra("vol"));
    }
}
