/*
 * Static checks that decide whether uploading may go ahead and how long to wait before a retry.
 * canUpload needs both identifiers from IdentityManager and no block on this class's tag, while
 * getRetryDelay reads the configured delay list. A store-empty flag is shared across threads
 * through a volatile field with synchronized accessors.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.IdentityManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class UploadGate {
	private static volatile boolean storeEmpty = false;
	private static volatile boolean ready = true;
	private static String TAG;

	static {
		TAG = StringDecoder2.decode(new byte[]{}, 215);
	}

	/**
	 * True only when ids[0] and ids[1] are both non-empty and the tag is not blocked; any
	 * exception, such as a shorter id array, gives false.
	 */
	public static boolean canUpload() {
		boolean result = false;

		try {
			String[] ids = IdentityManager.getInstance().getIds();
			boolean hasIds;
			if (!TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1])) {
				hasIds = true;
			} else {
				hasIds = false;
			}

			boolean blocked = FeatureUtils.isBlocked(TAG);
			if (hasIds && !blocked) {
				result = true;
			}
		} catch (Exception e) {
			Logger2.log(TAG, StringDecoder.timer(new byte[]{}, 134), e);
		}

		return result;
	}

	public static synchronized boolean isStoreEmpty() {
		return storeEmpty;
	}

	public static boolean isNetworkConnected() {
		return NetworkUtils.isNetworkConnected();
	}

	/**
	 * Debug logging forces a zero delay; otherwise the list is read at type + 1, so type 0 reads
	 * element 1.
	 */
	public static int getRetryDelay(int type) {
		if (Logger2.debugEnabled) {
			Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 226));
			return 0;
		} else {
			int delay;
			try {
				delay = ConfigLoader.getDelays().get(type + 1);
			} catch (Exception e) {
				// Any lookup failure, such as an index beyond the list, falls back to 60000.
				delay = 60000;
			}

			Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 147) + delay);
			return delay;
		}
	}

	public static synchronized void setStoreEmpty(boolean value) {
		storeEmpty = value;
	}
}
