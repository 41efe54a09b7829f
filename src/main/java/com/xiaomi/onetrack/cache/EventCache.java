/*
 * Keeps tracked events in daily cache files under the app's files directory, one encrypted,
 * Base64-encoded JSON record per line. saveEvent writes on the calling thread, and saveEventAsync
 * hands the event to a SaveEventTask on the AsyncExecutor. uploadCachedEvents queues a
 * CacheUploadTask only when no upload is running, the cache is believed non-empty and a flag file
 * is absent. The static synchronized methods share the class lock, which CacheUploadTask also
 * holds between its read and its clear. The volatile flags uploading and cacheAvailable decide
 * whether a new upload may start.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.Logger2;

public class EventCache {
    private static String fileNameFormat;
    private static SimpleDateFormat dateFormat;
    private static boolean enabled = false;
    /**
     * Set true by a successful write or a non-empty read, and false when clearCache leaves the
     * directory empty or finds none. It starts true, so the first upload check goes ahead before
     * anything has been read.
     */
    private static volatile boolean cacheAvailable = true;
    /**
     * Set by uploadCachedEvents before a task is queued and reset when that task ends; while it is
     * true, canUpload refuses.
     */
    private static volatile boolean uploading = false;
    private static final String enableFlagFileName = StringDecoder2.decode(new byte[]{}, 84);
    private static final String disableFlagFileName = StringDecoder2.decode(new byte[]{}, 212);
    public static final String LOG_TAG = StringDecoder.timer(new byte[]{}, 139);
    public static final long STATE_NONE = 0;
    public static final long STATE_ACTIVE = 1;
    public static final long STATE_DONE = 2;
    public static final String CACHE_DIR_NAME;

    static {
        // A String.format pattern that takes the formatted date as its only argument to name each
        // day's file.
        fileNameFormat = StringDecoder.timer(new byte[]{}, 62);
        // SimpleDateFormat is not thread-safe; it is only used in appendRecord and clearCache,
        // which the class lock serializes.
        dateFormat = new SimpleDateFormat(StringDecoder.timer(new byte[]{}, 220));
        CACHE_DIR_NAME = StringDecoder2.decode(new byte[]{}, 36);
    }

    public EventCache() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Blocks while an upload holds the class lock for reading or clearing.
     */
    public static void saveEvent(String eventName, String eventContent) {
        appendRecord(eventName, eventContent);
    }

    // Appends one encrypted record to today's cache file.
    private static synchronized void appendRecord(String eventName, String serializedEvent) {
        String date = dateFormat.format(new Date());
        // Records from one day share one file, and clearCache rebuilds the same name to recognise
        // today's file.
        String targetFileName = String.format(fileNameFormat, new Object[]{date});
        File targetFile = new File(getCacheDir(), targetFileName);
        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;

        try {
            if (!targetFile.exists()) {
                // createNewFile fails when the parent directory is missing, so the directory is
                // created first.
                if (targetFile.getParentFile().exists()) {
                    targetFile.createNewFile();
                } else {
                    File dir = new File(targetFile.getParentFile().getAbsolutePath());
                    dir.mkdirs();
                    targetFile.createNewFile();
                }
            }

            JSONObject json = new JSONObject();
            json.put(StringDecoder2.decode(new byte[]{}, 249), eventName);
            json.put(StringDecoder2.decode(new byte[]{}, 243), serializedEvent);
            byte[] encryptedData = EventStore.encrypt(json.toString());
            // Append mode keeps the earlier records in the file; readCachedEvents reverses the
            // encoding one line at a time.
            writer = new FileWriter(targetFile, true);
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(CodecUtils.encodeBase64(encryptedData));
            bufferedWriter.newLine();
            cacheAvailable = true;
        } catch (Exception ex) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 158),
                    StringDecoder2.decode(new byte[]{}, 2) + ex.toString());
            ex.printStackTrace();
        } finally {
            // The BufferedWriter is closed first so that its buffer is flushed into the FileWriter
            // before that stream is closed.
            com.xiaomi.onetrack.util.IoUtils.closeQuietly(bufferedWriter);
            com.xiaomi.onetrack.util.IoUtils.closeQuietly(writer);
        }
    }

    public static boolean setUploading(boolean uploading) {
        EventCache.uploading = uploading;
        // Returns the value passed in, not the previous one.
        return uploading;
    }

    private static String getCacheDir() {
        // AppContext must already hold a context before any cache path is built.
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator +
                StringDecoder2.decode(new byte[]{}, 231);
    }

    public static void setEnabled(boolean enabled) {
        EventCache.enabled = enabled;
    }

    public static boolean isFlagFileMissing() {
        return !new File(AppContext.getContext().getFilesDir(),
                StringDecoder2.decode(new byte[]{}, 240)).exists();
    }

    public static boolean canUpload() {
        return !uploading && cacheAvailable;
    }

    public static void saveEventAsync(String eventName, String eventContent) {
        AsyncExecutor.execute(new SaveEventTask(eventName, eventContent));
    }

    /**
     * Nothing happens unless all three checks pass. uploading is set before the task is queued, so
     * a second call made before the task runs is refused.
     */
    public static synchronized void uploadCachedEvents(com.xiaomi.onetrack.api.EventTracker callback) {
        if (canUpload()) {
            if (callback != null) {
                if (isFlagFileMissing()) {
                    uploading = true;
                    AsyncExecutor.execute(new CacheUploadTask(callback));
                }
            }
        }
    }

    // Creates one flag file and removes the other one.
    public static void updateFlagFiles(boolean enable) {
        File enableFlag = new File(AppContext.getContext().getFilesDir(),
                StringDecoder2.decode(new byte[]{}, 13));
        File disableFlag = new File(AppContext.getContext().getFilesDir(),
                StringDecoder2.decode(new byte[]{}, 236));
        try {
            // createNewFile leaves an existing file in place, so repeating the same call only
            // makes sure that the other file is gone.
            if (enable) {
                enableFlag.createNewFile();
                if (disableFlag.exists()) {
                    disableFlag.delete();
                }
            } else {
                disableFlag.createNewFile();
                if (enableFlag.exists()) {
                    enableFlag.delete();
                }
            }
        } catch (IOException ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 135),
                    StringDecoder2.decode(new byte[]{}, 161) +
                            enable +
                            StringDecoder.timer(new byte[]{}, 211),
                    ex);
        }

    }

    // Deletes cache files; today's file is kept unless force is set.
    public static synchronized void clearCache(boolean force) {
        try {
            File dir = new File(getCacheDir());
            if (dir.exists() && dir.isDirectory()) {
                String today = dateFormat.format(new Date());
                String todayFileName = String.format(fileNameFormat, new Object[]{today});
                File[] files = dir.listFiles();

                for (int i = 0; i < files.length; i++) {
                    // Subdirectories are never deleted. With force false, today's file is kept and
                    // files from every other day are removed.
                    if (files[i].isFile() && (force || !files[i].getName().equalsIgnoreCase(todayFileName))) {
                        files[i].delete();
                    }
                }

                // Example: with files for yesterday and today and force false, one file remains,
                // so cacheAvailable is left unchanged; it turns false only when nothing is left.
                if (dir.listFiles().length == 0) {
                    cacheAvailable = false;
                }

                return;
            }

            // A missing cache directory means there is nothing to upload.
            cacheAvailable = false;
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 14),
                    StringDecoder2.decode(new byte[]{}, 148) + ex.toString());
            ex.printStackTrace();
        }

    }

    // Reads the records of every cache file, the oldest file first; an unreadable line is skipped.
    public static synchronized List<JSONObject> readCachedEvents() {
        File[] cacheFiles = new File(getCacheDir()).listFiles(File::isFile);
        // Returns null rather than an empty list when there are no files; CacheUploadTask checks
        // for both cases.
        if (cacheFiles == null || cacheFiles.length == 0) {
            return null;
        } else {
            // Appends go to the newest file, so sorting by modification time puts older records
            // first.
            Arrays.sort(cacheFiles, Comparator.comparingLong(File::lastModified));
            List<JSONObject> result = new ArrayList<>();
            for (File cacheFile : cacheFiles) {
                FileReader reader = null;
                BufferedReader bufferedReader = null;

                try {
                    reader = new FileReader(cacheFile);
                    bufferedReader = new BufferedReader(reader);

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        try {
                            String content = EventStore.decrypt(CodecUtils.decodeBase64(line));
                            result.add(new JSONObject(content));
                        } catch (Exception ex) {
                            Logger2.error(StringDecoder2.decode(new byte[]{}, 99),
                                    StringDecoder2.decode(new byte[]{}, 49) + ex.toString());
                        }
                    }
                } catch (Exception ex) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 99),
                            StringDecoder2.decode(new byte[]{}, 49) + ex.toString());
                    ex.printStackTrace();
                } finally {
                    com.xiaomi.onetrack.util.IoUtils.closeQuietly(bufferedReader);
                    com.xiaomi.onetrack.util.IoUtils.closeQuietly(reader);
                }
            }

            // Only the newest 100 records are returned.
            if (result.size() > 100) {
                // Example: 130 records give subList(30, 130), which keeps the last 100. Because
                // files are read oldest first, those are the newest.
                result = result.subList(result.size() - 100, result.size());
            }

            if (result.size() > 0) {
                // If every line was unreadable, the flag is left as it was rather than set to
                // false.
                cacheAvailable = true;
            }

            return result;
        }
    }
}
