/*
 * getUri builds content URIs whose authority is the package name plus .files and whose path is the
 * file's own path. openFile maps such a path straight back to a File and opens it read-only, but
 * only when the file's canonical path lies under the app's internal or external files directory.
 * getType reports every URI as an APK, and the remaining provider methods return null or 0.
 */
package com.provider2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Hands the app's downloaded files (the in-app update's APK) to other apps as content URIs, read-only. */
public class AppFileProvider extends ContentProvider {

    public static Uri getUri(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".files").path(file.getPath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        // getExternalFilesDir may return null when external storage is unavailable, and then only
        // the internal directory is accepted.
        File dir = getContext().getExternalFilesDir(null);
        try {
            // Canonical paths resolve .. and symbolic links before the prefix check, so
            // files/../shared_prefs/x becomes shared_prefs/x and is rejected.
            String path = file.getCanonicalPath();
            if (!path.startsWith(getContext().getFilesDir().getCanonicalPath())
                    && (dir == null || !path.startsWith(dir.getCanonicalPath()))) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            // A failure to resolve the canonical path is reported as a missing file.
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
