/*
 * Chooses on the main thread between two activity dialogs, using the minutes value from
 * VersionCheckCallback; both dialogs are tied to that callback's url.
 */
package com.melvodor.login;

import app.ads.base.util.codec.StringDecoder2;

public class VersionRetryRunnable implements Runnable {

    public final VersionCheckCallback outer;
    public final int code;

    public VersionRetryRunnable(VersionCheckCallback outer, int code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void run() {
        // A positive value such as 5 opens the underage dialog with it. A value of 0 or below
        // opens the countdown dialog with a decoded message instead.
        if (code > 0) {
            RealnameLoginActivity.showUnderageDialogFor(outer.activity, outer.activity, outer.url, code);
        } else {
            RealnameLoginActivity.showCountdownDialogFor(outer.activity, outer.activity, StringDecoder2.decode(new byte[]{}, 224), outer.url, code);
        }
    }
}
