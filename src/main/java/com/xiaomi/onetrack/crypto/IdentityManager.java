/*
 * Supplies a pair of id strings read from a JSON record. The record is looked up in memory first,
 * then in encrypted storage, and fetched from a server only when neither has one. getIds goes
 * through getCachedInfo, which tries cachedInfo, then readCachedInfo (RSA-decrypting the text
 * saved in Prefs), then fetchInfo. fetchInfo generates a random AES key, wraps it with the
 * built-in RSA public key and posts it. On a zero result with both payload values present, it
 * decrypts the returned value with that same key, stores the new record in memory and encrypted in
 * Prefs, and records the fetch time. If any fetch step fails, the previous cachedInfo is returned
 * unchanged, and that may be null.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.ConfigSource;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.util.text.decode.StringDecoder;
import app.ads.util.text.decode.StringDecoder2;

public class IdentityManager {

    /**
     * A single shared instance with no keys, so getIds reads "" for both ids whenever it is
     * returned.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String RESERVED_NAME = StringDecoder.decode(new byte[]{}, 86);
    private static final String RESERVED_TAG = StringDecoder.decode(new byte[]{}, 217);
    private static final String RESERVED_LABEL = StringDecoder.decode(new byte[]{}, 84);
    private static final String RESERVED_EXTRA = StringDecoder2.decode(new byte[]{}, 16);
    /**
     * Null until a record is loaded from storage or fetched; fetchInfo returns this field on every
     * failure path.
     */
    private JSONObject cachedInfo = null;
    /**
     * Overwritten by each getIds call; callers only ever receive a clone, so they cannot change
     * this array.
     */
    private String[] idValues = new String[2];
    private Context context = AppContext.getContext();

    public static IdentityManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Runs only with debug logging on, and picks between two messages depending on whether both
     * ids are non-empty.
     */
    private void logIdentity() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(idValues[0]) && !TextUtils.isEmpty(idValues[1])) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 135));
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 163));
            }
        }
    }

    /**
     * A stored record is kept in memory only when it is non-null. The network is tried only when
     * neither memory nor storage holds a record, and fetchInfo sets cachedInfo itself when it
     * succeeds.
     */
    private JSONObject getCachedInfo() {
        JSONObject cache = cachedInfo;
        if (cache == null) {
            cache = readCachedInfo();
            if (cache != null) {
                cachedInfo = cache;
            }
        }
        // 没有缓存信息，从后台获取
        if (cache == null) {
            cache = fetchInfo();
        }
        return cache;
    }

    /**
     * 读取本地缓存的信息。
     *
     * @return 解密后的数据，或 null
     */
    private JSONObject readCachedInfo() {
        try {
            String cipherJson = Prefs.getConfigText();
            // Missing or empty stored text returns null without attempting decryption.
            if (TextUtils.isEmpty(cipherJson)) {
                return null;
            }

            String plainJson = RsaKeyStore.rsaDecrypt(context, cipherJson);
            return new JSONObject(plainJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that concurrent callers do not interleave their writes to idValues. A null
     * record, or a missing key, gives "" because optString defaults to "".
     */
    public synchronized String[] getIds() {
        JSONObject info = getCachedInfo();
        idValues[0] = info != null ? info.optString(StringDecoder2.decode(new byte[]{}, 134)) : "";
        idValues[1] = info != null ? info.optString(StringDecoder2.decode(new byte[]{}, 45)) : "";

        logIdentity();
        return idValues.clone();
    }

    public JSONObject fetchInfo() {
        try {
            // When this feature check passes, no network call is made and getIds yields two empty
            // ids.
            if (FeatureUtils.isFeatureEnabled(StringDecoder.decode(new byte[]{}, 73)))
                return EMPTY_JSON;

            // /////////////////////////////////////////////////////////////////////
            // 生成随机密钥并加密，用于与服务器的加密通讯。

            // 生成随机密钥
            byte[] randBytes = AesUtil.generateAesKey();

            // 使用内置的 RSA 公钥，对前面生成的密钥进行加密
            byte[] encryptedBytes = RsaUtils.encrypt(randBytes);
            String encryptedBase64 = CodecUtils.encodeBase64(encryptedBytes);

            // 组装网络通讯内容
            Map<String, String> postForm = new HashMap<>();
            postForm.put(StringDecoder.decode(new byte[]{}, 161), encryptedBase64);

            String serverUrl = ConfigSource.getInstance().getServerUrl();
            String plainJson = HttpHelper.postForm(serverUrl, postForm, true);

            // An empty response keeps whatever record was already in memory, which may be null.
            if (TextUtils.isEmpty(plainJson)) // 服务器返回字符串为空
                return cachedInfo;

            // /////////////////////////////////////////////////////////////////////
            // 解析返回的网络内容，并更新缓存数据。

            JSONObject respJson = new JSONObject(plainJson);
            // optInt gives 0 for a missing key, so a response without the result field still
            // passes the check below if a payload object is present.
            int result = respJson.optInt(StringDecoder.decode(new byte[]{}, 117));
            JSONObject payload = respJson.optJSONObject(StringDecoder2.decode(new byte[]{}, 193));
            if (0 != result || payload == null)
                return cachedInfo;

            // Both values must be non-empty; otherwise nothing is stored and the existing
            // cachedInfo is returned.
            String encryptedValue = payload.optString(StringDecoder2.decode(new byte[]{}, 27));
            String plainValue = payload.optString(StringDecoder.decode(new byte[]{}, 70));

            // 立即更新到缓存
            if (!TextUtils.isEmpty(encryptedValue) && !TextUtils.isEmpty(plainValue)) {
                // 用前面生成的随机密钥解密服务器返回的内容
                String dataText = CodecUtils.encodeBase64(AesUtil.decryptBytes(CodecUtils.decodeBase64(encryptedValue), randBytes));

                // randBytes is local to this call, so the decryption above uses exactly the key
                // sent in this request. The decrypted bytes are stored re-encoded as base64, not
                // as text.
                JSONObject cache = new JSONObject();
                cache.put(StringDecoder.decode(new byte[]{}, 230), dataText);
                cache.put(StringDecoder.decode(new byte[]{}, 64), plainValue);
                // Memory is updated before persisting, so if encryption or saving throws, the
                // catch below returns the new record even though storage still holds the old one.
                cachedInfo = cache;

                // ///////////////////////////////////////////////////////////////////
                // 加密后保存到本地（JSON格式）

                String cipherJson = RsaKeyStore.rsaEncrypt(context, cache.toString());
                Prefs.saveConfigText(cipherJson);

                // The fetch time is written only after the encrypted record has been saved.
                Prefs.saveFetchTime(System.currentTimeMillis());
            }
        } catch (Exception ex) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 82) + ex.toString());
        }
        return cachedInfo;
    }

    /**
     * Private, so the single instance can only come from Holder.
     */
    private IdentityManager() {
    }

    /**
     * The JVM initializes Holder once, under its class-initialization lock, the first time
     * getInstance touches it. This creates exactly one instance lazily, with no explicit locking.
     */
    public static final class Holder {
        private static final IdentityManager INSTANCE = new IdentityManager();

        private Holder() {
        }

        public static IdentityManager getInstance() {
            return INSTANCE;
        }
    }
}
