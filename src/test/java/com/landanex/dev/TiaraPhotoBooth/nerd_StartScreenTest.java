/*
 * Checks the start screen, nerd_AdActivity, under Robolectric: where its buttons lead, how back
 * behaves, the rate button's fallback from the store link to the web page, links opened from its
 * web view, and the remove-ad purchase. The tests read back the intents the activity starts from
 * its shadow; Robolectric records them instead of launching anything.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_AdActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_MainActivity_new;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class nerd_StartScreenTest {

    /**
     * getNextStartedActivity removes the oldest recorded intent and returns it. Calls made one
     * after another therefore see intents in the order they were started, and a call made when
     * nothing was started throws on getComponent.
     */
    private static String next_class(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void start_about_and_back_twice() {
        nerd_AdActivity activity = start(nerd_AdActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(nerd_MainActivity_new.class.getName(), next_class(shadow));
        activity.findViewById(R.id.btn_abt_us).performClick();
        assertEquals(nerd_About_Us.class.getName(), next_class(shadow));

        // The first back press must leave the activity open and the second must finish it, so a
        // single press never exits.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rate_opens_the_market_and_falls_back_to_the_web() {
        nerd_AdActivity activity = start(nerd_AdActivity.class);
        activity.findViewById(R.id.btn_rate).performClick();
        // Without activity checking, Robolectric records the store-scheme intent even though
        // nothing can handle it.
        assertEquals("market://details?id=com.landanex.dev.TiaraPhotoBooth", shadowOf(activity).getNextStartedActivity().getDataString());

        // No app takes market:// links, only a browser takes http ones.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.landanex.dev.TiaraPhotoBooth"));
        // A ResolveInfo is registered only for the web address, so on this device only a browser
        // matches.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // that no activity resolves. The store intent now fails, and the activity is expected to
        // start the web intent instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void web_view_links_open_outside() {
        nerd_AdActivity activity = start(nerd_AdActivity.class);
        WebView webview = activity.findViewById(R.id.nerd_webview);
        // Returning true means the web view does not load the link itself; the activity is
        // expected to start an outside intent for the same address instead.
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "https://example.org/app"));
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void no_ads_stays_unpaid_until_a_remove_ad_purchase_turns_the_ads_off() {
        nerd_AdActivity activity = start(nerd_AdActivity.class);
        nerd_SharedPreferenceManager preferences = new nerd_SharedPreferenceManager(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.onstart_ad_layout).getVisibility());

        // Tapping the no-ads button alone must not store the remove-ad flag, because only a
        // finished purchase does.
        activity.findViewById(R.id.btn_no_ad).performClick();
        assertFalse(preferences.get_Remove_Ad());

        // The purchase callback with the product id remove_ad and null details is enough to store
        // the flag.
        activity.onProductPurchased("remove_ad", null);
        assertTrue(preferences.get_Remove_Ad());
        // A freshly started activity reads the stored flag and must start with the ad layout gone.
        nerd_AdActivity reopened = start(nerd_AdActivity.class);
        assertEquals(View.GONE, reopened.findViewById(R.id.onstart_ad_layout).getVisibility());
    }
}
