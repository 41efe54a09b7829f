/*
 * Checks that CacheCleaner.clean removes files under the app's files and cache directories, nested
 * ones included, and also the extra path passed to it. Another file in the data directory is left
 * in place.
 */
package app.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    /**
     * Creates an empty file, making missing parent directories first so nested paths such as
     * a/b.txt can be created.
     */
    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    @Test
    public void cleanDeletesCacheAndFilesDirsAndGivenPlainFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File inFiles = touch(new File(app.getFilesDir(), "a/b.txt"));
        File inCache = touch(new File(app.getCacheDir(), "c.txt"));
        File given = touch(new File(app.getDataDir(), "given.txt"));
        // Control file beside the given one; it shows that clean deletes only the named path in
        // the data dir, not the whole directory.
        File kept = touch(new File(app.getDataDir(), "kept.txt"));

        CacheCleaner.clean(app, given.getPath());

        assertFalse(inFiles.exists());
        assertFalse(inCache.exists());
        assertFalse(given.exists());
        assertTrue(kept.exists());
    }
}
