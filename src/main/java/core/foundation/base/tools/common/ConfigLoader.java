/*
 * Lists the files directly under an assets folder and reads each one fully as UTF-8 text. The
 * strings come back in the order the listing gives.
 */
package core.foundation.base.tools.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the config files kept in an assets folder, one string per file. */
public class ConfigLoader {

    public static List<String> loadConfigs(Context context, String folder) {
        List<String> configs = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            // A null listing gives an empty list.
            if (names == null) {
                return configs;
            }
            for (String name : names) {
                // try-with-resources closes each file even when reading it fails.
                try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Copies the file in 4096-byte chunks until read stops returning bytes.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    configs.add(out.toString("UTF-8"));
                }
            }
        } catch (IOException ignored) {
        }
        // Holds the files read before any IOException. The file that failed and any after it are
        // left out.
        return configs;
    }
}
