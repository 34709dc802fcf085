/*
 * Runs the photo editor. One FrameLayout holds the photo view, a light overlay and any layers
 * added by loadSticker, and save renders that whole frame into a bitmap. A new photo comes back
 * through onActivityResult, from either the gallery pick or the crop screen; it is decoded,
 * unfilterd_drawable is cleared, and apply_filter(0) makes it the new original. Every later filter
 * tap filters that kept original rather than the current image, so filters do not stack. The
 * static fields are set in onCreate, so loadSticker needs an editor to have been created first.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_adapter.nerd_Filter_Adapter;
import com.landanex.dev.TiaraPhotoBooth.nerd_adapter.nerd_Light_Adapter;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_BrokenLightModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_EffectModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_RecyclerItemClickListener;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editor: the photo with its filter, light, costume and sticker layers, and the buttons that open
 * the gallery, the costume and sticker pickers, the crop screen and save.
 */
public class nerd_MainActivity_new extends AppCompatActivity {

    /** Position last picked in the costume grid. */
    public static int selected_pos;
    /** The photo as it was before a filter, kept for position 0 and for the crop screen. */
    public static Drawable unfilterd_drawable;
    /**
     * Static so code outside this instance can reach the shown photo; apply_filter and
     * onActivityResult read and replace its drawable.
     */
    public static ImageView iv_capturedimage;
    /**
     * Static target of loadSticker; children added later draw above earlier ones, and save draws
     * all of them.
     */
    static FrameLayout fl_editing_area;

