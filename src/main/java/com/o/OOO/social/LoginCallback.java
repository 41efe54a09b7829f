/*
 * Relays an agent's login result from LoginTask to SocialManager.dispatchResult, which passes it
 * to the current result listener, if one is set.
 */
package com.o.OOO.social;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

public class LoginCallback implements SocialListener {
    public final LoginTask task;

    public LoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CoreThreadData data) {
        SocialManager.getInstance().dispatchResult(data);
    }
}
