/*
 * Runs on the main thread after the age-check reply carries a set field, opening the activity's
 * underage dialog for that request's url.
 */
package com.melvodor.login;

public class DelayedRetryRunnable implements Runnable {

    public final DownloadResponseCallback outer;

    public DelayedRetryRunnable(DownloadResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The chain of outer fields leads back through VerifyResultListener and
        // UpdateClickListener to the activity; 120 is always passed as a fixed value.
        RealnameLoginActivity.showUnderageDialogFor(outer.outer.outer.activity, outer.outer.outer.activity, outer.url, 120);
    }
}
