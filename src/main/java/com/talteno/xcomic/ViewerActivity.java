/*
 * Shows one item's content in a WebView behind a loading overlay, then lets a realtime database
 * node control ads and access. The "post" extra is loaded as a URL when it contains "html" and
 * otherwise rendered as an HTML fragment with images scaled to the page width. A listener on the
 * newref node reads, per child, an interstitial ad unit id that is requested at once, a banner
 * flag, and a readbook flag that, when false, replaces the page with the node's maintain HTML. The
 * overlay hides when a page finishes or skip is tapped, and onDestroy detaches the listener.
 */
package com.talteno.xcomic;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ViewerActivity extends AppCompatActivity{

    DatabaseReference serverref;
    ValueEventListener serverListener;

    WebView wv;
    TextView title;
    ProgressBar progressBar;
    TextView loading,skip;
    AdView mAdView;
    RelativeLayout loadinglayout;
    ProgressDialog pd;
    InterstitialAd mInterstitialAd;
    String spost,did;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewer_activity);

        // The caller must supply "post"; the contains check below dereferences it.
        spost = getIntent().getStringExtra("post");
        tf = Typeface.createFromAsset(getAssets(), "MyanmarHeadOne.ttf");

        String ti = getIntent().getStringExtra("title");
        String vo = getIntent().getStringExtra("vol");

        loadinglayout = findViewById(R.id.loadinglayout);
        skip = findViewById(R.id.skip);
        mAdView = findViewById(R.id.adView);

        progressBar = findViewById(R.id.progressBar);
        loading = findViewById(R.id.loading);
        title= findViewById(R.id.title);

        wv = findViewById(R.id.wv);


        pd = new ProgressDialog(this);
        pd.setMessage("Getting Book Info.Please Wait!");
        pd.setCancelable(true);


        // A missing title or vol extra appears as "null" in this label.
        title.setText(ti+"\n\n"+vo);
        title.setTypeface(tf);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lets the reader dismiss the overlay before the page finishes loading.
                loadinglayout.setVisibility(View.GONE);
            }
        });

        // Drives the progress bar and label; progress 40 shows "Loading your page....40 %".
        wv.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                progressBar.setProgress(progress);

                loading.setText("Loading your page...."+progress + " %");

            }
        });


        wv.setWebViewClient(new MyWebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        // Turns off file: URL access for the WebView and for pages it loads.
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setAllowFileAccessFromFileURLs(false);
        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        // setWebViewClient keeps only the latest client, so this one handles errors and page
        // completion from here on, in place of MyWebViewClient.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Reports each load error as a short toast with the WebView's own description.
                Toast.makeText(ViewerActivity.this, description, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the overlay and the progress dialog once any page finishes, including the
                // maintain fragment.
                loadinglayout.setVisibility(View.GONE);
                pd.dismiss();

            }
        });

        // Example: a post of a page address containing "html" is fetched, while a fragment such as
        // "<p>text</p>" is rendered inline after the style rule so its images fit the width.
        if(spost.contains("html"))
        {
            wv.loadUrl(spost);

        }
        else {
            wv.loadDataWithBaseURL("file:///",  "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+spost, "text/html", "UTF-8", null);
        }

        serverref = FirebaseDatabase.getInstance().getReference("newref");

        // Persistent, so changing the node reruns the ad and access checks while the viewer is
        // open.
        serverref.addValueEventListener(serverListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    String viewerid = ""+(String) ds.child("viewerid").getValue();
                    String viewerwebad = ""+(String) ds.child("viewerwebad").getValue();
                    String maintain= ""+(String) ds.child("maintain").getValue();

                    did = viewerid;
                    Boolean showbanner = (Boolean) ds.child("showbanner").getValue();
                    Boolean readbook = (Boolean) ds.child("readbook").getValue();

                    // A new interstitial is requested for each child on every update and shows as
                    // soon as it loads.
                    showInter(viewerid);

                    // The banner loads only when showbanner is true; otherwise the ad view is
                    // removed from the layout.
                    if (showbanner){

                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);

                    }else {
                        mAdView.setVisibility(View.GONE);
                    }

                    // Reading disabled: show the maintenance content instead
                    if(!readbook){
                        // Overwrites whatever the post loaded, and repeats on each update while
                        // readbook stays false.
                        wv.loadDataWithBaseURL("file:///",  "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+maintain, "text/html", "UTF-8", null);
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Requests the interstitial after a four second countdown; the one second ticks do nothing.
     */
    private void cdAD(String viewerid) {
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {

                showInter(viewerid);


            }
        }.start();
    }

    /**
     * Builds a fresh InterstitialAd for the given unit id and starts loading it; the listener
     * shows it once loaded. Loading is asynchronous, so the isLoaded check right after loadAd sees
     * an unfinished load, which is logged.
     */
    private void showInter(String viewerid) {

        mInterstitialAd = new InterstitialAd(this);
// set the ad unit ID

        mInterstitialAd.setAdUnitId(viewerid);
// Load ads into Interstitial Ads
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }


    }

    /**
     * Keeps navigation inside this WebView: each URL is loaded here and true is returned so no
     * other app handles it; the overlay hides when a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loadinglayout.setVisibility(View.GONE);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the newref listener so later updates no longer touch this activity's views or
        // request ads.
        serverref.removeEventListener(serverListener);
    }
}
