package com.landanex.dev.TiaraPhotoBooth.nerd_general;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.landanex.dev.TiaraPhotoBooth.R;

/**
 * Plain About Us screen: the app's name and a short text about it; back closes it.
 */
public class nerd_About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything on the screen comes from the layout; the activity keeps no state of its own.
        setContentView(R.layout.nerd_activity_about_us);
    }
}
