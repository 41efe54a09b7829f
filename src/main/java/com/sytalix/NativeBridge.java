/*
 * Declares static native entry points and routes responses coming back into Java to one shared
 * listener. dispatchResponse forwards the type, ad ID and data to the listener that setListener
 * stored last. Until a listener is set, responses are only logged as errors and then lost.
 */
package com.sytalix;

import android.util.Log;

import app.text.codec.string.decode.StringDecoder;

public class NativeBridge {

    public static native void BuWGfXsJtCt();

    public static native void EvtlTAfFGqulmeZDG(String mIapidKey, String mPlacementid, String mType, String mTime);

    public static native void FUWT();

    public static native void KXvVisViXxKnpBESb();

    public static native void LPygQsiKyBYJPZVe(int id, int value);

    public static native void MnBVYYBNlWtduyX(int id);

    public static native void RWWyYnuLctXpdx(int id);

    public static native void isPSBLtY(int id, float value);

    public static native void lnzV(int id, int value);

    public static native void ohKmg();

    public static native void poFDYiQwAMuLwNxbDbT();

    /**
     * A single static slot. Setting a new listener replaces the previous one, and setting null
     * sends responses back to the logging path.
     */
    private static ResponseListener listener;

    public static void dispatchResponse(int type, String adID, String data) {
        if (listener != null) {
            listener.onResponse(type, adID, data);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 218));
        }
    }

    public static void setListener(ResponseListener listener) {
        NativeBridge.listener = listener;
    }

    public interface ResponseListener {
        void onResponse(int type, String adID, String message);
    }
}
