/*
 * Holds an asset manager, a context and an LRU cache of Typeface objects keyed by string, with a
 * capacity of 25 entries under LruCache's default per-entry sizing.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;

public class nerd_TypefaceManager {
    private final LruCache<String, Typeface> mCache;
    private final AssetManager mAssetManager;
    Context context;
    public nerd_TypefaceManager(AssetManager assetManager,Context mcontext) {
        mAssetManager = assetManager;
        context=mcontext;
        mCache = new LruCache<>(25);
    }

}
