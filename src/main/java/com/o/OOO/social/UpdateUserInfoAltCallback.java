/*
 * Relays the results of updateUserInfo calls with a non-zero updateType from UpdateUserInfoTask to
 * SocialManager.dispatchResult and on to the current result listener.
 */
package com.o.OOO.social;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

public class UpdateUserInfoAltCallback implements SocialListener {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoAltCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CoreThreadData data) {
        SocialManager.getInstance().dispatchResult(data);
    }
}
