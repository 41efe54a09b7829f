/*
 * Uploads stored events in batches on a dedicated background looper thread. scheduleUpload hands
 * requests to an UploadHandler. uploadBatch repeatedly pulls one priority's events from
 * EventStore, turns them into JSON text, gzip-compresses and AES-encrypts it, and posts the bytes.
 * A batch is deleted from the store only after the server reply reads as success. The single
 * instance comes from the holder class, whose initialization builds it and starts the worker
 * thread once.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.crypto.IdentityManager;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.ConfigSource;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

/**
 * 上传调度
 */
public class UploadManager {
    private static final String tagWarning = null;
    private static final String tagDebug = null;
    private static final String tagError = null;
    public static final String tagPrimary = null;
    public static final String tagSecondary = null;
    public static final String tagTertiary = null;
    private UploadHandler handler;

    /**
     * Private, so the only instance is the one SingletonHolder creates when its class is first
     * initialized, on the first getInstance call.
     */
    private UploadManager() {
        startWorkerThread();
    }

    public static class SingletonHolder {
        private static final UploadManager instance = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * getLooper is read only after start(), so the handler is bound to the new thread's looper and
     * upload work runs there instead of on the caller's thread.
     */
    private void startWorkerThread() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 70));
        handlerThread.start();
        handler = new UploadHandler(handlerThread.getLooper());
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; if handler is null the
     * request is dropped with an error log instead of throwing.
     */
    public synchronized void scheduleUpload(int priority, boolean immediate) {
        if (handler != null) {
            handler.scheduleUpload(priority, immediate);
        } else {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 109));
        }
    }

    /**
     * Returns true only for code 0, after passing the whole reply to ConfigManager for an
     * asynchronous config update. optInt yields 0 when the field is absent, so such a reply also
     * counts as success. Code -3 calls IdentityManager.fetchInfo and returns false, as do other
     * codes and replies that fail to parse.
     */
    private boolean handleResponse(String responseBody) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 114));
            if (code == 0) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 198));
                ConfigManager.updateConfigAsync(jsonObject);
                success = true;
            } else if (code == -3) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 129));
                IdentityManager.getInstance().fetchInfo();
            } else {
                Logger2.error(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 85) + code);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 19), e);
        }
        return success;
    }

    /**
     * Returns false only when an upload fails, leaving that batch stored for a later retry.
     * Example: with three pending batches, the third marked last, each is uploaded and deleted,
     * and the method returns true after the third.
     */
    public boolean uploadBatch(int priority) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 92));
        while (true) {
            QueryResult queryResult = EventStore.getInstance().queryEvents(priority);
            if (queryResult == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 139) + priority);
                return true;
            }
            // The ids are taken from the same query result, so only the rows just sent are
            // deleted.
            ArrayList<Long> ids = queryResult.ids;
            boolean uploaded = uploadData(queryResult.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 25) + uploaded);
            if (uploaded) {
                // If a successful upload deletes no rows, the loop stops here instead of querying
                // and resending the same rows again, then logs with a fresh Throwable for a stack
                // trace.
                if (EventStore.getInstance().deleteByIds(ids) == 0) {
                    break;
                } else if (queryResult.isLast) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 50) + priority);
                    return true;
                }
            } else {
                return false;
            }
        }
        Logger2.error(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 133), new Throwable());
        return true;
    }

    /**
     * Any exception in compression, encryption or posting is caught and yields false; an empty or
     * null reply also yields false.
     */
    private boolean uploadData(JSONArray data) {
        boolean success = false;
        try {
            String destination = ConfigSource.getInstance().getUploadUrl();
            String content = data.toString();
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 148) + content);
            byte[] compressed = gzipCompress(content);
            // If compression failed, this is null and encryptedData.length throws below, which the
            // catch turns into false.
            byte[] encryptedData = encryptPayload(compressed);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 204) + content.length() + StringDecoder2.decode(new byte[]{}, 124) + encryptedData.length);
            String response = HttpHelper.postBytes(destination, encryptedData);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 245) + response);
            if (!TextUtils.isEmpty(response)) {
                success = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 175), e);
        }
        return success;
    }

    private static byte[] gzipCompress(String content) {
        GZIPOutputStream gzipOutputStream = null;
        byte[] data = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The raw byte length only sets the initial buffer capacity; the stream grows if the
            // compressed output is larger.
            byteArrayOutputStream = new ByteArrayOutputStream(content.getBytes(StringDecoder2.decode(new byte[]{}, 147)).length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(content.getBytes(StringDecoder.decode(new byte[]{}, 14)));
            // finish() writes the gzip trailer, so it must come before toByteArray or the data
            // would be incomplete.
            gzipOutputStream.finish();
            data = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 7) + e.toString());
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gzipOutputStream);
        }
        return data;
    }

    private byte[] encryptPayload(byte[] gzipData) {
        if (gzipData == null) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 129));
            return null;
        }
        // The key is the first element of IdentityManager's ids, Base64-decoded, so that array
        // must be non-empty.
        return AesUtil.encryptBytes(gzipData, CodecUtils.decodeBase64(IdentityManager.getInstance().getIds()[0]));
    }
}
