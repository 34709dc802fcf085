/*
 * Robolectric tests of the editor, run with native graphics so bitmaps hold real pixels. Each test
 * starts an editor over a test media store, then drives the gallery, crop, filter, light, picker
 * and drag paths through clicks, taps, touch events and delivered activity results. The tests
 * check the views and static fields the editor leaves behind.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_CostumeActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_EditImage_Activty;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_MainActivity_new;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_StickerStuffActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class nerd_EditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    nerd_MainActivity_new editor;

    @Before
    public void setUp() {
        // Installed before the editor starts, so saves land in nerd_TestMediaStore.dir.
        nerd_TestMediaStore.install();
        editor = start(nerd_MainActivity_new.class);
        // Runs main-looper work due within the first 100 ms of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Bitmap photo() {
        return ((BitmapDrawable) nerd_MainActivity_new.iv_capturedimage.getDrawable()).getBitmap();
    }

    /** Picks a photo of this size, half red and half blue, through the Gallery button. */
    void pick_photo(int width, int height) throws Exception {
        // Example: for a width of 40, columns 0 to 19 are red and columns 20 to 39 are blue.
        Bitmap picked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                picked.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back the exact colours.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.btn_gallery).performClick();
        // Pops the intent the button fired; the asserts check it is a pick from external images.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers the result to the editor's onActivityResult, which opens the file Uri and
        // decodes it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void gallery_shows_the_picked_photo_and_save_inserts_the_picture() throws Exception {
        pick_photo(40, 20);
        assertEquals(40, photo().getWidth());
        assertEquals(Color.RED, photo().getPixel(0, 0));

        editor.findViewById(R.id.btn_save).performClick();
        assertEquals(editor.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // The first file in the media store directory holds the saved picture, which is as wide as
        // the editing area.
        Bitmap saved = BitmapFactory.decodeFile(nerd_TestMediaStore.dir.listFiles()[0].getPath());
        assertEquals(editor.findViewById(R.id.fl_editing_area).getWidth(), saved.getWidth());
    }

    @Test
    public void crop_returns_the_chosen_shape_of_the_rotated_photo_to_the_editor() throws Exception {
        pick_photo(40, 20);
        editor.findViewById(R.id.btn_crop).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        // Builds the crop screen from the very intent the editor started, running it through
        // setup.
        nerd_EditImage_Activty crop = Robolectric.buildActivity(nerd_EditImage_Activty.class, open).setup().get();

        crop.findViewById(R.id.btn_crop_square).performClick();
        // The chosen shape button takes the green background, and the free-crop button falls back
        // to the border.
        assertEquals(R.drawable.nerd_green_imageview_bg, shadowOf(crop.findViewById(R.id.btn_crop_square).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.nerd_btn_border, shadowOf(crop.findViewById(R.id.btn_crop_free).getBackground()).getCreatedFromResId());
        crop.findViewById(R.id.imageview_rotate_right).performClick();
        crop.findViewById(R.id.iv_done).performClick();

        // The crop screen answers with REQUEST_CODE_EditImage as its result code, which the editor
        // requires.
        assertEquals(nerd_Constants.REQUEST_CODE_EditImage, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        shadowOf(editor).receiveResult(open, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // 40x20 turned right is 20x40; its centred square is the red half's lower part over the blue
        assertEquals(20, photo().getWidth());
        assertEquals(20, photo().getHeight());
        // Thresholds rather than exact colours allow for blending when the image is rotated and
        // scaled.
        assertTrue(Color.red(photo().getPixel(10, 0)) > 200 && Color.blue(photo().getPixel(10, 0)) < 60);
        assertTrue(Color.blue(photo().getPixel(10, 19)) > 200 && Color.red(photo().getPixel(10, 19)) < 60);
    }

    @Test
    public void crop_of_a_filtered_photo_starts_from_the_original() {
        // No photo is picked here, so filter 1 is applied to the photo the editor started with.
        tap((RecyclerView) editor.findViewById(R.id.rv_filters), 1);
        editor.findViewById(R.id.btn_crop).performClick();
        nerd_EditImage_Activty crop = Robolectric.buildActivity(nerd_EditImage_Activty.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // assertSame checks that the crop screen got the kept original object itself, not the
        // filtered bitmap.
        assertSame(nerd_MainActivity_new.unfilterd_drawable, ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable());
    }

    @Test
    public void a_filter_changes_the_photo_and_position_0_gives_the_original_back() {
        RecyclerView filters = editor.findViewById(R.id.rv_filters);
        assertEquals(nerd_Constants.TOTAL_EFFECTS, filters.getAdapter().getItemCount());
        int original = photo().getPixel(0, 0);
        // the demo photo is the previews' picture, so the photo must turn into the preview tapped
        for (int position : new int[]{1, 2, 3}) {
            tap(filters, position);
            ImageView preview = filters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_effects);
            assertEquals(((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0), photo().getPixel(0, 0));
            assertNotEquals(original, photo().getPixel(0, 0));
            // The tapped preview also shows its selection mark.
            assertEquals(View.VISIBLE, filters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_selected).getVisibility());
        }
        // Position 0 must restore the exact original pixel, not a refiltered copy.
        tap(filters, 0);
        assertEquals(original, photo().getPixel(0, 0));
    }

    @Test
    public void a_light_lies_over_the_photo_until_no_effect_is_chosen() {
        RecyclerView lights = editor.findViewById(R.id.rv_lights);
        // One item for each light effect, plus the no-light item at position 0.
        assertEquals(nerd_Constants.effect.length + 1, lights.getAdapter().getItemCount());
        ImageView light = editor.findViewById(R.id.iv_light);
        tap(lights, 3);
        assertEquals(View.VISIBLE, light.getVisibility());
        // Position 3 maps to effect[2], because position 0 is the no-light entry.
        assertEquals(nerd_Constants.effect[2], shadowOf(light.getDrawable()).getCreatedFromResId());
        tap(lights, 0);
        assertEquals(View.GONE, light.getVisibility());
    }

    @Test
    public void costume_and_sticker_open_their_pickers() {
        // Each click queues one intent; getNextStartedActivity reads them back in order.
        editor.findViewById(R.id.btn_costume).performClick();
        assertEquals(nerd_CostumeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.findViewById(R.id.btn_sticker).performClick();
        assertEquals(nerd_StickerStuffActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a_layer_follows_one_finger() {
        // A blank 10 by 10 layer is enough, since only its position is checked.
        nerd_MainActivity_new.loadSticker(new BitmapDrawable(editor.getResources(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        FrameLayout area = editor.findViewById(R.id.fl_editing_area);
        View layer = area.getChildAt(area.getChildCount() - 1);
        long now = android.os.SystemClock.uptimeMillis();
        // The layer starts at (0, 0), so the touch at (5, 5) sets an offset of -5 on both axes,
        // and the move to (35, 25) lands the layer at (30, 20).
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, 35, 25, 0));
        assertEquals(30f, layer.getX(), 0.01f);
        assertEquals(20f, layer.getY(), 0.01f);
    }
}
