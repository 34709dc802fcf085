package com.landanex.dev.TiaraPhotoBooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_Splash;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import backend.StubBackend;

/** Shared steps of the tests and the start: the stand-in backend, permissions, waiting. */
public class nerd_TestSupport {

    /** Starts the stand-in backend on a copy of the catalogue and points the app at it. */
    public static StubBackend start_backend(File catalogue_copy) throws IOException {
        copy(new File("stubs/backend/catalogue").toPath(), catalogue_copy.toPath());
        StubBackend backend = new StubBackend(catalogue_copy);
        nerd_Constants.BASE_URL = backend.baseUrl();
        return backend;
    }

    public static void grant_permissions() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void wait_until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(50);
        }
    }

    /** Launches the splash and waits until it has started the start screen; returns that intent. */
    public static Intent sync_to_start_screen() throws Exception {
        final ActivityController<nerd_Splash> splash = Robolectric.buildActivity(nerd_Splash.class).setup();
        wait_until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash.get()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    public static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The catalogue item (frame or sticker category, frame, sticker) with this id. */
    public static JsonObject item(JsonObject catalogue, String id) {
        JsonObject app = catalogue.getAsJsonArray("apps").get(0).getAsJsonObject();
        for (String key : new String[]{"FramesCategory", "StickersCategory"}) {
            for (JsonElement category : app.getAsJsonArray(key)) {
                if (category.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return category.getAsJsonObject();
                }
                for (JsonElement child : category.getAsJsonObject().getAsJsonArray(key.equals("FramesCategory") ? "Frames" : "Stickers")) {
                    if (child.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return child.getAsJsonObject();
                    }
                }
            }
        }
        throw new AssertionError("no item " + id);
    }

    public static JsonObject read_catalogue(File dir) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    public static void write_catalogue(File dir, JsonObject catalogue) throws IOException {
        Files.write(new File(dir, "catalogue.json").toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void set_online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(info.getDetailedState(),
                ConnectivityManager.TYPE_WIFI, 0, true, info.getState()));
    }

    /** Presses a dialog button and lets the dialog handle it. */
    public static void click(Dialog dialog, int which) {
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at this adapter position the way a finger does. */
    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // apart from any earlier tap, as a finger is
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }
}
