package com.talteno.xcomic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.talteno.xcomic.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.FeedHost;

/**
 * The start: runs the app as its users do, under Robolectric, which is the host here, with the
 * database and the feeds of stubs/. It launches the manifest's launcher activity, follows each
 * screen that a screen starts, taps what a reader taps and prints what each screen shows.
 * Not part of the test run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class Start {

    @Test
    public void run() throws Exception {
        seed();
        Activity splash = launch();
        settle(() -> dialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        if (dialog() != null) {
            System.out.println("== dialog");
            print(dialog().getWindow().getDecorView(), "  ");
            return;
        }
        FragmentActivity home = (FragmentActivity) show(open(next()));
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home);
        SliderLayout slider = home.findViewById(R.id.slider);
        int slides = Math.min(9, home.getIntent().getStringArrayListExtra("list").size());
        for (int i = 0; i < slides; i++) {
            slider.setCurrentPosition(i, false);
            System.out.println("-- tap slide " + slider.getCurrentSlider().getDescription());
            fragment.onSliderClick(slider.getCurrentSlider());
            show(open(next()));
        }
        for (int id : new int[]{R.id.moreerotic, R.id.exteenmore, R.id.countrymore}) {
            tap(home.findViewById(id));
        }
        tap(row(home, R.id.adultrecyclerview, 0));
        tap(row(tap(row(home, R.id.exteenrecyclerview, 0)), R.id.recyclerview, 0));
        tap(row(home, R.id.genrerec, 0));
        tap(row(home, R.id.countryrecyclerview, 0));
    }

    /** Gives the device an id, as a device has, and seeds the database and the feeds. */
    public static void seed() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        FeedHost.seed();
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talteno.xcomic");
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    /**
     * Runs the main thread until done, or for 10 seconds, while other threads work; its clock moves
     * on by each step, as a device's does, so that delayed work arrives.
     */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity that the app started last, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates the activity that an intent names and waits for its lists. */
    public static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
        settle(() -> loaded(activity.getWindow().getDecorView()));
        return activity;
    }

    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    public static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Activity tap(View view) throws Exception {
        System.out.println("-- tap " + (view.getContentDescription() != null ? view.getContentDescription() : "row"));
        view.performClick();
        return show(open(next()));
    }

    private static boolean loaded(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!loaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " | "));
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            System.out.println(indent + (url != null ? "[page " + url + "]" : "")
                    + (data != null ? "[html " + data.data + "]" : ""));
        } else if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView) {
                System.out.println(indent + "[list]");
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}
