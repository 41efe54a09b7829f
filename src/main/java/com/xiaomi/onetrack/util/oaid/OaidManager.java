/*
 * Caches a device identifier in a lazily created singleton and makes at most three uncached
 * lookups before giving up. Each getOaid call runs under the instance lock. A restricted
 * environment returns empty, or throws when Logger2.DEBUG is set. A cached non-empty value is
 * returned at once; otherwise one lookup is tried and counted. With the feature flag on,
 * DeviceIdUtils supplies the value; otherwise FallbackIdHelper is tried first and VendorIdHelper
 * second.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackIdHelper;
import com.xiaomi.onetrack.util.oaid.helpers.VendorIdHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.EnvUtils;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * 获取oaid 的管理类，依次尝试多种获取方式，并缓存结果
 */
public class OaidManager {
    private static final String TAG = "";


    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object.
     */
    private static volatile OaidManager instance;

    private volatile boolean started = false;
    private volatile String oaid = "";

    private final int maxRetries = 3;
    /**
     * This counter goes up once per uncached lookup, whether or not the lookup found a value. For
     * example, three empty results leave it at 3, and the fourth call returns the cached value
     * without trying.
     */
    private volatile int retryCount = 0;

    private boolean isRetryExhausted() {
        return retryCount >= maxRetries;
    }

    public OaidManager() {

    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            if (EnvUtils.isRestricted()) {
                if (Logger2.DEBUG) {
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 244));
                }

                Logger2.warn(TAG, StringDecoder.timer(new byte[]{}, 210));
                return "";
            }
            /// 如果已经有缓存的oaid
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            /// 尝试获取的次数达到上限
            if (isRetryExhausted()) {
                Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 186));
                return oaid;
            }
            if (FeatureUtils.isEnabled()) {
                // The result is cached exactly as returned, so an empty result is tried again on
                // later calls until the limit is reached.
                oaid = DeviceIdUtils.getDeviceId(context);
                retryCount++;
                return oaid;
            }
            FallbackIdHelper fallbackIdHelper = new FallbackIdHelper();
            // This local variable shadows the field, so only a non-empty result is written to
            // this.oaid.
            String oaid = fallbackIdHelper.getId(context);
            if (oaid != null && !oaid.equals("")) {
                this.oaid = oaid;
                retryCount++;
                return oaid;
            }
            VendorIdHelper vendorIdHelper = new VendorIdHelper();
            // The local variable is reused here, and the empty fallback result is dropped.
            oaid = vendorIdHelper.getId(context);
            if (oaid != null && !oaid.equals("")) {
                this.oaid = oaid;
                retryCount++;
                return oaid;
            }
            // Both helpers came back empty, but the attempt still counts toward the limit and the
            // unchanged cached value is returned.
            retryCount++;
            return this.oaid;
        }
    }

}
