/*
 * Shows one news item's title and post, opening the post as a page when its text contains "html"
 * and otherwise rendering it inline as HTML.
 */
package com.talteno.xcomic;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One news item: its title and its post, shown as the reader shows a post.
 */
public class FeedViewerActivity extends AppCompatActivity {

    WebView wv;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_viewer);

        String post = getIntent().getStringExtra("post");
        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));

        wv = findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        // A link such as .../pages/news.html loads as a page, while "<p>Holiday reading list</p>"
        // renders inline.
        if (post.contains("html")) {
            wv.loadUrl(post);
        } else {
            // The prepended style fits images to the view's width and keeps their proportions.
            wv.loadDataWithBaseURL("file:///", "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + post, "text/html", "UTF-8", null);
        }
    }
}
