package com.talteno.xcomic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen opened by Splash. Its layout holds HomeFragment, which reads the slider lists from
 * this activity's intent.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
