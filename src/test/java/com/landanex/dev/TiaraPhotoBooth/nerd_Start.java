/*
 * Goes through the whole first launch once: it starts StubBackend on a catalogue folder under
 * target, grants the permissions, lets the splash sync finish, and then builds whichever activity
 * the splash started. It prints the sync stamp and every frame and sticker category the database
 * marks as downloaded. It then lays out the start screen at a fixed size and draws it into a
 * bitmap, which it saves.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.StubBackend;

/**
 * The start (README): opens the app as a user does, against the stand-in backend, and writes the
 * start screen to target/start-screen.png. Not part of the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class nerd_Start {

    @Test
    public void start() throws Exception {
        StubBackend backend = start_backend(new File("target/start-catalogue"));
        grant_permissions();
        System.out.println("screen: nerd_Splash (first sync from " + backend.baseUrl() + ")");
        Intent next = sync_to_start_screen();
        // The class and the intent both come from what the splash started, so the screen built is
        // the one the sync chose. Passing the same intent gives it any extras the splash added.
        Activity start_screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("screen: " + start_screen.getClass().getSimpleName());

        System.out.println("last_synced: " + new nerd_SharedPreferenceManager(start_screen).getlast_synced());
        nerd_FramesDbHelper db = new nerd_FramesDbHelper(start_screen);
        // Try-with-resources closes both cursors. The column indexes read below depend on the
        // column order of the downloaded-frame and downloaded-category queries.
        try (Cursor frames = db.get_downloaded_frame(); Cursor stickers = db.get_downloaded_stickercat()) {
            while (frames.moveToNext()) {
                System.out.println("frame downloaded: " + frames.getString(3) + " (" + frames.getString(4) + ")");
            }
            while (stickers.moveToNext()) {
                System.out.println("sticker category downloaded: " + stickers.getString(2) + " (" + stickers.getString(3) + ")");
            }
        }

        View screen = start_screen.getWindow().getDecorView();
        // No real window sizes the view tree, so it is measured and laid out by hand at exactly
        // 480 by 800 to match the bitmap. The NATIVE graphics mode on the class is what makes draw
        // put real pixels into that bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG compression is lossless, so the quality argument of 100 has no effect on the
            // output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start-screen.png");
        backend.stop();
    }
}
