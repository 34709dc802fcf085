/*
 * Runs the start screen: a full-screen page with a web view loading the morefromus_url string, a
 * banner ad, and buttons to start, open the about screen, rate the app or buy ad removal. Billing
 * is set up only when the device is online at creation, and its callbacks write the remove_ad
 * purchase state into nerd_SharedPreferenceManager and into the Inapp_Purchase preferences. That
 * flag decides whether banner and interstitial ads are requested at all. Starting goes through
 * showInterstitial, and the listener that onResume attaches to the shared interstitial opens the
 * main editor when an ad closes; with no ad ready, the editor opens at once.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_ConnectionDetector;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

/**
 * Acts as its own billing handler, so the BillingProcessor built in onCreate reports purchases,
 * restored history, errors and readiness back to the overrides below.
 */
public class nerd_AdActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler
{

    LinearLayout bt_start_app ,bt_abt_us,bt_rate,bt_no_ads;
    RelativeLayout ad_ontop;
    WebView webview;
    ProgressBar web_progress;
    SharedPreferences sp_inapp;
    /**
     * Writes to the Inapp_Purchase file; every purchase callback commits right after putting its
     * value, so the write is synchronous.
     */
    SharedPreferences.Editor editor_inapp;
    LinearLayout ll_add;
    nerd_ConnectionDetector cd;
    /**
     * Stays null when there was no connection at creation, so each use either checks for null or
     * runs only from this processor's own callbacks.
     */
    BillingProcessor billingProcessor;
    nerd_SharedPreferenceManager sharedPreferenceManager;
    nerd_GlobalFunction globalFunction;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * while it is set exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    ImageView banner_img;
    /**
     * Kept as a field so a banner that failed to load can be retried with the same request.
     */
    AdRequest adRequest;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout is styled by it.
        setTheme(R.style.AppTheme1);
        setContentView(R.layout.activity_nerd__ad);
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferenceManager = new nerd_SharedPreferenceManager(this);
        globalFunction = new nerd_GlobalFunction(nerd_AdActivity.this);
        cd = new nerd_ConnectionDetector(this);

