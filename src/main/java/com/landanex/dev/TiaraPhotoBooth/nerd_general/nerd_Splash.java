/*
 * Runs the app's launch screen. It counts app opens, asks for the permissions in
 * nerd_Constants.PERMISSIONS, syncs the frame and sticker catalogues with the server, and
 * downloads pending files before opening nerd_AdActivity. On the first launch the stored last-sync
 * value is empty, so getFramesByPackage fetches the full catalogue. Later launches either resume
 * pending frame downloads or call getnewdata, which fetches changes since the last sync and
 * applies deletions to the database and to local files. Both API paths end in download_newframe,
 * which runs pending frames, then pending sticker category images, then set_intent. Billing
 * callbacks and onResume keep the remove-ad preference and the shared interstitial ad in step.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_api.ApiClient;
import com.landanex.dev.TiaraPhotoBooth.nerd_api.ApiInterface;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_AdActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_AppDetails;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_FramesCategoryModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickersCategoryModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_response.nerd_getFramesByPackageResponse;
import com.landanex.dev.TiaraPhotoBooth.nerd_response.nerd_getnewdataResponse;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_ConnectionDetector;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash activity that also acts as the billing handler, so billing callbacks arrive in the
 * methods at the end of this class.
 */
public class nerd_Splash extends Activity implements BillingProcessor.IBillingHandler{
    /**
     * Status string from the last parsed API body. Data is applied only when it equals the success
     * string resource.
     */
    String status;
    /**
     * HTTP code of the last API response. It is compared with the nerd_Constants response
     * constants to choose between applying data, stopping, or going on to downloads.
     */
    int responsecode;
    /**
     * Sync marker returned by the server. It is saved to preferences, and getnewdata sends it back
     * to ask only for changes made since then.
     */
    String last_synced;
    String message;
    String frame_photo_url;
    /**
     * Parsed app-details list from either API call. Only the element at index 0 is ever read.
     */
    ArrayList<nerd_AppDetails> appDetailModels;
    /**
     * Frame categories taken from element 0. Each category carries its own list of frames.
     */
    ArrayList<nerd_FramesCategoryModel> framesCategoryModels;
    /**
     * Sticker categories taken from element 0. In getnewdata each category also carries its list
     * of stickers.
     */
    ArrayList<nerd_StickersCategoryModel> stickerCategoryModels;

    nerd_ConnectionDetector connectionDetector;
    /**
     * Local database of categories, frames and stickers. Its pending-download queries decide which
     * files are fetched and when the splash may leave.
     */
    nerd_FramesDbHelper databaseHelper;
    /**
     * Shows and hides the loader and the download progress UI, gives the target directories, and
     * deletes local frame and sticker files.
     */
    nerd_GlobalFunction globalFunction;
    /**
     * Preferences holding the open counter, the last-sync marker, the category values and the
     * remove-ad flag.
     */
    nerd_SharedPreferenceManager sharedPreferenceClass;
    /**
     * Downloads in the current batch that have reported, by success or by error. Each batch resets
     * it to zero, and reaching the row count ends the batch.
     */
    int downloaded_stuff_count=0;
    /**
     * Share of the batch reported so far, in whole percent using integer division. For example, 3
     * of 8 gives 300/8 = 37.
     */
    int downloaded_stuff_percent=0;

    Context context;
    LayoutInflater inflater;


    boolean isfinish;

    /**
     * In-app billing client. This activity is its handler, so onBillingInitialized can check the
     * remove_ad purchase.
     */
    BillingProcessor billingProcessor;


