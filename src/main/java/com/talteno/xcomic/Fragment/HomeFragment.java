/*
 * Builds the home screen: a banner slider fed from string lists in the host activity's intent, an
 * HTML block, and five list sections whose JSON source URLs come from the Firebase node
 * "storeref". onCreateView binds the views and sizes the header from the screen width, then
 * registers a Firebase listener. Each time that node changes, the listener loads the HTML, starts
 * one Retrofit request per section and rebinds three "more" buttons so they open list screens with
 * the same URLs. Each section's callback fills its RecyclerView and hides its spinner. A slide
 * click maps back to the intent lists through an index prefix in the slide's title, and
 * onDestroyView removes the Firebase listener.
 */
package com.talteno.xcomic.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.github.ybq.android.spinkit.style.Circle;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talteno.xcomic.Adapter.Blog;
import com.talteno.xcomic.Adapter.FeedDataAdapter;
import com.talteno.xcomic.Adapter.FilterDataAdapter;
import com.talteno.xcomic.Adapter.GenreDataAdapter;
import com.talteno.xcomic.Adapter.JSONResponse;
import com.talteno.xcomic.Adapter.RequestInterface;
import com.talteno.xcomic.Adapter.SerieFilterDataAdapter;
import com.talteno.xcomic.AllNews;
import com.talteno.xcomic.AllXComic;
import com.talteno.xcomic.AllXSeries;
import com.talteno.xcomic.R;
import com.talteno.xcomic.SerieViewerActivity;
import com.talteno.xcomic.ViewerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own slider click and page-change listener, so setSliderdata can pass this to every
 * slide and to the slider.
 */
