package com.o.OOO.social;

import java.util.HashMap;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

public class UpdateUserInfoCallback implements SocialListener {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CoreThreadData data) {
        data.exportParams(new HashMap<>());
        throw null;
    }
}