    /**
     * Light overlay: hidden and emptied when light position 0 is chosen, otherwise showing the
     * chosen light's resource.
     */
    ImageView iv_light;
    Button btn_gallery, btn_costume, btn_sticker, btn_crop, btn_save;
    RecyclerView rv_filters, rv_lights;
    /**
     * One model per filter position, TOTAL_EFFECTS in all; the list index is the adapter position
     * that apply_filter receives, and only index 0 starts selected.
     */
    ArrayList<nerd_EffectModel> effectModels = new ArrayList<>();
    /**
     * Index 0 is the no-light entry, so position p holds nerd_Constants.effect[p - 1]; for
     * example, position 3 shows effect[2].
     */
    ArrayList<nerd_BrokenLightModel> light_arraylist = new ArrayList<>();
    nerd_Filter_Adapter filter_adapter;
    nerd_Light_Adapter light_adapter;
    nerd_GlobalFunction globalFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_main_new);
        globalFunction = new nerd_GlobalFunction(this);
        fl_editing_area = findViewById(R.id.fl_editing_area);
        iv_capturedimage = findViewById(R.id.iv_capturedimage);
        iv_light = findViewById(R.id.iv_light);
        // Cleared because the field is static and could still hold a photo from an earlier editor;
        // apply_filter captures whatever the view shows at the first filter tap.
        unfilterd_drawable = null;

        for (int i = 0; i < nerd_Constants.TOTAL_EFFECTS; i++) {
            // Each entry gets its own PhotoFilter instance and its index as its label.
            effectModels.add(new nerd_EffectModel(String.valueOf(i), new PhotoFilter(), i == 0));
        }
        filter_adapter = new nerd_Filter_Adapter(this, effectModels);
        rv_filters = findViewById(R.id.rv_filters);
        // Two rows filled column by column, so the adapter's previews read in order.
        rv_filters.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        rv_filters.setAdapter(filter_adapter);
        rv_filters.addOnItemTouchListener(new nerd_RecyclerItemClickListener(this, rv_filters, new nerd_RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                apply_filter(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Thumbnail 0 marks "no light"; this entry starts selected, matching the overlay's
        // starting state.
        light_arraylist.add(new nerd_BrokenLightModel(0, true));
        for (int effect : nerd_Constants.effect) {
            light_arraylist.add(new nerd_BrokenLightModel(effect, false));
        }
        light_adapter = new nerd_Light_Adapter(this, light_arraylist);
        rv_lights = findViewById(R.id.rv_lights);
        rv_lights.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_lights.setAdapter(light_adapter);
        rv_lights.addOnItemTouchListener(new nerd_RecyclerItemClickListener(this, rv_lights, new nerd_RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Exactly one entry ends up selected, and notifyDataSetChanged redraws every item
                // so the old mark disappears.
                for (int i = 0; i < light_arraylist.size(); i++) {
                    light_arraylist.get(i).setIs_selcted(i == position);
                }
                light_adapter.notifyDataSetChanged();
                if (position == 0) {
                    iv_light.setImageDrawable(null);
                    iv_light.setVisibility(View.GONE);
                } else {
                    // The stored thumbnail value doubles as the overlay's drawable resource id.
                    iv_light.setImageResource(light_arraylist.get(position).getThumbnail());
                    iv_light.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        btn_gallery = findViewById(R.id.btn_gallery);
        btn_costume = findViewById(R.id.btn_costume);
        btn_sticker = findViewById(R.id.btn_sticker);
        btn_crop = findViewById(R.id.btn_crop);
        btn_save = findViewById(R.id.btn_save);
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back in onActivityResult under PICK_IMAGE_SELECT, with
                // its Uri in the result data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, nerd_Constants.PICK_IMAGE_SELECT);
            }
        });
        btn_costume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(nerd_MainActivity_new.this, nerd_CostumeActivity.class));
                overridePendingTransition(R.anim.nerd_slide_up, R.anim.nerd_slide_nochange);
            }
        });
        btn_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(nerd_MainActivity_new.this, nerd_StickerStuffActivity.class));
                overridePendingTransition(R.anim.nerd_slide_up, R.anim.nerd_slide_nochange);
            }
        });
        btn_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop screen must answer with REQUEST_CODE_EditImage as its result code, not
                // RESULT_OK, or onActivityResult ignores it.
                startActivityForResult(new Intent(nerd_MainActivity_new.this, nerd_EditImage_Activty.class), nerd_Constants.REQUEST_CODE_EditImage);
                overridePendingTransition(R.anim.nerd_slide_up, R.anim.nerd_slide_nochange);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders every child of the frame, including the light and all layers, at the
                // frame's current size. The frame must already be laid out, because
                // Bitmap.createBitmap rejects a width or height of 0.
                Bitmap picture = Bitmap.createBitmap(fl_editing_area.getWidth(), fl_editing_area.getHeight(), Bitmap.Config.ARGB_8888);
                fl_editing_area.draw(new Canvas(picture));
                // The toast appears only when getImageUri returns a Uri; a null result shows
                // nothing.
                if (globalFunction.getImageUri(nerd_MainActivity_new.this, picture) != null) {
                    globalFunction.display_toast(getString(R.string.saved));
                }
            }
        });
    }

    /**
     * Applies the filter whose preview the adapter shows at this position to the unfiltered photo:
     * odd positions show filters one to eight, even ones from 2 show nine to sixteen, 0 the photo.
     */
    void apply_filter(int position) {
        // Same single-selection update as the light list, so only the tapped preview gets the
        // mark.
        for (int i = 0; i < effectModels.size(); i++) {
            effectModels.get(i).setIs_selcted(i == position);
        }
        filter_adapter.notifyDataSetChanged();
        // Captured only once per photo, and later taps reuse it. So filter 2 after filter 1 starts
        // from the original, not from filter 1's output.
        if (unfilterd_drawable == null) {
            unfilterd_drawable = iv_capturedimage.getDrawable();
        }
        // Position 0 puts the kept original back without filtering.
        if (position == 0) {
            iv_capturedimage.setImageDrawable(unfilterd_drawable);
            return;
        }
        // Needs a BitmapDrawable. After onActivityResult it is one, because setImageBitmap wraps
        // the decoded bitmap that way.
        Bitmap original = ((BitmapDrawable) unfilterd_drawable).getBitmap();
        PhotoFilter filter = effectModels.get(position).getPhotoFilter();
        // Odd positions map to (position + 1) / 2 and even ones to 8 + position / 2. For example,
        // 1 gives filter 1, 3 gives 2, 15 gives 8, 2 gives 9 and 16 gives 16; any result above 15
        // falls through to the default.
        int filter_no = position % 2 == 1 ? (position + 1) / 2 : 8 + position / 2;
        Bitmap filtered;
        switch (filter_no) {
            case 1: filtered = filter.one(this, original); break;
            case 2: filtered = filter.two(this, original); break;
            case 3: filtered = filter.three(this, original); break;
            case 4: filtered = filter.four(this, original); break;
            case 5: filtered = filter.five(this, original); break;
            case 6: filtered = filter.six(this, original); break;
            case 7: filtered = filter.seven(this, original); break;
            case 8: filtered = filter.eight(this, original); break;
            case 9: filtered = filter.nine(this, original); break;
            case 10: filtered = filter.ten(this, original); break;
            case 11: filtered = filter.eleven(this, original); break;
            case 12: filtered = filter.twelve(this, original); break;
            case 13: filtered = filter.thirteen(this, original); break;
            case 14: filtered = filter.fourteen(this, original); break;
            case 15: filtered = filter.fifteen(this, original); break;
            default: filtered = filter.sixteen(this, original); break;
        }
        // Only the view changes; unfilterd_drawable keeps the original for the next tap.
        iv_capturedimage.setImageBitmap(filtered);
    }

    /**
     * Adds the drawable as a new layer over the photo; one finger drags it.
     */
    public static void loadSticker(Drawable drawable) {
        ImageView layer = new ImageView(fl_editing_area.getContext());
        layer.setImageDrawable(drawable);
        layer.setOnTouchListener(new View.OnTouchListener() {
            // Offset from the finger to the layer's top-left corner, in raw screen coordinates,
            // taken on each ACTION_DOWN and kept per layer.
            float dx, dy;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Example: a layer at (0, 0) touched at raw (5, 5) stores dx = dy = -5. A move
                    // to (35, 25) then puts it at (30, 20), so the grab point stays under the
                    // finger.
                    dx = view.getX() - event.getRawX();
                    dy = view.getY() - event.getRawY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    view.setX(event.getRawX() + dx);
                    view.setY(event.getRawY() + dy);
                }
                // Consuming every event, ACTION_DOWN included, keeps the later move events coming
                // to this layer.
                return true;
            }
        });
        // Added last, so it draws above the photo, the light and earlier layers, and save includes
        // it.
        fl_editing_area.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri photo = null;
        // A gallery result counts only with RESULT_OK and a data intent carrying the picked Uri.
        if (requestCode == nerd_Constants.PICK_IMAGE_SELECT && resultCode == RESULT_OK && data != null) {
            photo = data.getData();
        } else if (requestCode == nerd_Constants.REQUEST_CODE_EditImage && resultCode == nerd_Constants.REQUEST_CODE_EditImage && data != null) {
            photo = Uri.parse(data.getStringExtra("cropped_image"));
        }
        if (photo == null) {
            return;
        }
        // The stream is closed by try-with-resources. An undecodable image yields null and leaves
        // the editor unchanged, and any exception is only printed.
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                iv_capturedimage.setImageBitmap(bitmap);
                // Clearing first makes apply_filter(0) capture the new bitmap as the original and
                // move the filter selection back to position 0.
                unfilterd_drawable = null;
                apply_filter(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
