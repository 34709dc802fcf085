/*
 * Runs a crop screen for the photo the main editor is showing, and hands the cropped picture back
 * to the screen that started it. onCreate reads the image from static fields on
 * nerd_MainActivity_new, sets up a CropImageView in free mode, and wires ten mode buttons, two
 * rotate buttons, a cancel button and a done button. Each mode button sets one crop mode and
 * updates a shared highlight, so only the active mode's button is green. Done crops the image,
 * turns the bitmap into a Uri through nerd_GlobalFunction and returns it as a result extra. Cancel
 * and back close the screen with a slide-down animation and set no result.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;

import java.io.ByteArrayOutputStream;

/**
 * Callers get the crop as a string Uri under "cropped_image", plus an int under "position". The
 * result code is nerd_Constants.REQUEST_CODE_EditImage, not RESULT_OK, so the receiving
 * onActivityResult must compare resultCode against that constant.
 */
public class nerd_EditImage_Activty extends Activity {

    Bitmap selectedphoto;

    Typeface tf;
    TextView tv_title;
    /**
     * Sent back unchanged under the "position" extra; nothing in this class assigns it again, so
     * the caller always receives 0.
     */
    int position = 0;
    ProgressBar loader;

    /**
     * Holds the image for the whole session: the source drawable is loaded into it, rotations and
     * mode changes act on it, and after a successful crop it shows the cropped bitmap.
     */
    CropImageView cropImageView;

    /**
     * Created first in onCreate because the status bar call and the bitmap-to-Uri step in the done
     * handler both go through it.
     */
    nerd_GlobalFunction global_function;

    ImageView backgroung_image_view;

    LinearLayout linearlayout_footer;

    ImageView imageview_rotate_left;
    ImageView imageview_rotate_right;
    ImageView iv_cancel, iv_done;

    LinearLayout ll_crop_op;

    HorizontalScrollView horizontalScrollView;


    //crop op.
    Button btn_crop_square, btn_crop_circle, btn_crop_custom, btn_crop_fit_image, btn_crop_free, btn_crop_circle_sq, btn_crop_4_3;
    /**
     * Exactly one of these ten buttons carries the green background at any time. Every click
     * handler below repaints all ten, so a new mode button must be added to every handler or two
     * buttons will stay green.
     */
    Button btn_crop_3_4, btn_crop_9_16, btn_crop_16_9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, or the inflated
        // views will not pick it up.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        global_function = new nerd_GlobalFunction(nerd_EditImage_Activty.this);
        //set status bar color ->
        global_function.setStatusBarblack();

        // Must come before any findViewById call; until the layout is set, those lookups return
        // null.
        setContentView(R.layout.nerd_edit_image);

        loader = findViewById(R.id.loader);


        tv_title = findViewById(R.id.tv_title);
        // The title comes from a string resource, so it follows the device language.
        tv_title.setText(getResources().getString(R.string.crop));
        tv_title.setTypeface(tf);

        cropImageView = findViewById(R.id.cropImageView);
        backgroung_image_view = findViewById(R.id.backgroung_image_view);
        linearlayout_footer = findViewById(R.id.linearlayout_footer);

        imageview_rotate_left = findViewById(R.id.imageview_rotate_left);
        imageview_rotate_right = findViewById(R.id.imageview_rotate_right);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_done = findViewById(R.id.iv_done);

        ll_crop_op = findViewById(R.id.ll_crop_op);
        horizontalScrollView = findViewById(R.id.crop_hori_scroll);

