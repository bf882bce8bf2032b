/*
 * Base for the app tests. Before each test, Start.seed gives the device an id and seeds the
 * database and the feeds. Its helpers write and read database paths, cut the network, reach the
 * home screen through the launcher, and open any screen with string extras; opening goes through
 * Start.open, which waits until the screen's lists have adapters.
 */
package com.talteno.xcomic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.FeedHost;

/** Runs the app as Start does: a device with an id, the stand-ins seeded before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    @Before
    public void seed() throws Exception {
        Start.seed();
    }

    /**
     * The path is appended to what FeedHost.start returns, so callers pass paths with a leading
     * slash, such as "/books/".
     */
    static String feeds(String path) throws Exception {
        return FeedHost.start() + path;
    }

    static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /**
     * The listener keeps a delivered snapshot, and read waits up to ten seconds for one, so a path
     * that never delivers returns null; the listener stays attached after return.
     */
    static DataSnapshot read(String path) throws InterruptedException {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Start.settle(() -> read[0] != null);
        return read[0];
    }

    /**
     * Clearing the active network info makes the app see no connection.
     */
    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The home screen, reached from the launcher through the start gate. */
    static MainActivity home() throws Exception {
        Activity splash = Start.launch();
        Start.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) Start.open(Start.next());
    }

    /**
     * Extras come as name, value pairs, so their count must be even.
     */
    static Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Start.open(intent);
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