    /**
     * Sets up the helpers, counts this launch and picks the startup path. If any permission is
     * missing it requests permissions; otherwise a network check chooses the sync work. When
     * offline, it continues with frames already downloaded or asks the user to connect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_splash);
        context = this;
        // Database, preferences and UI helpers are created first because the permission and
        // network callbacks below rely on them.
        databaseHelper = new nerd_FramesDbHelper(this);
        sharedPreferenceClass=new nerd_SharedPreferenceManager(this);
        globalFunction=new nerd_GlobalFunction(this);
        // Firebase is initialised before the instance-id request below uses it.
        FirebaseApp.initializeApp(this);
        connectionDetector=new nerd_ConnectionDetector(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        inflater=LayoutInflater.from(this);
        // Built with a string resource and this activity as the handler, so billing results come
        // back to the IBillingHandler methods of this class.
        billingProcessor=new BillingProcessor(this,getResources().getString(R.string.base64),this);

        // Raises the stored open counter by one on every onCreate. For example, 4 becomes 5.
        sharedPreferenceClass.set_app_opend(sharedPreferenceClass.get_app_opend()+1);

        // Requests the Firebase instance id. The success listener has an empty body.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {

                    }
                });
        // When any permission is missing, no sync starts here. The flow resumes in
        // onRequestPermissionsResult after the user answers the prompt.
        if (!hasPermissions(this, nerd_Constants.PERMISSIONS)){
            ActivityCompat.requestPermissions(this,
                    nerd_Constants.PERMISSIONS,
                    nerd_Constants.REQUEST_CODE_GETPERMISSION);
        }else{
            // ConnectionBuddy checks for a working connection asynchronously and then calls
            // exactly one of the two listener methods.
            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                @Override
                public void onResponseObtained() {
                    // An empty last-sync value means no catalogue has been stored yet, so the full
                    // catalogue is requested.
                    if (sharedPreferenceClass.getlast_synced().isEmpty()){
                        getFramesByPackage();
                    }else{
                        // After a first sync, frames still waiting for their file are downloaded
                        // before the server is asked for changes. getnewdata runs only when none
                        // are pending.
                        Cursor cursor_frame=databaseHelper.get_pending_downloaded_frame();
                        if (cursor_frame.getCount()>0){
                            get_pending_frames(cursor_frame);
                        }else{
                            getnewdata();
                        }
                        cursor_frame.close();

                    }
                }

                @Override
                public void onNoResponse() {
                    // When offline, the app can still move on if at least one frame is already
                    // downloaded locally.
                    Cursor cursor_frame=databaseHelper.get_downloaded_frame();
                    if (cursor_frame.getCount()>0){
                        set_intent();
                    }else{
                        // With no downloaded frames, a non-cancelable dialog holds the user until
                        // they retry or exit.
                        final AlertDialog.Builder al = new AlertDialog.Builder(nerd_Splash.this);
                        al.setTitle("No Internet");
                        al.setMessage("You need to Turn internet ON");
                        al.setCancelable(false);
                        al.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry rechecks the network through ConnectivityManager, not
                                // ConnectionBuddy, and then repeats the same choice of sync path
                                // as the online branch.
                                if (is_mobile_or_wifi_connected()){

                                    if (sharedPreferenceClass.getlast_synced().isEmpty()){
                                        getFramesByPackage();
                                    }else{
                                        Cursor cursor_frame=databaseHelper.get_pending_downloaded_frame();
                                        if (cursor_frame.getCount()>0){
                                            get_pending_frames(cursor_frame);
                                        }else{
                                            getnewdata();
                                        }
                                        cursor_frame.close();

                                    }
                                }else{
                                    // Still offline: the button click has already closed the
                                    // dialog, so the same builder creates and shows a new one.
                                    if (!isFinishing()) {
                                        al.show();
                                    }
                                }
                            }
                        });
                        al.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        // Dialogs are shown only while the activity is not finishing, because
                        // showing one on a closing activity fails.
                        if (!isFinishing()) {
                            al.show();
                        }
                    }
                    cursor_frame.close();
                }
            });
        }

    }


    /**
     * Returns false as soon as one listed permission is not granted. Below API 23, or with a null
     * context or list, it returns true without checking, because runtime permissions only exist
     * from API 23.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called after the permission prompt. It rechecks every permission instead of reading
     * grantResults, so a partial grant still takes the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!hasPermissions(this, nerd_Constants.PERMISSIONS)){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permission denied");
            builder.setMessage("Without permission the app is unable to use");
            builder.setCancelable(false);
            builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Allow opens this app's system settings page so the user can grant
                    // permissions there. finishAffinity then closes this activity and those below
                    // it in the task.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent,501);
                    finishAffinity();
                }
            });
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            if (!isFinishing()) {
                builder.show();
            }
        }else{
            // With every permission granted, the same network check as in onCreate decides between
            // a full sync, pending frame downloads and getnewdata.
            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                @Override
                public void onResponseObtained() {
                    if (sharedPreferenceClass.getlast_synced().isEmpty()){
                        getFramesByPackage();
                    }else{
                        Cursor cursor_frame=databaseHelper.get_pending_downloaded_frame();
                        if (cursor_frame.getCount()>0){
                            get_pending_frames(cursor_frame);
                        }else{
                            getnewdata();
                        }
                        cursor_frame.close();

                    }
                }

                @Override
                public void onNoResponse() {
                    // Unlike onCreate, no check for already-downloaded frames comes first, so this
                    // dialog appears whenever the network check fails.
                    final AlertDialog.Builder al = new AlertDialog.Builder(nerd_Splash.this);
                    al.setTitle("No Internet");
                    al.setMessage("You need to Turn internet ON");
                    al.setCancelable(false);
                    al.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry uses the same ConnectivityManager check and sync-path choice
                            // as the dialog in onCreate.
                            if (is_mobile_or_wifi_connected()){

                                if (sharedPreferenceClass.getlast_synced().isEmpty()){
                                    getFramesByPackage();
                                }else{
                                    Cursor cursor_frame=databaseHelper.get_pending_downloaded_frame();
                                    if (cursor_frame.getCount()>0){
                                        get_pending_frames(cursor_frame);
                                    }else{
                                        getnewdata();
                                    }
                                    cursor_frame.close();

                                }
                            }else{
                                if (!isFinishing()) {
                                    al.show();
                                }
                            }
                        }
                    });
                    al.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                    if (!isFinishing()) {
                        al.show();
                    }
                }
            });
        }
    }


    /**
     * First-time sync. It asks the server for the full catalogue of this package and inserts every
     * category and frame row with a final argument of "0", then hands over to download_newframe.
     * The pending queries there pick up the newly inserted frames and sticker categories.
     */
    public void getFramesByPackage(){
        // The loader stays up until one of the callback branches hides it.
        globalFunction.showloader();
        ApiInterface service= ApiClient.getClient().create(ApiInterface.class);
        // The query values are the installed package name and the fixed platform string "android".
        Call<nerd_getFramesByPackageResponse> call=service.getFramesByPackage(getPackageName(),"android");
        call.enqueue(new Callback<nerd_getFramesByPackageResponse>() {
            @Override
            public void onResponse(Call<nerd_getFramesByPackageResponse> call, Response<nerd_getFramesByPackageResponse> response) {
                responsecode=response.code();
                // Only a response whose code matches API_RESPONSE200 is parsed. A body whose
                // status is not the success string still goes on to downloads.
                if (responsecode==nerd_Constants.API_RESPONSE200){
                    status=response.body().getStatus();
                    message=response.body().getMessage();
                    if (status.equals(getString(R.string.success))) {
                        appDetailModels=response.body().getAppDetailModels();
                        // Only the first app-details element is used. It carries the frames, the
                        // stickers, the last-sync marker and the category values.
                        framesCategoryModels=appDetailModels.get(0).getFramesCategoryModels();
                        stickerCategoryModels=appDetailModels.get(0).getStickersCategoryModels();
                        last_synced=appDetailModels.get(0).getLast_synced();
                        // Saving the marker makes later launches take the pending-frames or
                        // getnewdata path instead of this one.
                        sharedPreferenceClass.set_last_synced(last_synced);
                        sharedPreferenceClass.set_frame_category(appDetailModels.get(0).getFrame_category());
                        sharedPreferenceClass.set_sticker_category(appDetailModels.get(0).getSticker_category());
                        // Each frame category is inserted first, followed by every frame in its
                        // list.
                        for (int i=0;i<framesCategoryModels.size();i++){
                            databaseHelper.insertFramesCategory(framesCategoryModels.get(i).getId(),
                                    framesCategoryModels.get(i).getName(),
                                    framesCategoryModels.get(i).getPhoto_url(),
                                    framesCategoryModels.get(i).getPhoto(),
                                    framesCategoryModels.get(i).getDir_name(),
                                    framesCategoryModels.get(i).getIs_delete(),
                                    framesCategoryModels.get(i).getDisplay_order(),
                                    "0");
                            for (int j=0;j<framesCategoryModels.get(i).getFramesModels().size();j++){
                                databaseHelper.insertFrames(framesCategoryModels.get(i).getFramesModels().get(j).getId(),
                                        framesCategoryModels.get(i).getFramesModels().get(j).getCategory_id(),
                                        framesCategoryModels.get(i).getFramesModels().get(j).getName(),
                                        framesCategoryModels.get(i).getFramesModels().get(j).getPhoto(),
                                        framesCategoryModels.get(i).getFramesModels().get(j).getIs_delete(),
                                        framesCategoryModels.get(i).getFramesModels().get(j).getDisplay_order(),
                                        "0");
                            }
                        }
                        // Sticker categories are inserted without their sticker lists on this
                        // path.
                        for (int i=0;i<stickerCategoryModels.size();i++){
                            databaseHelper.insertSticker_category(stickerCategoryModels.get(i).getId(),
                                    stickerCategoryModels.get(i).getName(),
                                    stickerCategoryModels.get(i).getPhoto(),
                                    stickerCategoryModels.get(i).getPhoto_url(),
                                    stickerCategoryModels.get(i).getDir_name(),
                                    stickerCategoryModels.get(i).getIs_delete(),
                                    stickerCategoryModels.get(i).getDisplay_order(),
                                    "0");
                        }
                        // The loader is hidden before download_newframe shows its own progress UI.
                        globalFunction.hideloader();
                        download_newframe();
                    }else{
                        globalFunction.hideloader();
                        download_newframe();
                    }
                }else if (responsecode == nerd_Constants.API_RESPONSE204){
                    globalFunction.hideloader();
                }
                else if (responsecode == nerd_Constants.API_RESPONSE404){
                    globalFunction.hideloader();
                }
                else if (responsecode == nerd_Constants.API_RESPONSE406){
                    globalFunction.hideloader();
                }else{
                    globalFunction.hideloader();
                    download_newframe();
                }
            }

            @Override
            public void onFailure(Call<nerd_getFramesByPackageResponse> call, Throwable t) {
                // A failed request or a parse failure also goes on to download_newframe, so files
                // already queued in the database can still be fetched.
                globalFunction.hideloader();
                t.printStackTrace();
                download_newframe();
            }
        });
    }


