/*
 * Callers reach the registered implementation through ClassMapRegistry.dateParser and use only
 * these three methods.
 */
package app.registry.classmap;

import android.content.Context;

import app.registry.classmap.callback.RequestCallback;

/** Registry key of the redeem-request service. */
public interface DateParser {

    void start(Context context, String data);

    void request(int state, RequestCallback callback);

    void notifyResult(boolean success, String data);
}
