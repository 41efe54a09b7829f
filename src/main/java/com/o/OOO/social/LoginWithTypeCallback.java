/*
 * Relays the result of a typed login from LoginWithTypeTask to SocialManager.dispatchResult, which
 * hands it to the current result listener, if one is set.
 */
package com.o.OOO.social;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

public class LoginWithTypeCallback implements SocialListener {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CoreThreadData data) {
        SocialManager.getInstance().dispatchResult(data);
    }
}
