/*
 * Recursively deletes this app's storage: the internal cache, the external cache when external
 * storage reports a particular state, two paths built around the package name, the internal files
 * directory, and any extra paths the caller passes. Every entry point funnels into
 * deleteRecursive, which walks depth-first, logs each child, deletes files, and then deletes the
 * directory it was given. Exceptions raised while handling one child are caught and logged, so its
 * siblings are still processed.
 */
package app.device;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.common.strings.codec.decoders.AltStringDecoder;
import app.ads.util.StringDecoder;

public class CacheCleaner {

    /**
     * A path that does not exist is a no-op, because deleteRecursive returns early for missing
     * files.
     */
    public static void deletePath(String path) {
        deleteRecursive(new File(path));
    }

    /**
     * 清除本应用的缓存和数据目录
     *
     * @param context 上下文
     */
    public static void clean(Context context, String... dirs) {
        // The fixed locations are cleared first, then each extra path in the order given. An empty
        // dirs array clears only the fixed locations.
        cleanCacheDir(context);
        cleanExternalCache(context);
        cleanSdcardData(context);
        cleanDataDir(context);
        cleanFilesDir(context);
        //清理指定文件夹
        for (String dir : dirs) {
            deletePath(dir);
        }
    }

    /**
     * @param context 上下文
     */
    public static void cleanDataDir(Context context) {
        // The path is a decoded prefix, then the package name, then a decoded suffix.
        deleteRecursive(new File(AltStringDecoder.decode(new byte[]{}, 245) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 2)));
    }

    /**
     * 清除本应用内部缓存
     *
     * @param context 上下文
     */
    public static void cleanCacheDir(Context context) {
        // deleteRecursive empties the cache directory and then tries to delete the directory
        // itself.
        deleteRecursive(context.getCacheDir());
    }

    public static void cleanFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    /**
     * @param context 上下文
     */
    public static void cleanSdcardData(Context context) {
        deleteRecursive(new File(StringDecoder.decode(new byte[]{}, 113) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 244)));
    }

    /**
     * 清除本应用外部缓存
     *
     * @param context 上下文
     */
    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when the storage state equals the decoded constant.
        // getExternalCacheDir can return null, which deleteRecursive treats as nothing to do.
        if (Environment.getExternalStorageState().equals(AltStringDecoder.decode(new byte[]{}, 234))) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Returning on null or missing input lets callers pass locations that may be absent.
        if (fileOrDirectory == null || !fileOrDirectory.exists()) return;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                final String message = StringDecoder.decode(new byte[]{}, 173) + child.getPath();
                Log.i(StringDecoder.decode(new byte[]{}, 218), message);
                try {
                    if (child.isDirectory()) {
                        // Recursion empties the subdirectory, and its own final delete at the end
                        // then removes it.
                        deleteRecursive(child);
                    } else {
                        // The result is only logged. A failed delete does not stop the loop.
                        boolean deleted = child.delete();
                        final String resultMessage = StringDecoder.decode(new byte[]{}, 106) + deleted;
                        Log.i(StringDecoder.decode(new byte[]{}, 17), resultMessage);
                    }
                } catch (Exception e) {
                    final String errorMessage = StringDecoder.decode(new byte[]{}, 243) + e.toString();
                    Log.i(AltStringDecoder.decode(new byte[]{}, 103), errorMessage);
                }
            }
        }
        // Runs for both files and directories. For a plain file passed in directly, this is its
        // only deletion. A directory is removed only if emptying it succeeded, and the result is
        // ignored.
        fileOrDirectory.delete();
    }
}