public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    /**
     * Spinners 1 to 6 are bound in onCreateView; the section callbacks hide 1, 2, 4, 5 and 6 once
     * their data is bound.
     */
    ProgressBar progressBar1,progressBar2, progressBar3, progressBar4, progressBar5, progressBar6, progressBar7;


    /**
     * genrerec holds the two-column section filled by yourGenre; top1 holds the one-column list
     * filled by upDateSeries.
     */
    RecyclerView genrerec, top1;


    /**
     * Shows the HTML fragment read from the "mainweb" child, with JavaScript enabled.
     */
    WebView webads;


    /**
     * Both are given sizes derived from the screen width in onCreateView.
     */
    RelativeLayout paddinglayout, sliderlayout;
    /**
     * Each section looks up its RecyclerView again on every refresh, so these fields are
     * reassigned whenever the Firebase data changes.
     */
    RecyclerView countryrecyclerview;
    RecyclerView exteenrecyclerview;
    RecyclerView twentyrecyclerview;
    RecyclerView erotic;

    /**
     * Only moreerotic, countrymore and exteenmore get click listeners, set inside the Firebase
     * callback.
     */
    ImageView recentmore, moreerotic, exteenmore, twentyonemore, countrymore;

    /**
     * Kept together with serverListener so that onDestroyView removes exactly the listener that
     * onCreateView registered.
     */
    DatabaseReference serverref;
    ValueEventListener serverListener;
    private DatabaseReference lsmref;
    ArrayList<String> postKeys;
    ArrayList<Blog> post;

    ArrayList<String> acover, aimg, alength, alist, aqual, asize, avdo, avol;



    View view;

    String test;
    /**
     * Parallel lists from the host intent, set by setSlider: position i in each list describes
     * slide i, and onSliderClick reads all of them with the same index.
     */
    List<String> qual;
    List<String> list;
    List<String> img;
    List<String> cover;
    List<String> vol;
    List<String> vdo;
    List<String> length;
    List<String> size;
    List<String>  date;


    // Slider view
    SliderLayout sliderLayout ;
    /**
     * Maps slide keys of the form "index.title" to cover image URLs; rebuilt by setSlider for each
     * created view.
     */
    HashMap<String,String> Hash_file_maps ;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        paddinglayout = view.findViewById(R.id.paddinglayout);
        sliderlayout = view.findViewById(R.id.sliderlayout);

        recentmore = view.findViewById(R.id.morerecent);
        moreerotic = view.findViewById(R.id.moreerotic);
        exteenmore = view.findViewById(R.id.exteenmore);
        twentyonemore = view.findViewById(R.id.twentyone);
        countrymore = view.findViewById(R.id.countrymore);


        progressBar1 = view.findViewById(R.id.spin_kit1);
        progressBar2 = view.findViewById(R.id.spin_kit2);
        progressBar3 = view.findViewById(R.id.spin_kit3);
        progressBar4 = view.findViewById(R.id.spin_kit4);
        progressBar5 = view.findViewById(R.id.spin_kit5);
        progressBar6 = view.findViewById(R.id.spin_kit6);

        // Gives each spinner the SpinKit Circle animation as its indeterminate drawable.
        progressBar1.setIndeterminateDrawable(new Circle());
        progressBar2.setIndeterminateDrawable(new Circle());
        progressBar3.setIndeterminateDrawable(new Circle());
        progressBar4.setIndeterminateDrawable(new Circle());
        progressBar5.setIndeterminateDrawable(new Circle());
        progressBar6.setIndeterminateDrawable(new Circle());

        // Read from the host activity's intent, not from fragment arguments.
        test = getActivity().getIntent().getStringExtra("test");

        // getSize fills the Point with the display size in pixels; only the width is used below.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Integer arithmetic multiplies first: a width of 1080 gives a padding area 648 pixels
        // high, and 1080 * 65 / 100 gives the slider 702.
        paddinglayout
                .setLayoutParams(new RelativeLayout.LayoutParams(width, width * 60 / 100));

        sliderlayout
                .setLayoutParams(new RelativeLayout.LayoutParams(width, width * 65 / 100));



        webads = view.findViewById(R.id.webads);
        webads.setBackgroundColor(Color.TRANSPARENT);
        // Wide viewport together with overview mode scales the loaded page to the view width.
        webads.getSettings().setUseWideViewPort(true);
        webads.getSettings().setJavaScriptEnabled(true);
        webads.getSettings().setLoadWithOverviewMode(true);


        // addValueEventListener fires once now and again on every change under "storeref", until
        // the view is destroyed. Each firing rebuilds all sections and re-binds the "more" buttons.
        serverref = FirebaseDatabase.getInstance().getReference("storeref");
        // The listener is stored in serverListener as it is registered, so it can be removed
        // later.
        serverref.addValueEventListener(serverListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every child of storeref is handled in turn, so with several children the last
                // one's HTML, section data and button links are what remain.
                for (DataSnapshot snap : dataSnapshot.getChildren()) {

                    // Concatenating with "" turns a missing child (null) into the text "null".
                    // Retrofit's Builder then rejects it as a base URL with
                    // IllegalArgumentException, which the section method's own try block catches,
                    // so that section keeps its spinner.
                    String latest = "" + (String) snap.child("latest").getValue();
                    String allbook = "" + (String) snap.child("allbook").getValue();
                    String series = "" + (String) snap.child("series").getValue();
                    String genre = "" + (String) snap.child("genre").getValue();
                    String specialseries = "" + (String) snap.child("specialseries").getValue();
                    String feed = "" + (String) snap.child("feed").getValue();


                    String web = ((String) snap.child("mainweb").getValue());

                    webads.loadDataWithBaseURL("file:///",
                            "<style>img{display: inline; height: auto;max-width: 100%;}</style>" + web,
                            "text/html", "UTF-8", null);


                    // Each section method catches its own Retrofit setup errors, and the requests
                    // finish asynchronously, so this catch only sees exceptions from the view
                    // setup at the start of those methods.
                    try {
                        LatestComic(latest, "");
                        seriesForYou(series, "");
                        yourGenre(genre, "");
                        upDateSeries(specialseries, "");
                        feedLayout(feed+"", "");

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    // setOnClickListener replaces the previous listener, so each button uses the
                    // URLs captured from the most recently handled snapshot child.
                    moreerotic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllXComic.class);
                            intent.putExtra("title", getResources().getString(R.string.erotic) + "");
                            intent.putExtra("tag", "");
                            // allbook is the same URL that LatestComic loads into the three-column
                            // grid.
                            intent.putExtra("link", allbook + "");
                            startActivity(intent);
                        }
                    });

                    countrymore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens AllNews with the feed URL that feedLayout also loads.
                            Intent intent = new Intent(getActivity(), AllNews.class);
                            intent.putExtra("title", "Latest News");
                            intent.putExtra("tag", "");
                            intent.putExtra("link", feed + "");
                            startActivity(intent);
                        }
                    });
                    exteenmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AllXSeries.class);
                            intent.putExtra("title", getResources().getString(R.string.title2) + "");
                            intent.putExtra("tag", "");
                            // series is the same URL that seriesForYou loads.
                            intent.putExtra("link", series + "");
                            startActivity(intent);
                        }
                    });



                }
            }

            // A cancelled read leaves every section on its spinner and the buttons without
            // listeners.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        setSlider();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addValueEventListener in onCreateView. Without it, the listener keeps firing
        // after the view is gone and rebinds views that no longer exist.
        serverref.removeEventListener(serverListener);
    }

    /**
     * Opens AllXComic with the title, the tag argument under "link" and cate under "filter".
     */
    private void startIntent(String tit, String tag, int cate) {
        Intent intent = new Intent(getActivity(), AllXComic.class);
        intent.putExtra("title", tit);
        intent.putExtra("link", tag);
        intent.putExtra("filter", cate);
        startActivity(intent);

    }

    /**
     * Fills the three-column grid with the getAllbook() entries of the JSON at the given base URL.
     * chk is passed to the adapter's filter; every caller passes "".
     */
    private void LatestComic(String baseUrl, String chk) {
        // The layout manager is replaced on each refresh, and the grid shows three columns.
        erotic = view.findViewById(R.id.adultrecyclerview);
        erotic.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        erotic.setLayoutManager(layoutManager);
        // Json
        try {
            // The base URL must be an absolute http or https URL ending in "/". Otherwise build
            // throws IllegalArgumentException, and the catch below ends the method with the
            // spinner still showing.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface request = retrofit.create(RequestInterface.class);
            Call<JSONResponse> call = request.getJSON();
            // enqueue runs the request in the background; on Android, Retrofit delivers these
            // callbacks on the main thread, so the views can be touched directly.
            call.enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                    JSONResponse jsonResponse = response.body();
                    // An error status comes with no body; the section then keeps its spinner.
                    if (jsonResponse == null) return;
                    ArrayList data = new ArrayList<>(Arrays.asList(jsonResponse.getAllbook()));
                    // Hands the adapter the entries last-first: for example, [a, b, c] becomes [c,
                    // b, a].
                    Collections.reverse(data);
                    final FilterDataAdapter adapter = new FilterDataAdapter(data, getActivity(), R.layout.tri_book_item, 9);
                    adapter.getFilter().filter(chk);
                    // Reverses the same list in place back to [a, b, c]. Android's Filter.filter
                    // returns before filtering, which runs later on a worker thread.
                    Collections.reverse(data);

                    erotic.setAdapter(adapter);
                    // The spinner is hidden only after a non-null body has been bound.
                    progressBar1.setVisibility(View.GONE);

                }

                // Network and parsing failures arrive here and leave the spinner running.
                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Three-column grid of getSeries() entries in the serie_item layout. Unlike LatestComic, it
     * reverses the list only once, so the list stays last-first.
     */
    private void seriesForYou(String baseUrl, String chk) {
        exteenrecyclerview = view.findViewById(R.id.exteenrecyclerview);
        exteenrecyclerview.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        exteenrecyclerview.setLayoutManager(layoutManager);
        // Json
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface request = retrofit.create(RequestInterface.class);
            Call<JSONResponse> call = request.getJSON();
            call.enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                    JSONResponse jsonResponse = response.body();
                    // An error status comes with no body; the section then keeps its spinner.
                    if (jsonResponse == null) return;
                    // Same getSeries() array that upDateSeries and yourGenre read, each from the
                    // URL that was passed to it.
                    ArrayList data = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
                    Collections.reverse(data);
                    final SerieFilterDataAdapter adapter = new SerieFilterDataAdapter(data, getActivity(), R.layout.serie_item, 9);
                    adapter.getFilter().filter(chk);

                    exteenrecyclerview.setAdapter(adapter);

                    progressBar2.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * One-column list of getSeries() entries in the upserie_item layout, passing 5 to the adapter
     * where the grids pass 9.
     */
    private void upDateSeries(String baseUrl, String chk) {
        top1 = view.findViewById(R.id.top1recyclerview);
        top1.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        top1.setLayoutManager(layoutManager);
        // Json
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface request = retrofit.create(RequestInterface.class);
            Call<JSONResponse> call = request.getJSON();
            call.enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                    JSONResponse jsonResponse = response.body();
                    // An error status comes with no body; the section then keeps its spinner.
                    if (jsonResponse == null) return;
                    ArrayList data = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
                    Collections.reverse(data);
                    final SerieFilterDataAdapter adapter = new SerieFilterDataAdapter(data, getActivity(), R.layout.upserie_item, 5);
                    adapter.getFilter().filter(chk);
                    // The spinner is hidden before the adapter is set; both happen in the same
                    // main-thread callback, so the order makes no visible difference.
                    progressBar5.setVisibility(View.GONE);
                    Collections.reverse(data);

                    top1.setAdapter(adapter);

                }

                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Single-column news list from getAllbook() entries. The same feed URL is handed to AllNews by
     * the countrymore button.
     */
    private void feedLayout(String baseUrl, String chk) {
        countryrecyclerview = view.findViewById(R.id.countryrecyclerview);
        countryrecyclerview.setHasFixedSize(true);
        // One column, so each news entry spans the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        countryrecyclerview.setLayoutManager(layoutManager);
        // Json
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface request = retrofit.create(RequestInterface.class);
            Call<JSONResponse> call = request.getJSON();
            call.enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                    JSONResponse jsonResponse = response.body();
                    // An error status comes with no body; the section then keeps its spinner.
                    if (jsonResponse == null) return;
                    ArrayList data = new ArrayList<>(Arrays.asList(jsonResponse.getAllbook()));
                    Collections.reverse(data);
                    // Passes 3 to the adapter, and the feed_item layout, with the entries in
                    // last-first order.
                    final FeedDataAdapter adapter = new FeedDataAdapter(data, getActivity(), R.layout.feed_item, 3);
                    adapter.getFilter().filter(chk);
                    Collections.reverse(data);

                    countryrecyclerview.setAdapter(adapter);
                    progressBar4.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Two-column grid of getSeries() entries in the genreitem layout. Like upDateSeries, it
     * reverses the list, calls the filter and reverses it again.
     */
    private void yourGenre(String baseUrl, String chk) {
        genrerec = view.findViewById(R.id.genrerec);
        genrerec.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        genrerec.setLayoutManager(layoutManager);
        // Json
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface request = retrofit.create(RequestInterface.class);
            Call<JSONResponse> call = request.getJSON();
            call.enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                    JSONResponse jsonResponse = response.body();
                    // An error status comes with no body; the section then keeps its spinner.
                    if (jsonResponse == null) return;
                    ArrayList data = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
                    Collections.reverse(data);
                    final GenreDataAdapter adapter = new GenreDataAdapter(data, getActivity(), R.layout.genreitem, 9);
                    adapter.getFilter().filter(chk);
                    progressBar6.setVisibility(View.GONE);
                    Collections.reverse(data);

                    genrerec.setAdapter(adapter);

                }

                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }



    /**
     * Converts the nine intent lists to arrays and reads the slide index from the title in the
     * slide's bundle. A non-empty vol entry opens SerieViewerActivity with all nine fields and
     * cate 1. An empty one opens ViewerActivity with the title, the vdo entry as "post" and vol.
     * Both branches check isOnline first and show a toast otherwise.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

        String[] qualty = qual.toArray(new String[qual.size()]);
        String[] volu = vol.toArray(new String[vol.size()]);
        String[] titles = list.toArray(new String[list.size()]);
        String[] logos = img.toArray(new String[img.size()]);
        String[] covers = cover.toArray(new String[cover.size()]);
        String[] videos = vdo.toArray(new String[vdo.size()]);
        String[] length2 = length.toArray(new String[length.size()]);
        String[] size2 = size.toArray(new String[size.size()]);
        String[] date2 = date.toArray(new String[date.size()]);

        // the slide title starts with the item index
        String nums = slider.getBundle().get("title") + "";
        // One character is enough because setSliderdata adds at most nine slides, indexed 0 to 8:
        // "3.Some name" gives 3.
        String newStr = nums.substring(0, 1);
        int newnum = Integer.parseInt(newStr);


        // Every list must hold at least newnum + 1 entries; otherwise this array read throws
        // ArrayIndexOutOfBoundsException.
        if (volu[newnum].length() != 0) {

            Intent intent = new Intent(getContext(), SerieViewerActivity.class);
            intent.putExtra("title", titles[newnum]);
            intent.putExtra("filter", qualty[newnum]);
            intent.putExtra("vol", volu[newnum]);
            intent.putExtra("logo", logos[newnum]);
            intent.putExtra("image", covers[newnum]);
            intent.putExtra("link", videos[newnum]);
            intent.putExtra("length", length2[newnum]);
            intent.putExtra("size", size2[newnum]);
            intent.putExtra("year", date2[newnum]);
            intent.putExtra("cate", 1);
            if (isOnline()) {
                startActivity(intent);

            } else {
                Toast.makeText(getActivity(), "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
            }
        } else {
            if (isOnline()) {
                Intent intent = new Intent(getContext(), ViewerActivity.class);
                intent.putExtra("title", titles[newnum]);
                intent.putExtra("post", videos[newnum]);
                intent.putExtra("vol", volu[newnum]);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener; registered in setSliderdata, but none of the
     * three callbacks takes any action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens SerieViewerActivity, putting the videos argument under "link" and the video argument
     * under "video", and checks the connection first.
     */
    private void canGo(String volume, String image, String titles, String videos, String video) {
        Intent intent = new Intent(getActivity(), SerieViewerActivity.class);
        intent.putExtra("title", titles);
        intent.putExtra("vol", volume);
        intent.putExtra("image", image);
        // The same URL image is sent as both "image" and "cover".
        intent.putExtra("cover", image);
        intent.putExtra("video", video);
        intent.putExtra("link", videos);
        if (isOnline()) {
            startActivity(intent);

        } else {
            Toast.makeText(getActivity(), "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true only when an active network exists and reports connected and available.
     * isConnected implies isConnectedOrConnecting, so a network that is still only connecting
     * gives false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }




    /**
     * Reads only titles and covers; the other lists reach onSliderClick through the fields
     * instead.
     */
    private void setSliderdata(List<String> qual, List<String> titles, List<String> logos, List<String> volumes, List<String> videos, List<String> length, List<String> size, List<String> covers, List<String> year) {

        // The host intent must carry "list" and "cover"; getStringArrayListExtra returns null when
        // an extra is missing, and toArray would then throw.
        String[] titlesin = titles.toArray(new String[titles.size()]);
        String[] coversin = covers.toArray(new String[covers.size()]);

        // last slide index, at most nine slides
        int lastSlide = 1;

        // 12 titles give lastSlide 8, so slides 0 to 8. 4 titles give 3, and no titles give -1, so
        // the loop below does not run.
        if (titlesin.length >= 9) {
            lastSlide = 8;
        } else if (titlesin.length < 9) {
            lastSlide = titlesin.length - 1;
        }


        // The bound is inclusive, so lastSlide + 1 slides are added. covers must be at least as long
        // as titles.
        for (int i = 0; i <= lastSlide; i++) {
            // Keys such as "0.First" and "1.First" stay distinct even for equal titles, because
            // the index prefix differs.
            Hash_file_maps.put(i + "." + titlesin[i], coversin[i]);
        }

        // HashMap iteration does not follow insertion order, so slides may appear out of index
        // order. Clicks still resolve correctly because each bundle carries its own prefixed
        // title.
        for (String name : Hash_file_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(Hash_file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            // onSliderClick reads "title" from this bundle; "extra" holds the same string.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("title", name);

            textSliderView.getBundle()
                    .putString("extra", name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomIndicator(view.findViewById(R.id.custom_indicator));
        // Sets 3000 milliseconds between automatic slide changes.
        sliderLayout.setDuration(3000);
        sliderLayout.addOnPageChangeListener(this);

    }

    /**
     * Stores all nine lists in fields before building the slides, because onSliderClick reads them
     * later by index. A new map is created for each created view.
     */
    private void setSlider() {
        Intent intent = getActivity().getIntent();
        qual = intent.getStringArrayListExtra("qual");
        list = intent.getStringArrayListExtra("list");
        img = intent.getStringArrayListExtra("img");
        cover = intent.getStringArrayListExtra("cover");
        vol = intent.getStringArrayListExtra("vol");
        vdo = intent.getStringArrayListExtra("vdo");
        length = intent.getStringArrayListExtra("length");
        size = intent.getStringArrayListExtra("size");
        date = intent.getStringArrayListExtra("date");


        sliderLayout = view.findViewById(R.id.slider);
        Hash_file_maps = new HashMap<>();
        setSliderdata(qual, list, img, vol, vdo, length, size, cover,date);

    }
}
