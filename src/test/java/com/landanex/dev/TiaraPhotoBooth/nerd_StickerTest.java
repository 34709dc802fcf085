/*
 * Drives the sticker picker against StubBackend. setUp runs a full sync, so sticker categories 21
 * and 22 (hearts and stars) are stored, and it opens the editor, whose editing area is where a
 * chosen sticker ends up. The tests download the first category, switch between categories and
 * hand a sticker to the editor. They also cover pressing Download all with no categories stored,
 * and a download whose image the server lacks.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_MainActivity_new;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_StickerStuffActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class nerd_StickerTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so catalogue edits
     * never leak into another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StubBackend backend;
    File catalogue_dir;
    nerd_MainActivity_new editor;
    nerd_StickerStuffActivity picker;

    @Before
    public void setUp() throws Exception {
        // The catalogue lives in the test's own folder so a test can edit the served JSON before
        // the picker downloads.
        catalogue_dir = folder.newFolder("catalogue");
        backend = start_backend(catalogue_dir);
        grant_permissions();
        set_online(true);
        // The sync stores the categories but none of their stickers; those are fetched only when
        // Download all is pressed in the picker.
        sync_to_start_screen();
        editor = start(nerd_MainActivity_new.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Shared opening for the download tests: it expects two categories with hearts selected first
     * and its download panel showing, then presses Download all. The picker it opens is kept in
     * the field for the caller.
     */
    void download_first_category() throws Exception {
        picker = start(nerd_StickerStuffActivity.class);
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rv_categories)).getAdapter().getItemCount());
        assertEquals("hearts", ((TextView) picker.findViewById(R.id.tv_sticker_name)).getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_sticker_download).getVisibility());
        picker.findViewById(R.id.tv_download_all).performClick();
    }

    @Test
    public void download_a_category_then_hand_a_sticker_to_the_editor() throws Exception {
        download_first_category();
        final GridView grid = picker.findViewById(R.id.gridView_list);
        // The download finishes asynchronously, so wait_until polls until the grid is visible and
        // lists both hearts stickers.
        wait_until(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 2);
        // Downloaded stickers are saved under stickers/<category name> inside the app's private
        // TiaraPhotoBooth directory.
        File hearts = new File(picker.getDir("TiaraPhotoBooth", Context.MODE_PRIVATE), "stickers/hearts");
        assertTrue(new File(hearts, "red_heart.png").length() > 0);
        assertTrue(new File(hearts, "pink_heart.png").length() > 0);

        RecyclerView categories = picker.findViewById(R.id.rv_categories);
        // Stars has not been downloaded, so selecting it shows the download panel. Selecting
        // hearts again must show its grid without another download.
        tap(categories, 1);
        assertEquals("stars", ((TextView) picker.findViewById(R.id.tv_sticker_name)).getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_sticker_download).getVisibility());
        tap(categories, 0);
        assertEquals(View.VISIBLE, grid.getVisibility());

        FrameLayout editing_area = editor.findViewById(R.id.fl_editing_area);
        int layers = editing_area.getChildCount();
        // Clicking position 1 picks the second sticker. The editor gains exactly one layer, and
        // the picker finishes so the editor comes back.
        grid.performItemClick(null, 1, 1);
        assertEquals(layers + 1, editing_area.getChildCount());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void download_with_no_category_stored_hides_the_loader() {
        nerd_FramesDbHelper db = new nerd_FramesDbHelper(editor);
        // With both categories deleted, Download all has nothing to fetch and must dismiss its
        // loader dialog instead of leaving it spinning.
        db.delete_stickercat_Category("21");
        db.delete_stickercat_Category("22");
        picker = start(nerd_StickerStuffActivity.class);
        picker.findViewById(R.id.tv_download_all).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void a_failed_sticker_download_offers_retry_or_exit() throws Exception {
        JsonObject catalogue = read_catalogue(catalogue_dir);
        // Item 1002's photo now names a file the backend does not have, so the hearts download
        // fails.
        item(catalogue, "1002").addProperty("photo", "missing_heart.png");
        write_catalogue(catalogue_dir, catalogue);
        download_first_category();
        // The instanceof check tells the androidx failure dialog apart from other dialogs such as
        // the loader, and the wait lasts until that dialog is actually showing.
        wait_until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button is the exit choice, and it must finish the picker.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picker.isFinishing());
    }
}