        //crop
        btn_crop_square = findViewById(R.id.btn_crop_square);
        // Every mode button starts with the plain border, except free, which starts green.
        btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);


        btn_crop_circle = findViewById(R.id.btn_crop_circle);
        btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);


        btn_crop_custom = findViewById(R.id.btn_crop_custom);
        btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);


        btn_crop_fit_image = findViewById(R.id.btn_crop_fit_image);
        btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);


        btn_crop_free = findViewById(R.id.btn_crop_free);
        // Free starts highlighted because setCropMode(FREE) below makes free the starting mode, so
        // the highlight and the actual mode agree before any click.
        btn_crop_free.setBackgroundResource(R.drawable.nerd_green_imageview_bg);

        btn_crop_circle_sq = findViewById(R.id.btn_crop_circle_sq);
        btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);

        btn_crop_4_3 = findViewById(R.id.btn_crop_4_3);
        btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);

        btn_crop_3_4 = findViewById(R.id.btn_crop_3_4);
        btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);

        btn_crop_9_16 = findViewById(R.id.btn_crop_9_16);
        btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);

        btn_crop_16_9 = findViewById(R.id.btn_crop_16_9);
        btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reuses the back path, so it animates the same way and returns no result;
                // the caller then sees the Android default of RESULT_CANCELED.
                onBackPressed();
            }
        });

        try {

            // Clears any touch listener set on the view, so drags reach CropImageView's own
            // handling and move the crop frame.
            cropImageView.setOnTouchListener(null);
            // Handles and guide lines stay visible for the whole edit; the done handler hides both
            // once the crop succeeds.
            cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
            cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
            // The frame is white while editing and turns black after a crop, which marks the edit
            // as finished.
            cropImageView.setFrameColor(getResources().getColor(R.color.white));
            // Sets the library's frame animations to 200 milliseconds.
            cropImageView.setAnimationDuration(200);

            selectedphoto = null;


            cropImageView.setCropMode(CropImageView.CropMode.FREE);

        } catch (Exception e) {
            e.printStackTrace();
            selectedphoto = null;
            // If setup throws, the user sees an unsupported-image message and the activity is
            // asked to finish.
            Toast.makeText(nerd_EditImage_Activty.this, getString(R.string.unsupported_image), Toast.LENGTH_SHORT).show();
            finish();

        }

        // When the unfiltered drawable is set, it is cropped, so filters are not baked into the
        // crop. Otherwise the crop uses whatever drawable the main screen's image view shows.
        if (nerd_MainActivity_new.unfilterd_drawable == null) {
            cropImageView.setImageDrawable(nerd_MainActivity_new.iv_capturedimage.getDrawable());
        } else {
            cropImageView.setImageDrawable(nerd_MainActivity_new.unfilterd_drawable);
        }


        iv_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Only the CropCallback acts on the result. The cropped bitmap reaches
                    // onSuccess, and the SaveCallback bodies are empty.
                    cropImageView.startCrop(Uri.parse(""), new CropCallback() {

                        @Override
                        public void onSuccess(Bitmap cropped) {

                            // Hides the handles and guides and turns the frame black, so the
                            // screen shows a plain finished image during the short time before
                            // finish().
                            cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
                            cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
                            cropImageView.setFrameColor(getResources().getColor(R.color.black));
                            cropImageView.setImageDrawable(null);
                            // The old drawable is cleared first, then the cropped bitmap is shown
                            // on its own.
                            cropImageView.setImageBitmap(cropped);

                            // Turns cropping off so the displayed result can no longer be resized
                            // or moved by touch.
                            cropImageView.setCropEnabled(false);

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            cropped.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // The Uri, not the bitmap, goes into the result intent, so the caller
                            // reloads the image from this Uri.
                            Uri myUri = global_function.getImageUri(nerd_EditImage_Activty.this, cropped);

                            // If no Uri comes back, nothing is returned and the activity stays
                            // open with cropping off and handles hidden. The user can then only
                            // leave through cancel or back.
                            if (myUri != null) {
                                Intent returnIntent = new Intent();
                                // The key names "cropped_image" and "position" must match the ones
                                // the caller reads.
                                returnIntent.putExtra("cropped_image", myUri.toString());
                                returnIntent.putExtra("position", position);

                                // finish() right after setResult sends the intent to the caller.
                                // Without it, the result is only delivered when the user leaves
                                // the screen.
                                setResult(nerd_Constants.REQUEST_CODE_EditImage, returnIntent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, new SaveCallback() {

                        @Override
                        public void onSuccess(Uri outputUri) {

                        }

                        @Override
                        public void onError(Throwable e) {


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        imageview_rotate_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no drawable loaded there is nothing to rotate, so the click does nothing.
                if (cropImageView.getDrawable() != null) {
                    // ROTATE_M90D turns the image 90 degrees counter-clockwise; the right-hand
                    // button uses ROTATE_90D for clockwise.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                }

            }
        });

        imageview_rotate_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cropImageView.getDrawable() != null) {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                }

            }
        });

        //crop
        btn_crop_square.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked button turns green and the other nine get the border. For example,
                // tapping square after the screen opens moves the green from free to square, and
                // only square stays highlighted.
                btn_crop_square.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // SQUARE locks the frame to a 1:1 ratio.
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

            }
        });


        btn_crop_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // Same highlight pattern with circle as the active button, then switches the
                // library to its circle crop mode.
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);

            }
        });

        btn_crop_circle_sq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // Highlights the circle-square button and selects the library's CIRCLE_SQUARE
                // mode.
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);

            }
        });

        btn_crop_custom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // CUSTOM selects the library's custom-ratio mode; this class sets no ratio of its
                // own for it.
                cropImageView.setCropMode(CropImageView.CropMode.CUSTOM);

            }
        });


        btn_crop_fit_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // FIT_IMAGE locks the frame to the loaded image's own aspect ratio.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

            }
        });


        btn_crop_free.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_free.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // Returns to the unconstrained mode the screen starts in, so the frame can be
                // dragged to any width and height.
                cropImageView.setCropMode(CropImageView.CropMode.FREE);

            }
        });


        btn_crop_4_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // Width to height 4:3. Compared with the 3:4 button below, the two numbers are
                // swapped, so one gives a landscape frame and the other a portrait frame.
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);

            }
        });

        btn_crop_3_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // Width to height 3:4, the portrait counterpart of 4:3.
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);

            }
        });


        btn_crop_9_16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

                // Width to height 9:16, a tall portrait frame.
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);

            }
        });


        btn_crop_16_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);

                // Width to height 16:9, a wide landscape frame.
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes a plain Activity. The extra finish() keeps the
        // close explicit, and the transition below overrides the default exit animation.
        super.onBackPressed();
        finish();
        // The incoming screen does not move while this one slides down, so the crop screen appears
        // to drop away.
        overridePendingTransition(R.anim.nerd_slide_nochange, R.anim.nerd_slide_down);
    }


}
