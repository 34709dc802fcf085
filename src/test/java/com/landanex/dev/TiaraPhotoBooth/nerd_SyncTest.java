/*
 * Exercises the splash-screen sync from start to finish. StubBackend serves a catalogue JSON and
 * its images from a temporary folder. The splash stores the catalogue rows in the frames database,
 * saves the images under the app's private TiaraPhotoBooth directory and starts the next screen.
 * Tests edit the served catalogue between syncs with read_catalogue, item and write_catalogue,
 * then inspect the results through raw SQL row counts and file checks. Other tests cover going
 * offline, failed downloads, a 404, a server that sends another app's data or stops, and the
 * permission prompt.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_AdActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_CostumeActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_Splash;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class nerd_SyncTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StubBackend backend;
    Context context;
    File catalogue_dir;

    @Before
    public void setUp() throws Exception {
        catalogue_dir = folder.newFolder("catalogue");
        // Each test gets its own backend serving its own catalogue folder, and tearDown stops it.
        backend = start_backend(catalogue_dir);
        grant_permissions();
        // Every test starts online; the offline tests switch this off explicitly.
        set_online(true);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the number of rows matters, so any query text works. The cursor is closed by
     * try-with-resources before the count is returned.
     */
    int count(String query) {
        SQLiteDatabase db = new nerd_FramesDbHelper(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery(query, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Resolves a name inside the app's private TiaraPhotoBooth directory, which is where the
     * downloaded frame and sticker images are expected.
     */
    File app_dir(String name) {
        return new File(context.getDir("TiaraPhotoBooth", Context.MODE_PRIVATE), name);
    }

    @Test
    public void first_sync_stores_the_catalogue_downloads_its_images_and_opens_the_start_screen() throws Exception {
        // sync_to_start_screen runs the splash and returns the intent it started next.
        Intent next = sync_to_start_screen();

        assertEquals(nerd_AdActivity.class.getName(), next.getComponent().getClassName());
        nerd_SharedPreferenceManager preferences = new nerd_SharedPreferenceManager(context);
        // last_synced is expected to equal the change stamp of the served catalogue.
        assertEquals("2026-01-12 08:00:00", preferences.getlast_synced());
        // The launch counter is expected to read one after the first launch.
        assertEquals(1, preferences.get_app_opend());
        assertEquals(2, count("SELECT * FROM Frames_Category"));
        assertEquals(4, count("SELECT * FROM Frames WHERE is_download='1'"));
        assertEquals(2, count("SELECT * FROM Sticker_Category WHERE is_download='1'"));
        // Sticker rows stay empty after a sync. Only the categories and their images are fetched
        // here; the stickers come when a category is downloaded in the picker.
        assertEquals(0, count("SELECT * FROM Sticker"));
        // Each frame image must exist and be non-empty. The frame name is passed as the assertion
        // message, so a failure names the missing file.
        for (String frame : new String[]{"gold_tiara.png", "silver_tiara.png", "party_hat.png", "top_hat.png"}) {
            assertTrue(frame, new File(app_dir("frames"), frame).length() > 0);
        }
        assertTrue(new File(app_dir("stickers"), "hearts.png").length() > 0);
        assertTrue(new File(app_dir("stickers"), "stars.png").length() > 0);
    }

    /**
     * Besides the edited field, every change moves the item's change stamp later than the first
     * catalogue's. The incremental test expects last_synced to follow that new stamp.
     */
    void change(String id, String key, String value) throws Exception {
        JsonObject catalogue = read_catalogue(catalogue_dir);
        item(catalogue, id).addProperty(key, value);
        item(catalogue, id).addProperty("changed", "2026-02-01 10:00:00");
        write_catalogue(catalogue_dir, catalogue);
    }

    @Test
    public void incremental_sync_applies_adds_updates_and_deletions() throws Exception {
        sync_to_start_screen();
        JsonObject catalogue = read_catalogue(catalogue_dir);
        // Frame 103 is a deep copy of frame 101 with a new id and photo, added to category 1's
        // Frames array. Its image is copied from gold_tiara on the server side so that its
        // download succeeds.
        JsonObject crystal = item(catalogue, "101").deepCopy();
        crystal.addProperty("id", "103");
        crystal.addProperty("photo", "crystal_tiara.png");
        crystal.addProperty("changed", "2026-02-01 10:00:00");
        item(catalogue, "1").getAsJsonArray("Frames").add(crystal);
        write_catalogue(catalogue_dir, catalogue);
        Files.copy(new File(catalogue_dir, "files/tiaras/gold_tiara.png").toPath(), new File(catalogue_dir, "files/tiaras/crystal_tiara.png").toPath());
        // The worked count: the first sync leaves four frames. Adding 103 and deleting 102 still
        // leaves four. Deleting category 2 must also remove its two frames, so two remain (101 and
        // 103) in one category.
        change("102", "is_delete", "1");
        change("2", "is_delete", "1");
        change("21", "display_order", "5");
        change("22", "is_delete", "1");

        Intent next = sync_to_start_screen();

        assertEquals(nerd_AdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-02-01 10:00:00", new nerd_SharedPreferenceManager(context).getlast_synced());
        assertEquals(2, count("SELECT * FROM Frames WHERE is_download='1' AND id IN ('101','103')"));
        assertEquals(2, count("SELECT * FROM Frames"));
        assertEquals(1, count("SELECT * FROM Frames_Category"));
        assertTrue(new File(app_dir("frames"), "crystal_tiara.png").length() > 0);
        // sticker category 22 (stars) is deleted with its image, 21 (hearts) updated
        assertEquals(1, count("SELECT * FROM Sticker_Category WHERE id='21' AND display_order='5' AND is_download='1'"));
        assertEquals(1, count("SELECT * FROM Sticker_Category"));
        assertFalse(new File(app_dir("stickers"), "stars.png").exists());
        assertTrue(new File(app_dir("stickers"), "hearts.png").exists());
        // The costume screen lists only the frames that are left.
        nerd_CostumeActivity costumes = start(nerd_CostumeActivity.class);
        assertEquals(2, ((RecyclerView) costumes.findViewById(R.id.recyclerview_frames)).getAdapter().getItemCount());

        // A further sync with no catalogue changes must not add rows back.
        assertEquals(nerd_AdActivity.class.getName(), sync_to_start_screen().getComponent().getClassName());
        assertEquals(2, count("SELECT * FROM Frames"));
    }

    @Test
    public void deletions_remove_no_file_for_a_name_that_is_not_plain() throws Exception {
        sync_to_start_screen();
        // A file is created one level above stickers, beside that folder, with the same name that
        // category 22's photo will point to through a parent step.
        File outside = new File(app_dir("stickers").getParentFile(), "stars.png");
        assertTrue(outside.createNewFile());
        change("22", "photo", "../stars.png");
        change("22", "is_delete", "1");

        // The sync must delete category 22's row, yet the file outside the stickers folder must
        // still exist afterwards.
        sync_to_start_screen();

        assertEquals(0, count("SELECT * FROM Sticker_Category WHERE id='22'"));
        assertTrue(outside.exists());
    }

    @Test
    public void offline_with_downloaded_frames_opens_the_start_screen() throws Exception {
        sync_to_start_screen();
        // Once frames have been downloaded, being offline must not stop the start screen from
        // opening.
        set_online(false);
        assertEquals(nerd_AdActivity.class.getName(), sync_to_start_screen().getComponent().getClassName());
    }

    @Test
    public void offline_without_frames_asks_for_internet_until_retry_finds_it() throws Exception {
        set_online(false);
        nerd_Splash splash = start(nerd_Splash.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());

        // Retry while still offline must show a new No Internet dialog, not leave the old one
        // open.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        set_online(true);
        // a Wi-Fi-only device has no mobile network at all
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        wait_until(() -> count("SELECT * FROM Frames WHERE is_download='1'") == 4 && shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void exit_on_the_no_internet_dialog_leaves() {
        set_online(false);
        nerd_Splash splash = start(nerd_Splash.class);
        // The negative button on the No Internet dialog exits the splash.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failed_frame_download_offers_retry_once_all_have_reported() throws Exception {
        // Frame 202 and sticker category 22 now name images the server lacks.
        change("202", "photo", "missing_hat.png");
        change("22", "photo", "missing_stars.png");
        // Keeping the dialog that existed before the start lets the wait tell when this splash has
        // shown its own dialog, which happens only after every download has reported.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        final nerd_Splash splash = start(nerd_Splash.class);
        wait_until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);

        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Three of the four frames must be marked downloaded, and no next screen may be started
        // yet.
        assertEquals(3, count("SELECT * FROM Frames WHERE is_download='1'"));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        // the server gets the file; Retry downloads it, and the missing sticker image does not stop the start
        Files.copy(new File(catalogue_dir, "files/hats/top_hat.png").toPath(), new File(catalogue_dir, "files/hats/missing_hat.png").toPath());
        // Retry fetches the frame that is now on the server. Category 22's image is still missing,
        // so only category 21 is marked downloaded, yet the start screen must open.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        wait_until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(4, count("SELECT * FROM Frames WHERE is_download='1'"));
        assertEquals(1, count("SELECT * FROM Sticker_Category WHERE is_download='1'"));
    }

    @Test
    public void a_404_hides_the_loader() throws Exception {
        // BASE_URL is a static field. Pointing it at a path the backend does not serve makes the
        // catalogue request fail with a 404; the loader must be hidden and nothing recorded in
        // last_synced.
        nerd_Constants.BASE_URL = backend.baseUrl() + "gone/";
        start(nerd_Splash.class);
        wait_until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", new nerd_SharedPreferenceManager(context).getlast_synced());
    }

    @Test
    public void a_refused_or_failed_sync_still_opens_the_start_screen() throws Exception {
        JsonObject catalogue = read_catalogue(catalogue_dir);
        // The catalogue's first apps entry now names a different package. The splash must still
        // reach the start screen and leave no loader dialog showing.
        catalogue.getAsJsonArray("apps").get(0).getAsJsonObject().addProperty("package", "some.other.app");
        write_catalogue(catalogue_dir, catalogue);
        assertEquals(nerd_AdActivity.class.getName(), sync_to_start_screen().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the backend stopped, the request fails, the start screen still opens and
        // last_synced stays empty.
        backend.stop();
        assertEquals(nerd_AdActivity.class.getName(), sync_to_start_screen().getComponent().getClassName());
        assertEquals("", new nerd_SharedPreferenceManager(context).getlast_synced());

        // A new backend on a fresh folder serves a catalogue again. One good sync followed by a
        // failed one must keep the four frames that were already downloaded.
        backend = start_backend(folder.newFolder("served"));
        sync_to_start_screen();
        backend.stop();
        assertEquals(nerd_AdActivity.class.getName(), sync_to_start_screen().getComponent().getClassName());
        assertEquals(4, count("SELECT * FROM Frames WHERE is_download='1'"));
    }

    @Test
    public void permissions_denied_offer_the_app_settings_or_exit() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(nerd_Constants.PERMISSIONS);
        nerd_Splash splash = start(nerd_Splash.class);
        // While permissions are denied, the splash must ask for exactly nerd_Constants.PERMISSIONS
        // with its own request code.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(nerd_Constants.REQUEST_CODE_GETPERMISSION, request.requestCode);
        assertArrayEquals(nerd_Constants.PERMISSIONS, request.requestedPermissions);

        // Three results are passed, one for each permission the test expects in the request.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission denied", shadowOf(dialog).getTitle().toString());
        // The positive button opens the system settings page for this app's package and finishes
        // the splash.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.landanex.dev.TiaraPhotoBooth", settings.getDataString());
        assertTrue(splash.isFinishing());

        // A second splash gets the same denied result, and this time the negative button must
        // exit.
        nerd_Splash again = start(nerd_Splash.class);
        again.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void permissions_granted_after_asking_run_the_sync() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(nerd_Constants.PERMISSIONS);
        final nerd_Splash splash = start(nerd_Splash.class);
        // With permissions denied, no sync may run before the grant result arrives.
        assertEquals("", new nerd_SharedPreferenceManager(context).getlast_synced());
        grant_permissions();
        splash.onRequestPermissionsResult(nerd_Constants.REQUEST_CODE_GETPERMISSION, nerd_Constants.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        wait_until(() -> shadowOf(splash).peekNextStartedActivity().getComponent() != null);
        assertEquals("2026-01-12 08:00:00", new nerd_SharedPreferenceManager(context).getlast_synced());
    }

    @Test
    public void a_deleted_entry_is_never_marked_downloaded() {
        nerd_FramesDbHelper db = new nerd_FramesDbHelper(context);
        // Every trailing flag on these inserts is "1". Whatever their order, none of these rows
        // may count as downloaded in the raw query or in any of the helper's downloaded reads
        // below.
        db.insertFramesCategory("9", "Old", "u/", "old.png", "old", "1", "1", "1");
        db.insertFrames("901", "9", "Old frame", "old_frame.png", "1", "1", "1");
        db.insertSticker_category("9", "old", "old.png", "u/", "old", "1", "1", "1");
        db.insert_stickers("9001", "Old sticker", "9", "old_sticker.png", "1", "1", "1");
        assertEquals(0, count("SELECT * FROM Frames_Category WHERE is_download='1'"));
        assertEquals(0, db.get_downloaded_frame().getCount());
        assertEquals(0, db.get_downloaded_stickercat().getCount());
        assertEquals(0, db.getstickerstuffby_catid("9").getCount());
    }
}
