/*
 * Bundles helpers bound to one Activity: it finds and deletes downloaded frame and sticker files
 * in an app-private directory tree, shows and updates two dialogs, logs analytics events and
 * measures the screen. The tree is rooted at getDir(R.string.root_directory); frame folders sit
 * under the frame_directory subfolder, and sticker folders and category images sit under
 * sticker_category_directory. The File, dialog and view fields are reassigned on each call, so
 * they hold only the last path or dialog built. set_progress needs show_download_progress to have
 * run first, and hideloader acts on the dialog from the latest showloader.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.landanex.dev.TiaraPhotoBooth.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class nerd_GlobalFunction {
    /**
     * Supplies resources, directories, dialogs and windows to every helper; getScreeninches also
     * needs it to be an AppCompatActivity.
     */
    Activity activity;

    nerd_SharedPreferenceManager sharedPreferenceManager;
    LayoutInflater inflater;
    AlertDialog alertDialog;
    AlertDialog alertDialog_download_progress;
    /**
     * Working fields: each file method assigns them before reading them, and no method reads a
     * value left by an earlier call.
     */
    File root_directory, frame_root_directory, frame_directory, frame_img, sticker_dir, sticker_img, sticker_category_directory, sticker_category_img;
    /**
     * Views of the download dialog, looked up in show_download_progress and written by
     * set_progress.
     */
    TextView tv_downloadtext, txtProgress;
    ProgressBar progressBar;


    public nerd_GlobalFunction(Activity activity) {
        this.activity = activity;
        sharedPreferenceManager = new nerd_SharedPreferenceManager(activity);
        // showloader inflates with this inflater; show_download_progress creates its own.
        inflater = LayoutInflater.from(activity);

    }

    /**
     * File.delete removes only an empty directory, so the files in it are deleted first; returns
     * whether the directory itself went.
     */
    public boolean delete_frame_dir(String dir_name) {
        boolean is_deleted = false;
        Log.e("delete fame dir", "in");
        try {
            // Context.getDir creates the directory if it is missing, so root_directory normally
            // exists; the nested exists checks make a missing subfolder return false instead of
            // failing.
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                frame_root_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.frame_directory));
                if (frame_root_directory.exists()) {
                    frame_directory = new File(frame_root_directory.getAbsolutePath(), dir_name);
                    if (frame_directory.exists()) {
                        // listFiles returns null when the folder cannot be listed; the resulting
                        // NullPointerException is caught and reported as false. A subfolder that
                        // still has files is not removed, so the final delete then fails as well.
                        for (File file : frame_directory.listFiles()) {
                            file.delete();
                        }
                        is_deleted = frame_directory.delete();
                    }
                }
            }
        } catch (Exception e) {
            is_deleted = false;
        }
        return is_deleted;
    }

    /**
     * Returns true once the file is found, whether or not File.delete succeeds; a missing folder
     * or file gives false.
     */
    public boolean delete_frame(String dir_name, String filename) {
        boolean is_deleted = false;
        Log.e("delete frame", "in");
        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                frame_root_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.frame_directory));
                if (frame_root_directory.exists()) {
                    frame_directory = new File(frame_root_directory.getAbsolutePath(), dir_name);
                    if (frame_directory.exists()) {
                        frame_img = new File(frame_directory.getAbsolutePath(), filename);
                        if (frame_img.exists()) {
                            frame_img.delete();
                            is_deleted = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            is_deleted = false;
        }
        return is_deleted;
    }

    /**
     * Sticker folders sit under sticker_category_directory, not the frame tree, and are emptied
     * and removed in the same order as in delete_frame_dir.
     */
    public boolean delete_sticker_cat(String dir_name) {
        boolean is_deleted = false;
        Log.e("global class", "delete sticker cat");
        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    sticker_dir = new File(sticker_category_directory.getAbsolutePath(), dir_name);
                    if (sticker_dir.exists()) {
                        for (File file : sticker_dir.listFiles()) {
                            file.delete();
                        }
                        is_deleted = sticker_dir.delete();
                    }
                }
            }
        } catch (Exception e) {
            is_deleted = false;
        }
        return is_deleted;
    }

    /**
     * Like delete_frame but for the sticker tree: true means the file was found, not that it was
     * deleted.
     */
    public boolean delete_sticker(String dir_name, String filename) {
        boolean is_deleted = false;
        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    sticker_dir = new File(sticker_category_directory.getAbsolutePath(), dir_name);
                    if (sticker_dir.exists()) {
                        sticker_img = new File(sticker_dir, filename);
                        if (sticker_img.exists()) {
                            sticker_img.delete();
                            is_deleted = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            is_deleted = false;
        }
        return is_deleted;
    }

    /**
     * Returns true when the image existed and was deleted.
     */
    public boolean delete_sticker_catimage(String file_name) {
        boolean is_deleted = false;
        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    // Category images sit directly in sticker_category_directory next to the
                    // per-category folders, so only the file name is needed.
                    sticker_category_img = new File(sticker_category_directory.getAbsolutePath(), file_name);
                    if (sticker_category_img.exists()) {
                        is_deleted = sticker_category_img.delete();
                    }
                }
            }
        } catch (Exception e) {
            is_deleted = false;
        }
        return is_deleted;
    }


    /**
     * Creates the root and the frame subfolder if needed and returns the subfolder's absolute
     * path, or an empty string if anything throws. Here frame_directory holds the frame root,
     * while the delete methods use it for a single category folder.
     */
    public String get_frame_dir() {
        String path = "";
        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);

            root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);

            if (!root_directory.exists()) {
                root_directory.mkdirs();
            }
            frame_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.frame_directory));
            if (!frame_directory.exists()) {
                frame_directory.mkdirs();
            }
            path = frame_directory.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Same as get_frame_dir for the sticker tree, but with no try block, so exceptions reach the
     * caller instead of producing an empty string.
     */
    public String get_stickercat_dir() {
        String path = "";
        ContextWrapper contextWrapper = new ContextWrapper(activity);
        root_directory = contextWrapper.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
        if (!root_directory.exists()) {
            root_directory.mkdirs();
        }
        sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
        if (!sticker_category_directory.exists()) {
            sticker_category_directory.mkdirs();
        }
        path = sticker_category_directory.getAbsolutePath();
        return path;
    }


    /**
     * Builds a new non-cancelable dialog on each call and replaces the field, so set_progress and
     * its dismissal at 100 act only on the latest one. Any exception, such as a view missing from
     * the layout, is swallowed, and then no dialog appears.
     */
    public void show_download_progress(String text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            inflater = LayoutInflater.from(activity);
            View alertView = inflater.inflate(R.layout.custom_progressbar, null);
            builder.setView(alertView);
            alertDialog_download_progress = builder.create();
            alertDialog_download_progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog_download_progress.setCanceledOnTouchOutside(false);
            alertDialog_download_progress.setCancelable(false);

            tv_downloadtext = alertView.findViewById(R.id.tv_downloadtext);
            txtProgress = alertView.findViewById(R.id.txtProgress);
            progressBar = alertView.findViewById(R.id.progressBar);

            tv_downloadtext.setText(text);


            alertDialog_download_progress.getWindow().setGravity(Gravity.CENTER);
            if (!alertDialog_download_progress.isShowing())
                alertDialog_download_progress.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows value as text and as bar progress, for example 45 shows "45%". Exactly 100 dismisses
     * the dialog, and nothing clamps the value. A call before show_download_progress, or after the
     * dialog has closed, does nothing.
     */
    public void set_progress(int value) {
        if (alertDialog_download_progress != null) {
            if (alertDialog_download_progress.isShowing()) {
                txtProgress.setText(value + "%");
                progressBar.setProgress(value);
                if (value == 100) {
                    alertDialog_download_progress.dismiss();
                }
            }
        }
    }


    /**
     * Spaces become underscores in every part. With strClassName "Home Screen" and strScreenName
     * "Open Camera", Performed_event is "Home_Screen->Open_Camera", and the event name is the app
     * name followed by "_Event".
     */
    public void setAnalyticsData(String strClassName, String strScreenName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("Classname", activity.getLocalClassName().replace(" ", "_"));
        bundle.putString("Performed_event", strClassName.replace(" ", "_") + "->" + strScreenName.replace(" ", "_"));
        mFirebaseAnalytics.logEvent(activity.getString(R.string.app_name).replace(" ", "_") + "_Event", bundle);
    }

    /**
     * Works out the diagonal in inches from the pixel count and dpi of each axis. For example,
     * 1080x1920 pixels at 480 dpi gives 2.25 and 4.0 inches and a diagonal of about 4.59. Returns
     * 0.0 if the activity is not an AppCompatActivity or any call throws.
     */
    public double getScreeninches() {
        double screen_inch = 0.0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((AppCompatActivity) activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            float wi = (float) width / metrics.xdpi;
            float hi = (float) height / metrics.ydpi;

            screen_inch = Math.sqrt(Math.pow(wi, 2.0) + Math.pow(hi, 2.0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screen_inch;
    }

    public void display_toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Saves the bitmap to the shared MediaStore image collection under the title "Title" and
     * returns its content Uri, or null when insertImage returns null or throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            if (path != null) {
                return Uri.parse(path);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call creates, stores and shows a new dialog, so hideloader dismisses only the most
     * recent one. Touching outside does not cancel it, but the back button can, because
     * setCancelable keeps its default.
     */
    public void showloader() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View alertView = inflater.inflate(R.layout.custom_progress_dialog, null);
            builder.setView(alertView);
            alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tv_loading_text = alertView.findViewById(R.id.tv_loading_text);
            ProgressBar ProgressBar = alertView.findViewById(R.id.ProgressBar);
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours both system bars black on API 21 and later; the draws-system-bar flag is required
     * for those colours to take effect, and older versions are left unchanged.
     */
    public void setStatusBarblack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Does nothing if showloader never ran or its dialog has already closed.
     */
    public void hideloader() {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Math.random() * 4 falls in [0, 4). Truncation gives 0 to 3 and adding MIN gives 1 to 4, each
     * about equally likely, and only 2 returns true, so roughly one call in four does. For
     * example, 0.3 gives 1.2, then 1, then 2, so the result is true.
     */
    public boolean generate_random() {
        boolean is_true = false;
        int MIN = 1, MAX = 4;
        int random = (int) (Math.random() * ((MAX - MIN) + 1)) + MIN;
        if (random == 2) {
            is_true = true;
        } else {
            is_true = false;
        }
        return is_true;
    }

}
