/*
 * Persists a few app settings as key-value pairs in one private SharedPreferences file named by
 * nerd_Constants.SHAREDPREFRENCE_NAME. Each setter and getter reopens that file through the stored
 * context instead of keeping a preferences object. Setters commit with apply(), so a later getter
 * on the same file sees the new value. Getters fall back to 0, false or an empty string when a key
 * was never written, so callers cannot tell an unset key from a stored default.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.content.Context;
import android.content.SharedPreferences;

public class nerd_SharedPreferenceManager
{

    /**
     * Must be non-null, because every method calls getSharedPreferences on it.
     */
    Context context;

    public nerd_SharedPreferenceManager(Context context)
    {
        this.context = context;

    }
    public void set_frame_category( String frame_category)
    {
        // apply() writes to disk in the background, so a read right after sees the new value in
        // memory but a crash may lose it.
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(nerd_Constants.frame_category, frame_category);
        editor.apply();
    }
    public void set_Remove_Ad( Boolean remove_ad)
    {
        // Mode 0 has the same value as Context.MODE_PRIVATE, so this opens the same file as the
        // other methods. A null argument throws NullPointerException when it is unboxed for
        // putBoolean.
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, 0).edit();
        editor.putBoolean(nerd_Constants.KEY_remove_ad, remove_ad);
        editor.apply();
    }
    public int get_app_opend()
    {
        SharedPreferences prefs = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        // Returns 0 until set_app_opend has stored a value.
        return prefs.getInt(nerd_Constants.KEY_app_opend, 0);
    }
    public void set_app_opend( int app_opend)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(nerd_Constants.KEY_app_opend, app_opend);
        editor.apply();
    }

    public Boolean get_Remove_Ad()
    {
        SharedPreferences prefs = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, 0);
        // The primitive result is boxed, so this never returns null even though the return type
        // allows it.
        Boolean remove_ad = prefs.getBoolean(nerd_Constants.KEY_remove_ad, false);
        return remove_ad;
    }
    public void set_sticker_category( String sticker_category)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(nerd_Constants.sticker_category, sticker_category);
        editor.apply();
    }
    public void set_last_synced( String last_sync)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(nerd_Constants.last_synced, last_sync);
        editor.apply();
    }

    public String getlast_synced()
    {
        SharedPreferences prefs = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(nerd_Constants.last_synced, "");
    }

    public void set_category_id( String category_id)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(nerd_Constants.category_id, category_id);
        editor.apply();
    }

    public String getcategory_id()
    {
        SharedPreferences prefs = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(nerd_Constants.category_id, "");

    }
    public void set_no_Ads(boolean noAds)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE).edit();
        // Uses the key nerd_Constants.no_ads, which is separate from KEY_remove_ad, so this flag
        // and the remove-ad flag are stored and read independently.
        editor.putBoolean(nerd_Constants.no_ads, noAds);
        editor.apply();
    }
    public Boolean get_no_Ads()
    {
        SharedPreferences prefs = context.getSharedPreferences(nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(nerd_Constants.no_ads, false);
    }
}