        banner_img= findViewById(R.id.banner_img);
        ad_ontop=findViewById(R.id.ad_ontop);
        web_progress=findViewById(R.id.web_progress);
        webview=findViewById(R.id.nerd_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getString(R.string.morefromus_url));
        // Every link the page tries to follow is handed to another app through ACTION_VIEW and the
        // web view stays on its page; if starting that app throws, a toast is shown and returning
        // false lets the web view load the link itself.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                try {
                    Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(i);
                    return true;
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(),getString(R.string.playstore_not_installed),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner when any page load in the web view finishes, including later
                // ones.
                web_progress.setVisibility(View.GONE);

            }

        });

        // Billing is only created with a connection here; offline, billingProcessor stays null,
        // which disables the no-ads button and sends every activity result straight to the
        // superclass.
        if (cd.isConnectingToInternet())
        {
            billingProcessor = new BillingProcessor(this, getResources().getString(R.string.base64), this);
        }

        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        sp_inapp=getSharedPreferences("Inapp_Purchase", 0);
        editor_inapp=sp_inapp.edit();

        bt_start_app = findViewById(R.id.btn_start);
        bt_abt_us=findViewById(R.id.btn_abt_us);
        bt_rate=findViewById(R.id.btn_rate);
        bt_no_ads=findViewById(R.id.btn_no_ad);
        bt_start_app.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Either shows a ready interstitial, whose close handler then opens the
                    // editor, or opens the editor at once.
                    showInterstitial();
                }
            });



        bt_abt_us.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(nerd_AdActivity.this,nerd_About_Us.class);
                startActivity(intent);
            }
        });

        bt_rate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The market: scheme targets the Play Store app; if no app handles it, the
                    // ActivityNotFoundException falls back to the web page for the same package
                    // name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        bt_no_ads.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Purchasing needs both a live connection at tap time and a processor created at
                // startup; otherwise the tap does nothing.
                if (cd.isConnectingToInternet() && billingProcessor != null)
                {
                    billingProcessor.purchase(nerd_AdActivity.this, "remove_ad");
                }
            }
        });

        loadbannerAd();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Lets the billing library consume the result of its own purchase flow first; only results
        // it does not claim, or every result when billing was never set up, reach the superclass.
        if(billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the main editor without finishing this screen, which therefore stays in the back stack
     * beneath it.
     */
    public void set_intent()
    {
        Intent i = new Intent(nerd_AdActivity.this, nerd_MainActivity_new.class);
        startActivity(i);
    }

    /**
     * Shows or hides the banner row according to the remove-ad flag and requests a banner
     * otherwise, with a network-checked retry when loading fails.
     */
    private void loadbannerAd()
    {
        ll_add = findViewById(R.id.onstart_ad_layout);
        adView = findViewById(R.id.onstart_adView);

        // Once ads are removed, the whole ad row is hidden and no request is made.
        if(sharedPreferenceManager.get_Remove_Ad())
        {
            ll_add.setVisibility(View.GONE);
        }
        else
        {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Checked right after loadAd: while the ad still reports loading, the placeholder
            // banner_img is shown.
            if (adView.isLoading())
            {
                banner_img.setVisibility(View.VISIBLE);
            }
            else
            {
                banner_img.setVisibility(View.GONE);
                adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        ll_add.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        // On failure the network is probed; if it answers, the same stored request
                        // is sent again, otherwise the top area gets the light_14 background.
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
                        {
                            @Override
                            public void onResponseObtained()
                            {
                                adView.loadAd(adRequest);
                            }

                            @Override
                            public void onNoResponse()
                            {
                                ad_ontop.setBackgroundResource(R.drawable.light_14);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // A second press inside the two-second window finishes this activity and those below it in
        // the task.
        if (doubleBackToExitPressedOnce)
        {
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.back_exit), Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms later, so two presses more than two seconds apart each only show
        // the toast.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Converts dp to pixels with the system display density and truncates the result: 6 dp at
     * density 2.75 gives 16.5, returned as 16.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * (displayMetrics.density));
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details)
    {
        // A remove_ad purchase sets the ad-free flag and stores "yes"; any other product id stores
        // "No" under the same key.
        if(productId.equals("remove_ad"))
        {
            sharedPreferenceManager.set_Remove_Ad(true);
            editor_inapp.putString("removead_purchased", "yes");
            editor_inapp.commit();
        }
        else
        {
            editor_inapp.putString("removead_purchased","No");
            editor_inapp.commit();
        }
    }

    @Override
    public void onPurchaseHistoryRestored()
    {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error)
    {

    }

    @Override
    public void onBillingInitialized()
    {
        try
        {
            // Runs each time billing becomes ready: a remove_ad the processor reports as purchased
            // sets the ad-free flag again; otherwise "no" is stored and the flag is left as it
            // was.
            if (billingProcessor.isPurchased("remove_ad"))
            {
                sharedPreferenceManager.set_Remove_Ad(true);
                editor_inapp.putString("removead_purchased","yes");
                editor_inapp.commit();
            }
            else
            {
                editor_inapp.putString("removead_purchased","no");
                editor_inapp.commit();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        //Interstitial Ad load start from here.
        if(!sharedPreferenceManager.get_Remove_Ad())
        {
           // Starts a load only when the shared interstitial exists and is neither ready nor
           // already loading, and only after the network answers, so a resume does not stack
           // requests.
           if(nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoaded() && !nerd_MyApplication.interstitial.isLoading())
           {
               ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
               {
                   @Override
                   public void onResponseObtained()
                   {
                       nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                   }

                   @Override
                   public void onNoResponse()
                   {

                   }
               });

           }
        }

        if(!sharedPreferenceManager.get_Remove_Ad())
        {
            // The interstitial lives in nerd_MyApplication and nerd_CostumeActivity also sets its
            // own listener on it, so this screen sets its listener again on every resume, making a
            // closed ad open the main editor here.
            nerd_MyApplication.interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    // A fresh ad is requested as soon as one closes, so a later start tap may find
                    // one ready.
                    nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    set_intent();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                    // Retries a failed load only when no other load is in flight and the network
                    // answers.
                    if(nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoading())
                    {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
                        {
                            @Override
                            public void onResponseObtained()
                            {
                                nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onNoResponse()
                            {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Chooses between showing the shared interstitial and opening the editor directly; an ad-free
     * user always goes straight to the editor.
     */
    private void showInterstitial()
    {
        if(sharedPreferenceManager.get_Remove_Ad())
        {
            set_intent();
        }
        else
        {
            // A ready ad is shown, and navigation then waits for onAdClosed in the listener set by
            // onResume.
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded())
            {
                nerd_MyApplication.interstitial.show();
            }
            else
            {
                // Without a ready ad, a load is started for next time if none is running, and the
                // editor opens immediately rather than waiting for it.
                if(!nerd_MyApplication.interstitial.isLoading())
                {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
                    {
                        @Override
                        public void onResponseObtained()
                        {
                            nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse()
                        {

                        }
                    });
                }
                set_intent();
            }
        }
    }

}
