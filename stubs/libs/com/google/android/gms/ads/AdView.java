/* Plain stand-in for the Google Mobile Ads banner: an empty view that is never filled. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoading() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
