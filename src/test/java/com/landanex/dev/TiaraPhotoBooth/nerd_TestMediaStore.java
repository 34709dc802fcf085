/*
 * Registers, under the MediaStore authority, a provider that answers each insert with the next
 * number as the row id. It opens and deletes files named by a Uri's last path segment inside a
 * media folder in the cache directory. Queries return null, updates always report one row, and
 * every type is JPEG.
 */
package com.landanex.dev.TiaraPhotoBooth;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/** The device's MediaStore for the tests: pictures inserted into it are kept as files in dir. */
public class nerd_TestMediaStore extends ContentProvider {
    /**
     * The field is static so tests can reach the stored pictures. It is set only in onCreate, so
     * it is valid only after install has created the provider.
     */
    static File dir;
    /**
     * Counter kept per provider instance; the first insert returns id 1.
     */
    private int next;

    public static void install() {
        Robolectric.setupContentProvider(nerd_TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getCacheDir(), "media");
        return dir.mkdirs();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values passed in are ignored. Appending the counter gives ids 1, 2, 3 and so on, and
        // openFile later uses that id as the file name.
        return ContentUris.withAppendedId(uri, ++next);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Inserting into a media Uri and opening the result gives the file media/1. The mode
        // string, such as "w", is parsed into ParcelFileDescriptor flags.
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 when the file named by the last path segment was deleted and 0 otherwise,
        // including when that file does not exist.
        return new File(dir, uri.getLastPathSegment()).delete() ? 1 : 0;
    }
}
