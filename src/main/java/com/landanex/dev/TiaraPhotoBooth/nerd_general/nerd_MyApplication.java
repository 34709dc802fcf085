package com.landanex.dev.TiaraPhotoBooth.nerd_general;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.zplesac.connectionbuddy.ConnectionBuddy;

/**
 * Application: sets up the network check and the interstitial ad that every screen shares.
 */
public class nerd_MyApplication extends Application {

    /**
     * Created once per process in onCreate; all screens use this one instance.
     */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised here, before any activity starts, so every screen can check the connection.
        ConnectionBuddy.getInstance().init(this);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }
}
