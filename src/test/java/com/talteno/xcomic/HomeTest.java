/*
 * Drives the home screen reached through the launcher. It checks that each section fills from its
 * feed and hides its spinner, that a failing feed leaves only its own spinner showing, and that a
 * destroyed home stops following database changes. It also checks what slides and "more" buttons
 * open, including the offline toast. Slides are tapped by moving the slider and calling
 * HomeFragment.onSliderClick.
 */
package com.talteno.xcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.talteno.xcomic.Fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppRun {

    /**
     * After a full load all of these are gone; when the genre and feed addresses fail, only
     * spin_kit4 and spin_kit6 stay visible.
     */
    private static final int[] SPINNERS = {R.id.spin_kit1, R.id.spin_kit2, R.id.spin_kit4, R.id.spin_kit5, R.id.spin_kit6};

    /**
     * Searches only the first three slide positions for a description ending in "." plus the
     * title, then fires the fragment's click handler directly; when no slide matches, the test
     * fails.
     */
    private static void tapSlide(MainActivity home, String title) {
        SliderLayout slider = home.findViewById(R.id.slider);
        for (int i = 0; i < 3; i++) {
            slider.setCurrentPosition(i, false);
            BaseSliderView slide = slider.getCurrentSlider();
            if (slide.getDescription().endsWith("." + title)) {
                ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home)).onSliderClick(slide);
                return;
            }
        }
        throw new AssertionError("no slide " + title);
    }

    /** Touches the word laid over the middle of a "more" button, as a finger does. */
    private static void tapWord(View button) {
        ViewGroup frame = (ViewGroup) button.getParent();
        TextView word = (TextView) frame.getChildAt(1);
        assertEquals("More", word.getText().toString());
        // The word must be centred on the button horizontally, within one pixel.
        assertEquals(button.getLeft() + button.getWidth() / 2, word.getLeft() + word.getWidth() / 2, 1);
        // Down and up go to the parent frame at the word's centre, so the frame chooses which
        // child receives them, as on a device.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, word.getLeft() + word.getWidth() / 2f, word.getTop() + word.getHeight() / 2f, 0));
        }
        // Idling the main looper runs the click that the up event posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeFillsEachSectionFromItsFeed() throws Exception {
        MainActivity home = home();

        assertEquals(9, list(home, R.id.adultrecyclerview).getAdapter().getItemCount());
        assertEquals(9, list(home, R.id.exteenrecyclerview).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.genrerec).getAdapter().getItemCount());
        assertEquals(5, list(home, R.id.top1recyclerview).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.countryrecyclerview).getAdapter().getItemCount());
        for (int spinner : SPINNERS) {
            assertEquals(View.GONE, home.findViewById(spinner).getVisibility());
        }
        // The web view's HTML ends with the seeded text, after any prefix the screen adds.
        assertTrue(shadowOf((WebView) home.findViewById(R.id.webads)).getLastLoadDataWithBaseURL().data
                .endsWith("<p>Read something new today.</p>"));
    }

    @Test
    public void aBadFeedUrlOrAnErrorStatusLeavesOnlyThatSectionSpinning() throws Exception {
        set("storeref/app/genre", feeds("/genre"));
        set("storeref/app/feed", feeds("/missing/"));
        MainActivity home = home();

        for (int spinner : SPINNERS) {
            // Only the spinners of the two broken sections stay visible.
            boolean bad = spinner == R.id.spin_kit6 || spinner == R.id.spin_kit4;
            assertEquals(bad ? View.VISIBLE : View.GONE, home.findViewById(spinner).getVisibility());
        }
        // Both failing sections get no adapter, while the series section still fills.
        assertNull(list(home, R.id.genrerec).getAdapter());
        assertNull(list(home, R.id.countryrecyclerview).getAdapter());
        assertEquals(9, list(home, R.id.exteenrecyclerview).getAdapter().getItemCount());
    }

    @Test
    public void aClosedHomeScreenNoLongerFollowsTheDatabase() throws Exception {
        // The home screen is built by hand to keep its controller, so it can be destroyed after
        // its first HTML load.
        Activity splash = Start.launch();
        Start.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, Start.next()).setup();
        WebView web = home.get().findViewById(R.id.webads);
        Start.settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        home.pause().stop().destroy();

        set("storeref/app/mainweb", "<p>Changed.</p>");
        // A condition that is already true runs the main looper for one 20 ms step.
        Start.settle(() -> true);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<p>Read something new today.</p>"));
    }

    @Test
    public void aSlideWithAVolumeOpensTheSeriesOneWithoutOpensTheReader() throws Exception {
        MainActivity home = home();

        tapSlide(home, "Moon Harbor");
        Intent series = Start.next();
        assertEquals(SerieViewerActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("Moon Harbor", series.getStringExtra("title"));
        assertEquals("Volume 1", series.getStringExtra("vol"));
        assertEquals(feeds("/covers/moon.png"), series.getStringExtra("image"));
        assertEquals(feeds("/episodes/"), series.getStringExtra("link"));

        tapSlide(home, "Paper Kites");
        Intent reader = Start.next();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Paper Kites", reader.getStringExtra("title"));
        assertEquals("<p>Two kites meet over the river.</p>", reader.getStringExtra("post"));
        assertEquals("", reader.getStringExtra("vol"));

        // Offline, the slide tap is refused before any screen starts.
        offline();
        tapSlide(home, "The Lantern Path");
        assertNull(Start.next());
        assertEquals("Please Connect To The Network And Try Again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMoreButtonOpensItsFullList() throws Exception {
        MainActivity home = home();

        // The first "more" is tapped on its overlaid word, to prove the word passes the touch to
        // the button; the others are clicked directly.
        tapWord(home.findViewById(R.id.moreerotic));
        Intent books = Start.next();
        assertEquals(AllXComic.class.getName(), books.getComponent().getClassName());
        assertEquals(feeds("/books/"), books.getStringExtra("link"));
        assertEquals("All Books", books.getStringExtra("title"));

        home.findViewById(R.id.exteenmore).performClick();
        Intent series = Start.next();
        assertEquals(AllXSeries.class.getName(), series.getComponent().getClassName());
        assertEquals(feeds("/series/"), series.getStringExtra("link"));
        assertEquals("All Series", series.getStringExtra("title"));

        home.findViewById(R.id.countrymore).performClick();
        Intent news = Start.next();
        assertEquals(AllNews.class.getName(), news.getComponent().getClassName());
        assertEquals(feeds("/news/"), news.getStringExtra("link"));
    }
}
