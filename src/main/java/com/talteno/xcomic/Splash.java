/*
 * Acts as the launch gate. It checks connectivity, then keeps a realtime listener on the
 * serverref14 node, whose children carry a server state plus link and dialog texts. The state
 * "off" shows the server's maintenance dialog, "update" shows an update dialog, "on" calls canGo,
 * and any other value shows the network failure dialog. canGo reads the storeslider node once into
 * nine parallel string lists, reverses them and, after two seconds, starts MainActivity with the
 * lists and the link fields as extras. The link fields are written by the server listener and read
 * later by canGo's thread, so they are set before canGo runs.
 */
package com.talteno.xcomic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talteno.xcomic.Adapter.Blog;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Splash extends AppCompatActivity {


    private static final int PERMISSION_STORAG_CODE = 1000;
    ConnectivityManager connec;
    Blob blob;
    Calendar calendar;
    /**
     * Filled side by side in canGo, one element per storeslider child that maps into a Blog, and
     * sent to MainActivity under their own extra keys.
     */
    ArrayList<String> list;
    ArrayList<String> qual;
    ArrayList<String> img;
    ArrayList<String> cover;
    ArrayList<String> vol;
    ArrayList<String> vdo;
    ArrayList<String> length;
    ArrayList<String> size;
    ArrayList<String> date;
    SharedPreferences sharedpreferences;
    private DatabaseReference serverref;
    private DatabaseReference lsmref;
    private ValueEventListener serverListener;
    public Intent intent;
    String tit1, tit2, tit3, tit4;
    String img1, img2, img3, img4;
    String title;
    /**
     * Copied from the server node in onDataChange and forwarded as extras by canGo; they stay null
     * until that listener has fired.
     */
    String applink, test, policy, terms, otherapp, appdownlink, cvlink;

    SharedPreferences mPrefs;
    Boolean Night_Mode;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // setPersistenceEnabled may only be called before the database instance is otherwise used,
        // so a later onCreate in the same process throws here, and the empty catch absorbs it.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {

        }

        sharedpreferences = getSharedPreferences("myLink", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        lsmref = FirebaseDatabase.getInstance().getReference().child("storeslider");
        serverref = FirebaseDatabase.getInstance().getReference("serverref14");


        // The listener below is still attached after this dialog; with persistence on, cached data
        // can fire onDataChange, which re-checks connectivity on its own.
        if (!isOnline()) {
            showServerMaintain("Failed To Connect!!", "Please check your network and try again!");

        }

        // A persistent listener rather than a single read, so a later change of the server state
        // reruns the checks; it is kept in a field so onDestroy can detach it.
        serverref.addValueEventListener(serverListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each child is handled in turn, so with several children each shows its own
                // dialog or calls canGo, and the link fields end up holding the last child's
                // values.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Prefixing with "" turns a missing value into the string "null", so the
                    // equals checks below never see null; "null" matches no state and falls to the
                    // generic failure dialog.
                    String server = "" + (String) ds.child("server").getValue();
                    String server_error = (String) ds.child("server_error").getValue();
                    applink = (String) ds.child("applink").getValue();
                    appdownlink = (String) ds.child("appdownlink").getValue();
                    policy = (String) ds.child("policy").getValue();
                    terms = (String) ds.child("terms").getValue();
                    otherapp = (String) ds.child("otherapp").getValue();
                    test = "" + (String) ds.child("test").getValue();


                    String up_title = "" + (String) ds.child("uptitle").getValue();
                    String up_message = "" + (String) ds.child("upmessage").getValue();
                    String up_pslink = "" + (String) ds.child("uppslink").getValue();
                    String up_dlink = "" + (String) ds.child("updlink").getValue();
                    Boolean up_close = (Boolean) ds.child("upclose").getValue();

                    String srver_mttitle = "" + (String) ds.child("mttitle").getValue();
                    String srver_mtmessage = "" + (String) ds.child("mtmessage").getValue();
                    String srver_cover_img = "" + (String) ds.child("coverimg").getValue();


                    // Rechecked on every update because the listener can fire from the local cache
                    // while the device is offline.
                    if (isOnline()) {

                        // Example: "off" shows the server's mttitle and mtmessage, "update" shows
                        // the update dialog, "on" proceeds to load content, and "maint" or a
                        // missing key shows the generic network message.
                        if (server.equals("off")) {

                            showServerMaintain(srver_mttitle, srver_mtmessage);

                        } else if (server.equals("update")) {

                            showUpdateDialog(up_title, up_message, up_pslink, up_dlink, up_close);

                        } else if (server.equals("on")) {

                            canGo();

                        } else {
                            showServerMaintain("Failed To Connect!!", "Please check your network and try again!");

                        }
                    } else {

                        showServerMaintain("Failed To Connect!!", "Please check your network and try again!");
                    }


                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Non-cancelable dialog with three buttons. up_close marks a required update: Close then
     * finishes the activity, while with up_close false Close dismisses and continues through
     * canGo. Play Store and Download each open their link with an ACTION_VIEW intent.
     */
    private void showUpdateDialog(String title, String message, String pslink, String dlink, Boolean up_close) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Play Store", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int i) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Appending "" makes Uri.parse receive the text "null" rather than null when the
                // server gave no link.
                intent.setData(Uri.parse(pslink + ""));
                startActivity(intent);

                if (up_close) {
                    dialog.dismiss();
                }

            }
        });

        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                if (up_close) {
                    finish();
                } else {
                    dialog.dismiss();
                    // Continuing here is the only path from an optional update to the main screen.
                    canGo();
                }

            }
        });

        builder.setNeutralButton("Download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(dlink + ""));
                startActivity(intent1);

                if (up_close) {
                    dialog.dismiss();
                }
            }
        });

        builder.create().show();


    }

    /**
     * Non-cancelable, single-button dialog whose only way out is Close, which finishes the splash.
     */
    private void showServerMaintain(String mt_title, String mt_message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mt_title);
        builder.setMessage(mt_message);
        builder.setCancelable(false);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Splash.this.finish();

            }
        });
        builder.create().show();

    }

    /**
     * Reads storeslider once; new lists are created on each call, so a second call after a server
     * state change rebuilds them instead of appending.
     */
    private void canGo() {
        lsmref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                qual = new ArrayList<>();
                list = new ArrayList<>();
                img = new ArrayList<>();
                cover = new ArrayList<>();
                vol = new ArrayList<>();
                vdo = new ArrayList<>();
                length = new ArrayList<>();
                size = new ArrayList<>();
                date = new ArrayList<>();

                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

                    try {
                        // A child that fails to map to Blog is skipped by the empty catch; + ""
                        // stores null fields as "null".
                        Blog blog = dataSnapshot1.getValue(Blog.class);
                        qual.add(blog.getQual() + "");
                        list.add(blog.getTitle() + "");
                        img.add(blog.getImage() + "");
                        cover.add(blog.getCover() + "");
                        vol.add(blog.getVol() + "");
                        vdo.add(blog.getVideo() + "");
                        length.add(blog.getLength() + "");
                        size.add(blog.getSize() + "");
                        date.add(blog.getDate() + "");
                    } catch (Exception e) {

                    }

                }

                // All nine lists are reversed together so equal indexes still refer to the same
                // child; children read as A, B, C end up as C, B, A.
                Collections.reverse(qual);
                Collections.reverse(list);
                Collections.reverse(img);
                Collections.reverse(cover);
                Collections.reverse(vol);
                Collections.reverse(vdo);
                Collections.reverse(length);
                Collections.reverse(size);
                Collections.reverse(date);

                // Wait briefly, then open the main screen with the loaded lists
                Thread thread = new Thread() {
                    @Override
                    public void run() {

                        try {

                            // The wait runs on a worker thread, so the splash layout stays on
                            // screen and responsive meanwhile.
                            sleep(2000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {

                            // Placed in finally so MainActivity still opens when the sleep is
                            // interrupted.
                            intent = new Intent(Splash.this, MainActivity.class);

                            intent.putStringArrayListExtra("qual", qual);
                            intent.putStringArrayListExtra("list", list);
                            intent.putStringArrayListExtra("img", img);
                            intent.putStringArrayListExtra("cover", cover);
                            intent.putStringArrayListExtra("vol", vol);
                            intent.putStringArrayListExtra("vdo", vdo);
                            intent.putStringArrayListExtra("length", length);
                            intent.putStringArrayListExtra("size", size);
                            intent.putStringArrayListExtra("date", date);
                            // Set by the server listener before it called canGo.
                            intent.putExtra("applink", applink);
                            intent.putExtra("policy", policy);
                            intent.putExtra("terms", terms);
                            intent.putExtra("otherapp", otherapp);
                            intent.putExtra("appdownlink", appdownlink);
                            intent.putExtra("test", test);
                            startActivity(intent);
                        }

                    }
                };
                thread.start();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * True only when an active network exists and reports connected-or-connecting, connected and
     * available; no active network gives false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the splash is destroyed once MainActivity covers it, so going
        // back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the persistent server listener so later changes no longer show dialogs or start
        // MainActivity from a destroyed activity.
        super.onDestroy();
        serverref.removeEventListener(serverListener);
    }
}
