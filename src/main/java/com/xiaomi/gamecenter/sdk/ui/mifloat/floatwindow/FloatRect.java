/*
 * A plain mutable holder for the four integer edges of a float window's area. Its toString writes
 * the edges in left, top, right, bottom order between decoded labels, followed by a closing brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.protect.strings.codec.util.StringDecoder;
import app.protect.strings.codec.util.StringDecoder2;

public class FloatRect {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are public fields with no range checks. FloatWindowRefresher passes right and bottom
     * straight in as the width and height of new layout params.
     */
    public int bottom;
    public int left;
    public int right;
    public int top;

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1200,new Class[0],String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The labels are decoded on each call; only the closing brace is a literal.
        return (new StringBuilder(StringDecoder2.decode(new byte[]{}, 157)))
                .append(left)
                .append(StringDecoder2.decode(new byte[]{}, 102))
                .append(top)
                .append(StringDecoder2.decode(new byte[]{}, 127))
                .append(right)
                .append(StringDecoder.decode(new byte[]{}, 86))
                .append(bottom)
                .append('}').toString();
    }
}