    /**
     * Incremental sync. It sends the stored last-sync marker and applies the returned changes.
     * Entries whose is_delete is "1" have their database row and local file removed. All others
     * are inserted again with a final "0", which queues them in the pending-download queries used
     * by download_newframe.
     */
    public void getnewdata(){
        globalFunction.showloader();
        ApiInterface service=ApiClient.getClient().create(ApiInterface.class);
        // The marker is read here, before the response replaces it in preferences.
        Call<nerd_getnewdataResponse> call=service.getnewdata(getPackageName(),sharedPreferenceClass.getlast_synced(),"android");
        call.enqueue(new Callback<nerd_getnewdataResponse>() {
            @Override
            public void onResponse(Call<nerd_getnewdataResponse> call, Response<nerd_getnewdataResponse> response) {
                responsecode=response.code();
                if (responsecode==nerd_Constants.API_RESPONSE200){
                    status=response.body().getStatus();
                    message=response.body().getMessage();
                    if (status.equals(getString(R.string.success))) {
                        appDetailModels=response.body().getAppDetailModels();
                        framesCategoryModels=response.body().getAppDetailModels().get(0).getFramesCategoryModels();
                        stickerCategoryModels=appDetailModels.get(0).getStickersCategoryModels();
                        last_synced=appDetailModels.get(0).getLast_synced();

                        sharedPreferenceClass.set_last_synced(last_synced);
                        sharedPreferenceClass.set_frame_category(appDetailModels.get(0).getFrame_category());
                        sharedPreferenceClass.set_sticker_category(appDetailModels.get(0).getSticker_category());
                        for (int i=0;i<framesCategoryModels.size();i++){
                            // A deleted frame category removes its directory and its row. Its
                            // frames are not visited one by one.
                            if (framesCategoryModels.get(i).getIs_delete().equals("1")){
                                // is_plain_name lets only single file or folder names reach the
                                // delete helpers, so server values such as "../x" or "a/b" are
                                // never passed on. The database row is deleted either way.
                                if (is_plain_name(framesCategoryModels.get(i).getDir_name())) {
                                    globalFunction.delete_frame_dir(framesCategoryModels.get(i).getDir_name());
                                }
                                databaseHelper.deleteFrameCategory(framesCategoryModels.get(i).getId());
                            }else{
                                databaseHelper.insertFramesCategory(framesCategoryModels.get(i).getId(),
                                        framesCategoryModels.get(i).getName(),
                                        framesCategoryModels.get(i).getPhoto_url(),
                                        framesCategoryModels.get(i).getPhoto(),
                                        framesCategoryModels.get(i).getDir_name(),
                                        framesCategoryModels.get(i).getIs_delete(),
                                        framesCategoryModels.get(i).getDisplay_order(),
                                        "0");
                                // Within a kept category, each frame is either deleted, as file
                                // and row, or inserted again.
                                for (int j=0;j<framesCategoryModels.get(i).getFramesModels().size();j++){
                                    if (framesCategoryModels.get(i).getFramesModels().get(j).getIs_delete().equals("1")){
                                        // The frame file is deleted only when both the category
                                        // directory and the photo name are plain names.
                                        if (is_plain_name(framesCategoryModels.get(i).getDir_name())
                                                && is_plain_name(framesCategoryModels.get(i).getFramesModels().get(j).getPhoto())) {
                                            globalFunction.delete_frame(framesCategoryModels.get(i).getDir_name(),framesCategoryModels.get(i).getFramesModels().get(j).getPhoto());
                                        }
                                        databaseHelper.delete_frame(framesCategoryModels.get(i).getFramesModels().get(j).getId());
                                    }else{
                                        databaseHelper.insertFrames(framesCategoryModels.get(i).getFramesModels().get(j).getId(),
                                                framesCategoryModels.get(i).getFramesModels().get(j).getCategory_id(),
                                                framesCategoryModels.get(i).getFramesModels().get(j).getName(),
                                                framesCategoryModels.get(i).getFramesModels().get(j).getPhoto(),
                                                framesCategoryModels.get(i).getFramesModels().get(j).getIs_delete(),
                                                framesCategoryModels.get(i).getFramesModels().get(j).getDisplay_order(),
                                                "0");
                                    }
                                }
                            }

                        }
                        // Sticker categories follow the same rule. A deleted one also loses its
                        // category image, and a kept one processes each of its stickers.
                        for (int i=0;i<stickerCategoryModels.size();i++){
                            if (stickerCategoryModels.get(i).getIs_delete().equals("1")){
                                databaseHelper.delete_stickercat_Category(stickerCategoryModels.get(i).getId());
                                if (is_plain_name(stickerCategoryModels.get(i).getDir_name())) {
                                    globalFunction.delete_sticker_cat(stickerCategoryModels.get(i).getDir_name());
                                }
                                if (is_plain_name(stickerCategoryModels.get(i).getPhoto())) {
                                    globalFunction.delete_sticker_catimage(stickerCategoryModels.get(i).getPhoto());
                                }
                            }else{
                                databaseHelper.insertSticker_category(stickerCategoryModels.get(i).getId(),
                                        stickerCategoryModels.get(i).getName(),
                                        stickerCategoryModels.get(i).getPhoto(),
                                        stickerCategoryModels.get(i).getPhoto_url(),
                                        stickerCategoryModels.get(i).getDir_name(),
                                        stickerCategoryModels.get(i).getIs_delete(),
                                        stickerCategoryModels.get(i).getDisplay_order(),
                                        "0");
                                for (int j=0;j<stickerCategoryModels.get(i).getStickersModels().size();j++){
                                    if (stickerCategoryModels.get(i).getStickersModels().get(j).getIs_delete().equals("1")){
                                        databaseHelper.delete_sticker(stickerCategoryModels.get(i).getStickersModels().get(j).getId());
                                        // The sticker row is removed first. The file is removed
                                        // only when both the directory and the photo pass
                                        // is_plain_name.
                                        if (is_plain_name(stickerCategoryModels.get(i).getDir_name())
                                                && is_plain_name(stickerCategoryModels.get(i).getStickersModels().get(j).getPhoto())) {
                                            globalFunction.delete_sticker(stickerCategoryModels.get(i).getDir_name(),
                                                    stickerCategoryModels.get(i).getStickersModels().get(j).getPhoto());
                                        }
                                    }else{
                                        databaseHelper.insert_stickers(stickerCategoryModels.get(i).getStickersModels().get(j).getId(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getName(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getCategory_id(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getPhoto(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getIs_delete(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getDisplay_order(),
                                                "0");
                                    }
                                }
                            }

                        }
                        // Success and non-success statuses both go on to downloads. The loader is
                        // hidden after this call returns, while the downloads it started keep
                        // running asynchronously.
                        download_newframe();
                    }else{
                        download_newframe();
                    }
                    globalFunction.hideloader();
                }
                else if (responsecode == nerd_Constants.API_RESPONSE204){
                    globalFunction.hideloader();
                }
                else if (responsecode == nerd_Constants.API_RESPONSE404){
                    globalFunction.hideloader();
                }
                else if (responsecode == nerd_Constants.API_RESPONSE406){
                    globalFunction.hideloader();
                }else{
                    globalFunction.hideloader();
                    download_newframe();
                }
            }

            @Override
            public void onFailure(Call<nerd_getnewdataResponse> call, Throwable t) {
                globalFunction.hideloader();
                t.printStackTrace();
                download_newframe();
            }
        });
    }


    /**
     * Picks the next step from the database: pending frames first, then pending sticker category
     * images, and otherwise leaves for nerd_AdActivity. Only one branch starts here. The move from
     * frames to sticker categories happens inside get_pending_frames.
     */
    public void download_newframe(){
        Cursor cursor_frame=databaseHelper.get_pending_downloaded_frame();
        Cursor cursor_stickercat=databaseHelper.get_pending_downloaded_stickercat();
        if (cursor_frame.getCount()>0){
            get_pending_frames(cursor_frame);
        }else if (cursor_stickercat.getCount()>0){
            get_pending_stickercat(cursor_stickercat);
        }else{
            set_intent();
        }
        cursor_frame.close();
        cursor_stickercat.close();
    }

    /**
     * Starts one PRDownloader job per pending frame row, all at once, saving into the frame
     * directory. Each job reports through onDownloadComplete or onError. Both raise the shared
     * counter, and the callback that brings it up to the row count decides what happens next.
     */
    public void get_pending_frames(final Cursor cursor){
        // Reset so this batch counts from zero. A count left from an earlier batch would make the
        // end check below miss or fire early.
        downloaded_stuff_count=0;
        if (cursor.getCount()>=0){
            globalFunction.show_download_progress(getString(R.string.downloading_costume));
        }
        while (cursor.moveToNext()){
            // Column 0 holds the frame id, parsed to an int and captured for the callbacks. The
            // saved name is only the last path part of column 3, through local_file_name, so
            // "a/b.png" is saved as "b.png".
            final int download_id=Integer.parseInt(cursor.getString(0));
            // download URL is the base path (column 7) followed by the file name (column 3)
            PRDownloader.download(cursor.getString(7)+cursor.getString(3),
                    globalFunction.get_frame_dir(),local_file_name(cursor.getString(3)))
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                                downloaded_stuff_count++;
                                // Integer percent of reports over rows. For example, 2 of 3 gives
                                // 200/3 = 66, and the last report gives 100.
                                downloaded_stuff_percent=(downloaded_stuff_count*100)/cursor.getCount();
                                globalFunction.set_progress(downloaded_stuff_percent);
                                // Only a successful download is marked with "1", so a failed row
                                // stays in the pending query for the next pass.
                                databaseHelper.update_frame_is_downloaded(String.valueOf(download_id),"1");
                                // After the last frame reports, a frame still pending means one
                                // failed, so the retry dialog is shown. Otherwise pending sticker
                                // categories are downloaded next, or the app moves on to the next
                                // screen.
                                if(downloaded_stuff_count==cursor.getCount()){
                                    Cursor cursor_stickercat=databaseHelper.get_pending_downloaded_stickercat();
                                    // Queried again after marking, so any row still pending here
                                    // is one whose download failed in this batch.
                                    Cursor cursor_failed=databaseHelper.get_pending_downloaded_frame();
                                    if (cursor_failed.getCount()>0){
                                        show_retry_frames_dialog();
                                    }else if (cursor_stickercat.getCount()>0){
                                        get_pending_stickercat(cursor_stickercat);
                                    }else{
                                        set_intent();
                                    }
                                    cursor_stickercat.close();
                                    cursor_failed.close();
                                }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                                // An error counts toward the batch total but leaves the row
                                // pending, so a later retry picks it up again.
                                downloaded_stuff_count++;
                                downloaded_stuff_percent=(downloaded_stuff_count*100)/cursor.getCount();
                                globalFunction.set_progress(downloaded_stuff_percent);
                                // Only once every frame has reported is the retry dialog shown.
                                if(downloaded_stuff_count==cursor.getCount()){
                                    Log.e("here","error1");

                                    show_retry_frames_dialog();
                                }
                        }
                    });
        }
        cursor.close();
    }

    /**
     * Retry dialog for failed frame downloads. Retry goes through download_newframe: pending
     * frames first, then sticker categories.
     */
    void show_retry_frames_dialog(){
        // Same title and message as the startup offline dialog. The builder is shown again
        // whenever Retry finds no network.
        final AlertDialog.Builder al = new AlertDialog.Builder(nerd_Splash.this);
        al.setTitle("No Internet");
        al.setMessage("You need to Turn internet ON");
        al.setCancelable(false);
        al.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (is_mobile_or_wifi_connected()){
                    // Retry goes back through download_newframe, so rows already marked downloaded
                    // are not fetched again.
                    download_newframe();
                }else{
                    if (!isFinishing()) {
                        al.show();
                    }
                }
            }
        });
        al.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onBackPressed is not overridden in this class, so the default Activity behaviour
                // closes the splash.
                onBackPressed();
            }
        });
        if (!isFinishing()) {
            al.show();
        }
    }

    /**
     * Downloads every pending sticker category image in parallel into the sticker-category
     * directory. Column 1 holds the id, column 3 the file name and column 4 the base URL. Unlike
     * frames, the last report always moves on through set_intent, even after errors. Failed rows
     * stay pending for a later download_newframe pass.
     */
    public void get_pending_stickercat(final Cursor cursor){
        downloaded_stuff_count=0;
        if (cursor.getCount()>=0){
            globalFunction.show_download_progress(getString(R.string.downloading_stickers));
        }
        while (cursor.moveToNext()){
            final int download_id=Integer.parseInt(cursor.getString(1));
            // download URL is the base path (column 4) followed by the file name (column 3)
            PRDownloader.download(cursor.getString(4)+cursor.getString(3),
                    globalFunction.get_stickercat_dir(),local_file_name(cursor.getString(3)))
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            downloaded_stuff_count++;
                            downloaded_stuff_percent=(downloaded_stuff_count*100)/cursor.getCount();
                            globalFunction.set_progress(downloaded_stuff_percent);
                            // Only a successful download marks the row with "1".
                            databaseHelper.update_stickercat_is_downloaded(String.valueOf(download_id),"1");
                            if(downloaded_stuff_count==cursor.getCount()){
                                set_intent();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            downloaded_stuff_count++;
                            downloaded_stuff_percent=(downloaded_stuff_count*100)/cursor.getCount();
                            globalFunction.set_progress(downloaded_stuff_percent);
                            // Errors also count, so the batch ends once every job has reported,
                            // whatever the outcome.
                            if(downloaded_stuff_count==cursor.getCount()){
                                set_intent();
                            }
                        }
                    });
        }
        cursor.close();
    }



    /**
     * What the Retry buttons check: the mobile or the Wi-Fi network is connected. A device may
     * have neither network at all, so a missing one counts as not connected.
     */
    private boolean is_mobile_or_wifi_connected() {
        // Each network type is looked up separately. Either one in the CONNECTED state is enough.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Leaves the splash for nerd_AdActivity. Calling finish() only schedules the close, so
     * startActivity on the next line still runs from this activity.
     */
    public void set_intent(){
        finish();
        startActivity(new Intent(this, nerd_AdActivity.class));
    }

    /**
     * True only for a non-empty name that is not "." or ".." and has no path separator. Comparing
     * with File.getName() rejects any "/", since getName keeps only the part after the last one:
     * "a/b.png" gives "b.png" and fails. The backslash is checked separately because File on
     * Android treats it as an ordinary character.
     */
    private static boolean is_plain_name(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('\\') < 0 && name.equals(new File(name).getName());
    }

    /**
     * Reduces a server-given name to the local file name used as the download target. Backslashes
     * become slashes and only the last part is kept, so "dir\\pic.png" becomes "pic.png". A result
     * of "." or ".." becomes "_", and null is returned unchanged.
     */
    private static String local_file_name(String name) {
        if (name == null) {
            return null;
        }
        String file_name = new File(name.replace('\\', '/')).getName();
        if (file_name.equals(".") || file_name.equals("..")) {
            return "_";
        }
        return file_name;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared each time the activity becomes visible.
        isfinish=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A purchase with product id "remove_ad" stores the remove-ad flag. Other product ids change
     * nothing here.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        if (s.equals("remove_ad")){
            sharedPreferenceClass.set_Remove_Ad(true);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    /**
     * Once billing is ready, a remove_ad purchase already held by the account sets the flag, so
     * purchases made before this launch also take effect.
     */
    @Override
    public void onBillingInitialized() {
        if (billingProcessor.isPurchased("remove_ad")){
            sharedPreferenceClass.set_Remove_Ad(true);
        }
    }

    /**
     * When ads are not removed, starts loading the shared interstitial if it exists and is neither
     * loaded nor loading. It also installs a listener that leaves the splash after the ad closes
     * and reloads after a close or a failed load.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (sharedPreferenceClass.get_Remove_Ad()==false){
            // The shared static interstitial is checked for null before its state is read.
            if (nerd_MyApplication.interstitial !=null){
                if (nerd_MyApplication.interstitial
                        .isLoaded() == false){
                    if (nerd_MyApplication.interstitial
                            .isLoading()==false){
                        // A load starts only after ConnectionBuddy confirms a connection. When
                        // offline nothing is requested.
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
            }
        }

        if (sharedPreferenceClass.get_Remove_Ad()==false) {

            nerd_MyApplication.interstitial
                    .setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The next ad starts loading before leaving, so it can be ready for
                            // the following screen, then set_intent opens nerd_AdActivity.
                            nerd_MyApplication.interstitial
                                    .loadAd(new AdRequest.Builder().build());
                            set_intent();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // On a failed load, a new load starts when no load is running and the
                            // network check succeeds. A further failure comes back here and tries
                            // again the same way.
                            if (nerd_MyApplication.interstitial != null) {
                                if (nerd_MyApplication.interstitial
                                        .isLoading() == false) {
                                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                                        @Override
                                        public void onResponseObtained() {
                                            nerd_MyApplication.interstitial
                                                    .loadAd(new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onNoResponse() {

                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }


}
