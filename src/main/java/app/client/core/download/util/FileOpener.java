/*
 * Starts a view intent for the file through AppFileProvider's URI. It is always typed as an APK,
 * and the receiver is granted read permission.
 */
package app.client.core.download.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.provider2.AppFileProvider;

import java.io.File;

// Opens a downloaded file (an APK goes to the package installer).
public final class FileOpener {
    private FileOpener() {
    }

    public static void open(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AppFileProvider.getUri(context, file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start it, and the grant lets the handler read the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("FileOpener", "cannot open " + file, e);
        }
    }
}
