package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_AdActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class nerd_SyncTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StubBackend backend;
    Context context;

    @Before
    public void setUp() throws Exception {
        backend = start_backend(folder.newFolder("catalogue"));
        grant_permissions();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    int count(String query) {
        SQLiteDatabase db = new nerd_FramesDbHelper(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery(query, null)) {
            return cursor.getCount();
        }
    }

    File app_dir(String name) {
        return new File(context.getDir("TiaraPhotoBooth", Context.MODE_PRIVATE), name);
    }

    @Test
    public void first_sync_stores_the_catalogue_downloads_its_images_and_opens_the_start_screen() throws Exception {
        Intent next = sync_to_start_screen();

        assertEquals(nerd_AdActivity.class.getName(), next.getComponent().getClassName());
        nerd_SharedPreferenceManager preferences = new nerd_SharedPreferenceManager(context);
        assertEquals("2026-01-12 08:00:00", preferences.getlast_synced());
        assertEquals(1, preferences.get_app_opend());
        assertEquals(2, count("SELECT * FROM Frames_Category"));
        assertEquals(4, count("SELECT * FROM Frames WHERE is_download='1'"));
        assertEquals(2, count("SELECT * FROM Sticker_Category WHERE is_download='1'"));
        assertEquals(0, count("SELECT * FROM Sticker"));
        for (String frame : new String[]{"gold_tiara.png", "silver_tiara.png", "party_hat.png", "top_hat.png"}) {
            assertTrue(frame, new File(app_dir("frames"), frame).length() > 0);
        }
        assertTrue(new File(app_dir("stickers"), "hearts.png").length() > 0);
        assertTrue(new File(app_dir("stickers"), "stars.png").length() > 0);
    }
}
