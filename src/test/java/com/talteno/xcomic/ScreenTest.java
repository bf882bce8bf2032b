/*
 * Opens single screens directly with chosen extras and checks what they show. For the reader: its
 * page or inline HTML, its ad and skip controls, and how it reacts to database switches. For the
 * series viewer: its episodes and the reader intent an episode starts. Also covered are the full
 * book, series and news lists, including tag narrowing and a failing link, and the news viewer's
 * page or HTML.
 */
package com.talteno.xcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class ScreenTest extends AppRun {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL on the wv web view; page reads the last
     * URL passed to loadUrl.
     */
    private static String content(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
    }

    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void theReaderLoadsAPageOrHtmlAndFollowsTheSwitches() throws Exception {
        Activity page = open(ViewerActivity.class, "title", "Iron Garden", "vol", "Chapter 1", "post", feeds("/pages/book.html"));
        // The reader's title view joins title and volume with a blank line.
        assertEquals("Iron Garden\n\nChapter 1", text(page, R.id.title));
        assertEquals(feeds("/pages/book.html"), page(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.adView).getVisibility());
        // The first log under the InterstitialAd tag must name the reader's interstitial unit.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains("viewer-interstitial"));
        page.findViewById(R.id.skip).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.loadinglayout).getVisibility());

        Activity html = open(ViewerActivity.class, "title", "Paper Kites", "vol", "", "post", "<p>Two kites.</p>");
        assertTrue(content(html).endsWith("<p>Two kites.</p>"));
        // A second reader is destroyed before the switches change, to show that only a live reader
        // reacts.
        ActivityController<ViewerActivity> closed = Robolectric.buildActivity(ViewerActivity.class,
                new Intent(html.getIntent()).putExtra("post", "<p>Closed.</p>")).setup();
        closed.pause().stop().destroy();
        set("newref/app/readbook", false);
        set("newref/app/showbanner", false);
        // Settling lets the readbook and showbanner writes reach the open reader, which swaps to
        // the maintenance notice and hides its banner.
        Start.settle(() -> true);
        assertTrue(content(html).endsWith("<p>Reading is paused for maintenance.</p>"));
        assertEquals(View.GONE, html.findViewById(R.id.adView).getVisibility());
        // The destroyed reader keeps its own post.
        assertTrue(content(closed.get()).endsWith("<p>Closed.</p>"));
    }

    @Test
    public void theSeriesViewerListsItsEpisodesAndAnEpisodeOpensTheReader() throws Exception {
        Activity series = open(SerieViewerActivity.class, "title", "Moon Harbor", "vol", "Volume 1",
                "image", feeds("/covers/moon.png"), "link", feeds("/episodes/"));
        assertEquals("Moon Harbor", text(series, R.id.title));
        assertEquals("Volume 1", text(series, R.id.vol));
        assertEquals(3, list(series, R.id.recyclerview).getAdapter().getItemCount());

        // Tapping the first episode starts the reader with the episode's title, part and page
        // address as extras.
        Start.row(series, R.id.recyclerview, 0).performClick();
        Intent reader = Start.next();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Episode 1", reader.getStringExtra("title"));
        assertEquals("Part 1", reader.getStringExtra("vol"));
        assertEquals(feeds("/pages/book.html"), reader.getStringExtra("post"));
    }

    @Test
    public void allBooksListsTheFeedNarrowedByATag() throws Exception {
        // An empty tag leaves the list unfiltered, so all twelve books show.
        Activity all = open(AllXComic.class, "title", "All Books", "tag", "", "link", feeds("/books/"));
        assertEquals("All Books", text(all, R.id.title));
        assertEquals(12, list(all, R.id.recyclerview).getAdapter().getItemCount());
        ImageView cover = Start.row(all, R.id.recyclerview, 0).findViewById(R.id.ic);
        // Cover loading is asynchronous, so the test waits until the row's image view holds a
        // drawable.
        Start.settle(() -> cover.getDrawable() != null);
        assertEquals(R.drawable.small_tumb, shadowOf(cover.getDrawable()).getCreatedFromResId());
        Start.row(all, R.id.recyclerview, 0).performClick();
        assertEquals("Iron Garden", Start.next().getStringExtra("title"));

        Activity mystery = open(AllXComic.class, "title", "Mystery", "tag", "mystery", "link", feeds("/books/"));
        // Filtering publishes after the adapter is set, so the count is awaited until it drops to
        // four.
        Start.settle(() -> list(mystery, R.id.recyclerview).getAdapter().getItemCount() == 4);
        assertEquals(4, list(mystery, R.id.recyclerview).getAdapter().getItemCount());

        // A /missing/ link answers with an error status, so no adapter is ever set; the one-second
        // sleep gives the request time to return before settling.
        Activity missing = Robolectric.buildActivity(AllXComic.class, new Intent(all.getIntent()).putExtra("link", feeds("/missing/"))).setup().get();
        Thread.sleep(1000);
        Start.settle(() -> true);
        assertEquals(null, list(missing, R.id.recyclerview).getAdapter());
    }

    @Test
    public void allSeriesListsEverySeries() throws Exception {
        Activity all = open(AllXSeries.class, "title", "All Series", "tag", "", "link", feeds("/series/"));
        assertEquals("All Series", text(all, R.id.title));
        // Ten rows, one per series, since the adapter cap is the list size.
        assertEquals(10, list(all, R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void allNewsListsEveryNewsItem() throws Exception {
        Activity all = open(AllNews.class, "title", "Latest News", "tag", "", "link", feeds("/news/"));
        assertEquals("Latest News", text(all, R.id.title));
        assertEquals(4, list(all, R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void theNewsViewerShowsAPageOrHtml() throws Exception {
        Activity page = open(FeedViewerActivity.class, "title", "Moon Harbor returns", "post", feeds("/pages/news.html"));
        assertEquals("Moon Harbor returns", text(page, R.id.title));
        // A .html address loads as a page, while plain HTML renders inline.
        assertEquals(feeds("/pages/news.html"), page(page));

        Activity html = open(FeedViewerActivity.class, "title", "Holiday reading list", "post", "<p>Holiday reading list</p>");
        assertTrue(content(html).endsWith("<p>Holiday reading list</p>"));
    }
}
