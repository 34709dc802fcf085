/*
 * Shows a grid of downloaded frames and hands the picked image back to the editor as a sticker.
 * Rows from nerd_FramesDbHelper.get_downloaded_frame fill costumeModel, each pointing at an image
 * file in the frame directory. A tap records the position in nerd_MainActivity_new.selected_pos
 * and current_selected, then about one tap in four goes through the shared interstitial first.
 * setcostume scales the image to screen width, passes it to nerd_MainActivity_new.loadSticker and
 * closes the screen; when an interstitial is shown instead, the listener set in onResume calls
 * setcostume after the ad closes.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_adapter.nerd_CostumeAdapter;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_CostumeModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_RecyclerItemClickListener;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.util.ArrayList;

public class nerd_CostumeActivity extends AppCompatActivity
{

    nerd_GlobalFunction globalFunction;
    RecyclerView recyclerview_costume;
    /**
     * Filled once in onCreate from the database; its positions match the adapter's, and
     * current_selected indexes into it.
     */
    ArrayList<nerd_CostumeModel> costumeModel = new ArrayList<>();
    nerd_FramesDbHelper databaseHelper;
    nerd_CostumeAdapter costumeAdapter;
    /**
     * Set before every call to setcostume or showInterstitial, because setcostume, including the
     * call made when an ad closes, reads the photo at this index.
     */
    public static int current_selected;
    nerd_SharedPreferenceManager sharedPreferenceClass;
    GridLayoutManager layoutManager;
    ImageView iv_back,iv_menu;
    AdRequest adRequest;
    LinearLayout ll_add;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme1);
        setContentView(R.layout.nerd_activity_frames);
        setblackstatus(this);

        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
        {
            @Override
            public void onResponseObtained() {

            }

            @Override
            public void onNoResponse() {

            }
        });

        loadbannerAd();

        globalFunction = new nerd_GlobalFunction(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        inflater = LayoutInflater.from(this);
        sharedPreferenceClass = new nerd_SharedPreferenceManager(this);
        recyclerview_costume = findViewById(R.id.recyclerview_frames);
        databaseHelper = new nerd_FramesDbHelper(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        costumeAdapter = new nerd_CostumeAdapter(this,costumeModel);
        ll_add = findViewById(R.id.ll_add);


        // Column count is how many 100 dp cells fit after a 6 dp margin: a 1080 px screen at
        // density 3.0 gives 1080 − 18 = 1062, and 1062 / 300 = 3.54, truncated to 3 columns.
        int screenWidth = displayMetrics.widthPixels;
        int width = (screenWidth - dpToPx(6));
        int column_count = (int)(width / (getResources().getDisplayMetrics().density * 100.0f));

        iv_menu = findViewById(R.id.iv_menu);

        // Screens for which getScreeninches reports more than 5.0 use the computed count; all
        // others get three columns.
        if(globalFunction.getScreeninches() > 5.0)
        {
            layoutManager = new GridLayoutManager(this, column_count);
        }
        else
        {
            layoutManager = new GridLayoutManager(this, 3);
        }

        recyclerview_costume.setLayoutManager(layoutManager);
        recyclerview_costume.setHasFixedSize(true);
        recyclerview_costume.setAdapter(costumeAdapter);

        // Column 1 is read as the frame name and column 4 as the image file name; a null cursor
        // leaves the list empty, otherwise it is cleared first so only current rows appear.
        Cursor cursor = databaseHelper.get_downloaded_frame();

        if (cursor != null)
        {
            costumeModel.clear();
            if (cursor.moveToFirst())
            {
                do
                {
                    String frameName = cursor.getString(1);
                    String photo = cursor.getString(4);
                    // Every entry gets the same frame directory; setcostume builds the file path
                    // from it plus the photo name.
                    final String framesofflinePath = globalFunction.get_frame_dir();
                    costumeModel.add(new nerd_CostumeModel(frameName, photo, framesofflinePath));
                }
                while (cursor.moveToNext());
            }
            // The cursor is closed after reading, and the adapter is notified once, after the
            // whole list is built.
            cursor.close();
            costumeAdapter.notifyDataSetChanged();
        }

        // Jumps to the last picked position, kept statically on nerd_MainActivity_new, so the grid
        // opens at the previous choice.
        recyclerview_costume.getLayoutManager().scrollToPosition(nerd_MainActivity_new.selected_pos);
        recyclerview_costume.smoothScrollToPosition(nerd_MainActivity_new.selected_pos);

        recyclerview_costume.addOnItemTouchListener(new nerd_RecyclerItemClickListener(this, recyclerview_costume, new nerd_RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position) {
                globalFunction.setAnalyticsData("recyclerview_costume_onItemClick","costume:"+costumeModel.get(position).getPhoto());
                // Math.random() lies in [0, 1), so rand is 1 to 4 with equal chance, and only 1
                // (about a quarter of taps) routes through showInterstitial.
                int rand = (int) (Math.random() * 4) + 1;
                nerd_MainActivity_new.selected_pos = position;

                if ( rand == 1)
                {
                    current_selected = position;
                    showInterstitial();
                }
                else
                {
                    current_selected = position;
                    setcostume();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        iv_menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(nerd_CostumeActivity.this,nerd_About_Us.class);
                startActivity(intent);
                nerd_CostumeActivity.this.overridePendingTransition(R.anim.nerd_slide_up, R.anim.nerd_slide_nochange);
            }
        });
    }

    /**
     * Loads the chosen frame image, scales it to screen width and sends it to the editor; nothing
     * happens if the file is missing or cannot be decoded, and the screen stays open.
     */
    private void setcostume()
    {
        String path = globalFunction.get_frame_dir() + File.separator + costumeModel.get(current_selected).getPhoto();

        File imgFile = new File(path);
        if (imgFile.exists())
        {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (myBitmap == null)
            {
                return;
            }

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            int screenWidth = displaymetrics.widthPixels;

            // Keeps the image's aspect ratio at full screen width: an 800×1200 image on a 1080 px
            // screen gives ratio 0.667 and height round(1080 / 0.667) = 1620.
            float ratio = (float) myBitmap.getWidth() / (float) myBitmap.getHeight();
            int width = screenWidth;
            int height = Math.round(width / ratio);

            // Passing false turns filtering off, so scaling uses nearest-neighbour sampling.
            Bitmap resize = Bitmap.createScaledBitmap(myBitmap, width, height, false);

            if (resize != null)
            {
                Drawable stickerItem = new BitmapDrawable(getResources(), resize);
                // Hands the drawable to the editor through its static loadSticker, then closes
                // this screen with the slide-down animation.
                nerd_MainActivity_new.loadSticker(stickerItem);
                finish();
                overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
            }
        }
    }

    /**
     * Same choice as on the start screen, but the fallback and the post-ad action are setcostume:
     * ad-free users and taps with no ready ad apply the frame at once.
     */
    private void showInterstitial()
    {
        if(sharedPreferenceClass.get_Remove_Ad())
        {
            setcostume();
        }
        else
        {
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded())
            {
                nerd_MyApplication.interstitial.show();
            }
            else
            {
                // With no ready ad, a load is started for next time if none is running, and the
                // frame is applied without waiting.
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
                setcostume();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //Interstitial Ad load start from here.
        if(!sharedPreferenceClass.get_Remove_Ad())
        {
            // Loads the shared interstitial only when it is neither ready nor loading and the
            // network answers.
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

        if(!sharedPreferenceClass.get_Remove_Ad())
        {
            // Replaces whatever listener nerd_AdActivity left on the shared interstitial, so
            // closing an ad here applies the selected frame instead of opening the editor anew.
            nerd_MyApplication.interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next ad before applying the frame, so a later tap may find one
                    // ready.
                    nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    setcostume();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retries a failed load only when no other load is running and the network
                    // answers.
                    if(nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoading())
                    {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                nerd_MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onNoResponse() {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Gives the window a transparent status bar, a black navigation bar and a black background;
     * this is static so any activity can apply it.
     */
    public static void setblackstatus(Activity mActivity)
    {
        // Setting bar colours needs API 21 (Lollipop); older devices keep the theme's bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window =mActivity.getWindow();
            Drawable background = mActivity.getResources().getDrawable(R.color.black);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(mActivity.getResources().getColor(android.R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onBackPressed()
    {
        // overridePendingTransition is called right after finishing so the screen leaves with the
        // same slide-down animation setcostume uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }

    /**
     * Uses the system display density and truncates; at density 3.0 the 6 dp margin in onCreate
     * becomes 18 px.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * (displayMetrics.density));
    }

    /**
     * The banner row ll_add appears only after a banner loads and is hidden on any load failure.
     */
    private void loadbannerAd()
    {
        AdView mAdView;
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                ll_add.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                ll_add.setVisibility(View.GONE);
            }
        });
    }
}
