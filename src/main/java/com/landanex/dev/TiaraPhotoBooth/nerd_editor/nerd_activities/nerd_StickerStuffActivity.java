/*
 * Lets the user pick a sticker from categories already stored on the device, and fetches and
 * downloads a category's stickers when it has none yet. onCreate loads the stored categories into
 * a horizontal list, marks the first one as selected and fills the grid through
 * get_stickersby_cat. That method either downloads pending rows with get_pending_sticker, shows
 * stored ones with set_downloadedsticker, or shows the download prompt. The download button asks
 * the server for the selected category's stickers, records them as not downloaded, then downloads
 * each file and marks its row done. A sticker tap and a finished batch both go through
 * showInterstitial, and the shared flag field tells set_intent which follow-up to run once the ad
 * step ends: hand the chosen bitmap to nerd_MainActivity_new, or refresh the grid.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_adapter.nerd_StickerStuffAdapter;
import com.landanex.dev.TiaraPhotoBooth.nerd_adapter.nerd_StickerStuffCatAdapter;
import com.landanex.dev.TiaraPhotoBooth.nerd_api.ApiClient;
import com.landanex.dev.TiaraPhotoBooth.nerd_api.ApiInterface;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_MyApplication;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickerStuffCatModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickerStuffModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickersCategoryModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickersModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_response.nerd_getStickersByCategoryResponse;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_ConnectionDetector;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_RecyclerItemClickListener;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class nerd_StickerStuffActivity extends AppCompatActivity {
    ImageView iv_back;
    RecyclerView rv_categories;
    TextView tv_download_all, tv_appname;
    nerd_GlobalFunction globalFunction;
    LayoutInflater inflater;
    nerd_FramesDbHelper framesDbHelper;
    ArrayList<nerd_StickersCategoryModel> category_sticker_arraylist = new ArrayList<nerd_StickersCategoryModel>();
    ArrayList<nerd_StickerStuffModel> sticker_arraylist = new ArrayList<nerd_StickerStuffModel>();
    /**
     * These views are static, so each onCreate overwrites them with the newest instance's views,
     * and other code can reach them through the class name without an instance.
     */
    public static ImageView iv_sticker;
    public static TextView tv_sticker_name;
    public static LinearLayout ll_sticker_download;
    public static GridView gridView_list;
    ArrayList<nerd_StickerStuffCatModel> stickerStuffCatModels = new ArrayList<>();
    nerd_StickerStuffCatAdapter stickerStuffCatAdapter;
    nerd_ConnectionDetector connectionDetector;
    int ad_cnt = 0;
    HttpURLConnection con;
    int responsecode;
    String status = "", message = "";
    /**
     * Holds the sticker list from the latest successful server response and is replaced on each
     * one.
     */
    ArrayList<nerd_StickersModel> stickersModels;
    String last_synced = "";
    nerd_SharedPreferenceManager sharedPreferenceManager;
    /**
     * Index into sticker_arraylist of the tapped sticker; set_intent reads it to build the file
     * path.
     */
    int selected_sticker = 0;
    boolean flag_start = false, isfinish;
    int f_position = 0;
    /**
     * Picks set_intent's follow-up: 1 means a sticker was tapped, 2 means a download batch
     * finished. Any other value makes set_intent do nothing.
     */
    int flag = 0;
    /**
     * The count covers both finished and failed downloads of the current batch, so the last
     * callback of either kind can detect that the batch is over; the percent is derived from it
     * for the progress bar.
     */
    int downloaded_stuff_count = 0, downloaded_stuff_percent = 0;
    /**
     * Category whose grid set_intent refreshes when flag is 2.
     */
    String ad_sticker_cat_id = "";

    @Override
    protected void onStart() {
        super.onStart();
        isfinish = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_category_sticker_activity);
        inflater = LayoutInflater.from(this);
        globalFunction = new nerd_GlobalFunction(this);
        globalFunction.setStatusBarblack();
        connectionDetector = new nerd_ConnectionDetector(this);
        // Keeps the screen awake while this activity is in front, so the display does not sleep
        // during long downloads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each grid cell is sized at 100dp; the column count is how many whole cells fit the
        // screen width. For example, at density 2.0 and 1080 px width, a cell is 200 px and 1080 /
        // 200 = 5.4, so 5 columns.
        float gridViewItemWidth = 100 * getResources().getDisplayMetrics().density;
        int gridViewColumns = (int) (getResources().getDisplayMetrics().widthPixels / gridViewItemWidth);
        gridView_list = findViewById(R.id.gridView_list);
        tv_download_all = findViewById(R.id.tv_download_all);
        tv_appname = findViewById(R.id.tv_appname);
        iv_sticker = findViewById(R.id.iv_sticker);
        tv_sticker_name = findViewById(R.id.tv_sticker_name);
        ll_sticker_download = findViewById(R.id.ll_sticker_download);
        gridView_list.setNumColumns(gridViewColumns);
        sharedPreferenceManager = new nerd_SharedPreferenceManager(this);
        // The download prompt starts visible and is hidden only once a category turns out to have
        // stored stickers.
        ll_sticker_download.setVisibility(View.VISIBLE);
        framesDbHelper = new nerd_FramesDbHelper(this);
        connectionDetector = new nerd_ConnectionDetector(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Download button: confirms network access first, then fetches stickers for whichever
        // category is currently selected.
        tv_download_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalFunction.showloader();
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {

                    @Override
                    public void onResponseObtained() {
                        // The loader is hidden here because getStickersByCategory shows its own
                        // download progress, and with no category stored nothing else would.
                        globalFunction.hideloader();
                        // Only the first selected category is fetched; if the list is empty or
                        // none is selected, nothing is requested.
                        for (int i = 0; i < stickerStuffCatModels.size(); i++) {
                            if (stickerStuffCatModels.get(i).getIs_selcted()) {
                                getStickersByCategory(stickerStuffCatModels.get(i).getId());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNoResponse() {
                        Log.e("here", "no resp");
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(nerd_StickerStuffActivity.this);
                        builder.setTitle("Warning!!!");
                        builder.setMessage("Turn on your Internet");
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry checks connectivity again with the local detector
                                        // rather than ConnectionBuddy. If still offline, it
                                        // re-shows the same builder, which creates a fresh dialog.
                                        if (connectionDetector.isConnectingToInternet()) {
                                            globalFunction.hideloader();
                                            for (int i = 0; i < stickerStuffCatModels.size(); i++) {
                                                if (stickerStuffCatModels.get(i).getIs_selcted()) {
                                                    getStickersByCategory(stickerStuffCatModels.get(i).getId());

                                                    break;
                                                }
                                            }
                                        } else {
                                            try {
                                                builder.show();
                                            } catch (Exception e) {
                                                Log.e("ex in cat", String.valueOf(e));
                                            }
                                        }
                                    }
                                });
                        builder.setNegativeButton("Exit",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Exit leaves the screen through onBackPressed, so the
                                        // slide-down animation still runs.
                                        onBackPressed();
                                    }
                                });
                        try {
                            builder.show();
                        } catch (Exception e) {
                            Log.e("ex in cat", String.valueOf(e));
                        }
                    }
                });
            }

        });
        rv_categories = findViewById(R.id.rv_categories);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_categories.setLayoutManager(layoutManager);
        category_sticker_arraylist.clear();
        // Rows of stored categories: column 1 is the id, 2 the name and 3 the image file name
        // inside the sticker category directory.
        Cursor cursor = framesDbHelper.get_downloaded_stickercat();
        if (cursor != null) {
            stickerStuffCatModels.clear();
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(1);
                    String c_name = cursor.getString(2);
                    String photo = cursor.getString(3);
                    String directory_path = globalFunction.get_stickercat_dir() + File.separator;
                    // The first row becomes the selected category: its name and image fill the
                    // header, and its stickers load into the grid at once.
                    if (cursor.isFirst()) {
                        tv_sticker_name.setText(c_name);
                        Glide.with(this).load(directory_path + photo).apply(new RequestOptions()).into(iv_sticker);
                        stickerStuffCatModels.add(new nerd_StickerStuffCatModel(id, photo, true, c_name));
                        get_stickersby_cat(cursor.getString(1));
                    } else {
                        stickerStuffCatModels.add(new nerd_StickerStuffCatModel(id, photo, false, c_name));
                    }
                } while (cursor.moveToNext());

            }
            cursor.close();
        }

        // The adapter shares stickerStuffCatModels, so toggling is_selcted on those models and
        // calling notifyDataSetChanged redraws the selection.
        stickerStuffCatAdapter = new nerd_StickerStuffCatAdapter(this, stickerStuffCatModels);
        rv_categories.setAdapter(stickerStuffCatAdapter);
        stickerStuffCatAdapter.notifyDataSetChanged();
        rv_categories.addOnItemTouchListener(new nerd_RecyclerItemClickListener(this, rv_categories, new nerd_RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps beyond the third item scroll two places further, so neighbouring categories
                // come into view; tapping position 4 scrolls toward position 6.
                if (position > 2) {
                    rv_categories.smoothScrollToPosition(position + 2);
                }
                // Exactly one model ends up selected: the tapped one is marked and its header and
                // grid are loaded, and every other one is cleared.
                for (int i = 0; i < stickerStuffCatModels.size(); i++) {
                    if (i == position) {
                        stickerStuffCatModels.get(i).setIs_selcted(true);
                        tv_sticker_name.setText(stickerStuffCatModels.get(i).getCat_name());
                        String directory_path = globalFunction.get_stickercat_dir() + File.separator;
                        Glide.with(nerd_StickerStuffActivity.this).load(directory_path + stickerStuffCatModels.get(i).getPhoto()).apply(new RequestOptions()).into(iv_sticker);
                        get_stickersby_cat(stickerStuffCatModels.get(i).getId());
                    } else {
                        stickerStuffCatModels.get(i).setIs_selcted(false);
                    }
                }
                stickerStuffCatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Sticker tap: records the index and sets flag 1, so the ad step finishes by handing this
        // sticker to the editor.
        gridView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                f_position = position;
                globalFunction.setAnalyticsData("select sticker->", sticker_arraylist.get(position).getPhoto());
                selected_sticker = position;
                flag = 1;
                // generate_random decides whether this tap goes through the interstitial step or
                // straight to set_intent.
                if (globalFunction.generate_random()) {
                    showInterstitial();
                } else {
                    set_intent();
                }
                finish();


            }
        });
    }

    /**
     * Chooses what the grid shows for one category. Pending rows win over stored ones: with 2
     * pending and 5 stored, the 2 are downloaded first and the grid refresh waits for the ad step.
     * With neither, the download prompt replaces the grid.
     */
    public void get_stickersby_cat(String id) {
        Cursor cursor = framesDbHelper.get_pending_downloaded_sticker(id);
        Cursor cursor_downloaded = framesDbHelper.get_downloaded_stickersby_id(id);
        // Both cursors are closed here, after each branch has used them.
        if (cursor.getCount() == 0 && cursor_downloaded.getCount() == 0) {
            ll_sticker_download.setVisibility(View.VISIBLE);
            gridView_list.setVisibility(View.GONE);
        } else if (cursor.getCount() > 0) {
            get_pending_sticker(cursor, id);
        } else if (cursor_downloaded.getCount() > 0) {
            set_downloadedsticker(id);
        }
        cursor.close();
        cursor_downloaded.close();
    }

    /**
     * Fills the grid with the category's stored stickers, using columns 0, 3 and 8 of each row.
     * With no rows, the download prompt is shown instead of the grid.
     */
    public void set_downloadedsticker(String sticker_cat_id) {
        // Each call clears the list and builds a new adapter, so switching categories never mixes
        // stickers from two categories.
        Cursor cursor_downloaded = framesDbHelper.getstickerstuffby_catid(sticker_cat_id);
        try {
            if (cursor_downloaded != null) {
                sticker_arraylist.clear();
                if (cursor_downloaded.getCount() > 0) {
                    ll_sticker_download.setVisibility(View.GONE);
                    gridView_list.setVisibility(View.VISIBLE);
                } else {
                    ll_sticker_download.setVisibility(View.VISIBLE);
                    gridView_list.setVisibility(View.GONE);
                }
                while (cursor_downloaded.moveToNext()) {
                    // Each row gives the sticker id, its file name and its folder name; set_intent
                    // later rebuilds the file path from these values.
                    sticker_arraylist.add(new nerd_StickerStuffModel(cursor_downloaded.getString(0), cursor_downloaded.getString(3), cursor_downloaded.getString(8)));
                }
                nerd_StickerStuffAdapter stickerStuffAdapter = new nerd_StickerStuffAdapter(this, sticker_arraylist);
                gridView_list.setAdapter(stickerStuffAdapter);
                stickerStuffAdapter.notifyDataSetChanged();
                cursor_downloaded.close();
            } else {
                ll_sticker_download.setVisibility(View.VISIBLE);
                gridView_list.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getStickersByCategory(final String sticker_cat_id) {
        // A new service proxy is built per request from the shared client.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<nerd_getStickersByCategoryResponse> call = apiService.getStickersByCategory(sticker_cat_id);
        call.enqueue(new Callback<nerd_getStickersByCategoryResponse>() {
            @Override
            public void onResponse(Call<nerd_getStickersByCategoryResponse> call, Response<nerd_getStickersByCategoryResponse> response) {
                // Only a 200 response whose body status equals the success string is processed.
                // Other listed codes just hide the loader.
                responsecode = response.code();
                if (responsecode == nerd_Constants.API_RESPONSE200) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    if (status.equals(getString(R.string.success))) {
                        stickersModels = response.body().getStickersModels();
                        last_synced = response.body().getLast_synced();
                        // The server's sync marker is kept in shared preferences for later
                        // requests.
                        sharedPreferenceManager.set_last_synced(last_synced);
                        // The pending-rows cursor for this category is opened here and passed to
                        // get_pending_sticker after the new rows are inserted.
                        Cursor cursor = framesDbHelper.get_pending_downloaded_sticker(sticker_cat_id);
                        if (stickersModels.size() > 0) {
                            for (int i = 0; i < stickersModels.size(); i++) {
                                // Every sticker from the server is stored with a downloaded value
                                // of "0", which is what makes it count as pending for download.
                                framesDbHelper.insert_stickers(stickersModels.get(i).getId(), stickersModels.get(i).getName(), stickersModels.get(i).getCategory_id(), stickersModels.get(i).getPhoto(), stickersModels.get(i).getIs_delete(), stickersModels.get(i).getDisplay_order(), "0");
                            }
                        }
                        get_pending_sticker(cursor, sticker_cat_id);
                        cursor.close();
                        globalFunction.hideloader();
                    }
                } else if (responsecode == nerd_Constants.API_RESPONSE204) {
                    globalFunction.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE404) {
                    globalFunction.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE406) {
                    globalFunction.hideloader();
                }
            }

            @Override
            public void onFailure(Call<nerd_getStickersByCategoryResponse> call, Throwable t) {
                // On a network or parsing failure the loader is hidden and nothing is stored.
                globalFunction.hideloader();
                t.printStackTrace();
            }
        });
    }

    /**
     * Starts one download per pending row and tracks them with a shared counter. Callbacks arrive
     * out of order, so only the callback that brings the counter to the row count decides the
     * outcome: refresh after the ad step, or the retry dialog.
     */
    public void get_pending_sticker(final Cursor cursor, final String sticker_cat_id) {
        // The counter is reset per batch so percentages start from zero.
        downloaded_stuff_count = 0;
        if(cursor.getCount()>=0){
            globalFunction.show_download_progress(getString(R.string.downloading_stickers));
        }
        while (cursor.moveToNext()) {
            // Column 0 holds the row id; it is captured here so the completion callback can mark
            // this exact row as downloaded.
            final int download_id = Integer.parseInt(cursor.getString(0));
                // The download URL is column 7 followed by column 3. The file is saved as column 3
                // inside the sticker category directory under the folder named by column 8, which
                // is the path set_intent later decodes.
                PRDownloader.download(cursor.getString(7) + cursor.getString(3), globalFunction.get_stickercat_dir() + File.separator + cursor.getString(8), cursor.getString(3)).build()
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                            }
                        }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloaded_stuff_count++;
                        // Integer percent of finished callbacks. For example, 3 of 4 gives 300 / 4
                        // = 75, and 1 of 3 gives 33.
                        downloaded_stuff_percent = downloaded_stuff_count*100/cursor.getCount();
                        globalFunction.set_progress(downloaded_stuff_percent);
                        // Marks the row done, so later pending queries skip it.
                        framesDbHelper.update_sticker_is_downloaded(String.valueOf(download_id), "1");
                        // When the last download reports with a sticker still pending, one
                        // failed and the retry dialog is shown. Otherwise the grid refresh for
                        // this category is left to set_intent, after the interstitial step.
                        if (downloaded_stuff_count == cursor.getCount()) {
                            Cursor cursor_failed = framesDbHelper.get_pending_downloaded_sticker(sticker_cat_id);
                            if (cursor_failed.getCount() > 0) {
                                show_retry_sticker_dialog(sticker_cat_id);
                            } else {
                                // With nothing left pending, flag 2 and the category id are stored
                                // so set_intent refreshes this grid once the interstitial step
                                // ends.
                                flag = 2;
                                ad_sticker_cat_id = sticker_cat_id;
                                showInterstitial();
                            }
                            cursor_failed.close();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // A failed download still advances the counter, so the batch can reach its
                        // last callback even when files fail.
                        downloaded_stuff_count++;
                        downloaded_stuff_percent = downloaded_stuff_count*100/cursor.getCount();
                        globalFunction.set_progress(downloaded_stuff_percent);
                        // If the batch's last callback is an error, at least one file failed, so
                        // the retry dialog is shown without querying the database.
                        if (downloaded_stuff_count == cursor.getCount()) {
                            show_retry_sticker_dialog(sticker_cat_id);

                        }

                    }
                });
        }
        // The rows are already read; the download callbacks use this cursor only for its row
        // count.
        cursor.close();
    }

    /**
     * Retry/Exit dialog for failed sticker downloads of one category.
     */
    void show_retry_sticker_dialog(final String sticker_cat_id) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(nerd_StickerStuffActivity.this);
        builder.setTitle("Warning!!!");
        builder.setMessage("Turn on your Internet");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // While online, Retry repeats get_stickersby_cat's choice: pending rows
                        // are downloaded again, otherwise stored ones are shown, otherwise the
                        // prompt appears.
                        if (connectionDetector.isConnectingToInternet()) {
                            Cursor cursor_pending = framesDbHelper.get_pending_downloaded_sticker(sticker_cat_id);
                            Cursor cursor_downloaded = framesDbHelper.get_downloaded_stickersby_id(sticker_cat_id);
                            if (cursor_pending.getCount() == 0 && cursor_downloaded.getCount() == 0) {
                                Log.e("here", "cur 0");
                                ll_sticker_download.setVisibility(View.VISIBLE);
                                gridView_list.setVisibility(View.GONE);
                            } else if (cursor_pending.getCount() > 0) {
                                Log.e("here", "cur pen>0");
                                get_pending_sticker(cursor_pending, sticker_cat_id);

                            } else if (cursor_downloaded.getCount() > 0) {
                                Log.e("here", "cur id>0");
                                set_downloadedsticker(sticker_cat_id);
                            }
                            cursor_pending.close();
                            cursor_downloaded.close();


                        } else {
                            try {
                                // Still offline: the same builder is shown again, so the user
                                // stays on this choice until connected or exiting.
                                builder.show();
                            } catch (Exception e) {
                                Log.e("ex in cat", String.valueOf(e));
                            }
                        }
                    }
                });
        builder.setNegativeButton("Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Exit closes the sticker screen with the usual slide-down animation.
                        onBackPressed();
                    }
                });
        try {
            builder.show();
        } catch (Exception e) {
            Log.e("ex in cat", String.valueOf(e));
        }
    }


    @Override
    protected void onDestroy() {
        // The loader may already be gone when the activity is destroyed, so any exception from
        // hiding it is ignored.
        try {
            globalFunction.hideloader();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Besides the default back handling, this finishes the activity and plays the slide-down exit
     * animation; the dialogs' Exit buttons also use it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }
    /**
     * Runs after the ad step, either from onAdClosed or directly from showInterstitial. Flag 1
     * loads the chosen sticker into the editor, and flag 2 refreshes the grid for the downloaded
     * category.
     */
    public void set_intent() {
        if (flag == 1) {
            // The bitmap is decoded from the sticker category directory, then the sticker's folder
            // name, then its file name.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(globalFunction.get_stickercat_dir() + File.separator + sticker_arraylist.get(selected_sticker).getCategory_name() + File.separator + sticker_arraylist.get(selected_sticker).getPhoto()).getAbsolutePath());
            // The editor receives the sticker through a static method, wrapped as a BitmapDrawable
            // using this activity's resources.
            nerd_MainActivity_new.loadSticker(new BitmapDrawable(getResources(), bitmap));
            finish();
        } else if (flag == 2) {
            // Rebuilds the grid from the database so the newly downloaded stickers appear.
            set_downloadedsticker(ad_sticker_cat_id);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // When ads are not removed, a load is requested only if the shared interstitial exists, is
        // neither loaded nor loading, and ConnectionBuddy confirms a network connection.
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            //load interstitial
            if (nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoaded() && !nerd_MyApplication.interstitial.isLoading()) {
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

        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // The listener is set on every resume, so the shared interstitial reports to the
            // activity currently in front.
            nerd_MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing an ad starts loading the next one, then runs set_intent, which
                    // resumes the tap or download follow-up the ad was shown for.
                    nerd_MyApplication.interstitial
                            .loadAd(new AdRequest.Builder().build());
                    set_intent();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load is retried only when no load is already running and the
                    // network check succeeds.
                    if (nerd_MyApplication.interstitial != null && !nerd_MyApplication.interstitial.isLoading()) {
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
     * Runs the ad step before set_intent. If ads are removed, set_intent runs at once. If an ad is
     * ready, it is shown and set_intent waits for onAdClosed. Otherwise a load is started in the
     * background and set_intent runs immediately.
     */
    private void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            set_intent();
        } else {
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded()) {
                nerd_MyApplication.interstitial.show();

            } else {
                // A background load is started only when none is running, so repeated calls do not
                // stack requests.
                if (!nerd_MyApplication.interstitial.isLoading()) {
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
                // Without a ready ad, the user is not kept waiting: the follow-up runs now and the
                // ad loads for a later turn.
                set_intent();
            }
        }
    }

}
