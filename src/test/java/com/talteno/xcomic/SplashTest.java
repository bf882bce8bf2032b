/*
 * Robolectric tests of the Splash start gate, which reacts to the value at serverref14/app/server.
 * In these tests "on" leads to MainActivity with the slider lists as extras, "off" to a
 * maintenance dialog whose button finishes the splash, "update" to a three-button dialog, and an
 * unknown value or no network to a failure dialog. Each test writes the switch before
 * Start.launch(), because the gate acts on what it reads after launch. The dialog helper waits for
 * a dialog and checks its texts, and press clicks a button and then lets the queued work run.
 */
package com.talteno.xcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SplashTest extends AppRun {

    private static AlertDialog dialog(String title, String message) throws InterruptedException {
        // Database listeners are called through a post to the main looper, so the dialog appears
        // only after queued work runs; waiting on a null dialog would make the cast below fail.
        Start.settle(() -> Start.dialog() != null);
        AlertDialog dialog = (AlertDialog) Start.dialog();
        // The title sits in AppCompat's own title view, while the message uses the platform id, so
        // the two lookups need different R classes.
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        // An always-true condition makes settle only let the work queued by the click run before
        // the caller asserts anything.
        Start.settle(() -> true);
    }

    @Test
    public void serverOnOpensHomeWithTheSliderListsNewestFirst() throws Exception {
        Intent home = home().getIntent();

        // The slider titles must arrive in this order, with vol and vdo matched to them index by
        // index.
        assertEquals(Arrays.asList("Paper Kites", "The Lantern Path", "Moon Harbor"), home.getStringArrayListExtra("list"));
        // A slide with no volume gives an empty string rather than a missing entry, so the three
        // lists keep the same length.
        assertEquals(Arrays.asList("", "", "Volume 1"), home.getStringArrayListExtra("vol"));
        // Index 2 is the Moon Harbor slide, whose link is built on the feed host's address.
        assertEquals(feeds("/episodes/"), home.getStringArrayListExtra("vdo").get(2));
        assertEquals("demo", home.getStringExtra("test"));
    }

    @Test
    public void serverOffShowsMaintenanceAndCloseEndsTheApp() throws Exception {
        set("serverref14/app/server", "off");
        Activity splash = Start.launch();

        // The positive button is Close, and closing must finish the splash instead of going on.
        press(dialog("Under Maintenance", "The library is being tidied. Please come back soon."), DialogInterface.BUTTON_POSITIVE);

        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateOpensStoreAndDownloadAndCloseGoesOnUnlessUpcloseIsSet() throws Exception {
        set("serverref14/app/server", "update");
        Activity splash = Start.launch();
        AlertDialog dialog = dialog("New Version", "A new version of X Comic is ready.");

        // The positive button opens the store page for the app's own package.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.talteno.xcomic", Start.next().getDataString());
        // The neutral button opens the download page on the feed host.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(feeds("/pages/download.html"), Start.next().getDataString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Going on to MainActivity happens after queued work, so the test waits until an activity
        // start is recorded.
        Start.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Start.next().getComponent().getClassName());

        set("serverref14/app/upclose", true);
        Activity closing = Start.launch();
        press(dialog("New Version", "A new version of X Comic is ready."), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(closing.isFinishing());
    }

    @Test
    public void anUnknownSwitchOrNoNetworkFailsToConnect() throws Exception {
        set("serverref14/app/server", "maybe");
        Activity unknown = Start.launch();
        dialog("Failed To Connect!!", "Please check your network and try again!");
        // An unknown switch value only shows the failure dialog; the splash stays open.
        assertFalse(unknown.isFinishing());

        set("serverref14/app/server", "on");
        offline();
        Start.launch();
        dialog("Failed To Connect!!", "Please check your network and try again!");
        // A real wait plus a settle gives any timed follow-up the chance to run; after a failure
        // none of them may start an activity.
        Thread.sleep(2500);
        Start.settle(() -> true);
        assertEquals(null, Start.next());
    }

    @Test
    public void laterChangesNeitherReopenHomeNorReachAClosedStartGate() throws Exception {
        home();
        set("storeslider/-s4/title", "Late Slide");
        Start.settle(() -> true);
        Thread.sleep(2500);
        assertNull(Start.next());

        // A second Splash goes through its whole lifecycle and is destroyed before the switch
        // changes, so any dialog it showed would come from a listener it had left behind.
        ActivityController<Splash> closed = Robolectric.buildActivity(Splash.class).setup();
        closed.pause().stop().destroy();
        set("serverref14/app/server", "off");
        Start.settle(() -> true);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context owner = shown.getContext();
            // A dialog's context may be a ContextWrapper around the activity, so the chain is
            // unwrapped until the owning Activity is found.
            while (!(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            assertNotSame(closed.get(), owner);
        }
    }
}
