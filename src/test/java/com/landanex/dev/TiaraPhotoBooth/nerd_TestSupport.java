package com.landanex.dev.TiaraPhotoBooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_Splash;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_Constants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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

    public static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }
}
