package com.o.OOO.social;

import java.util.HashMap;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

public class LoginWithTypeCallback implements SocialListener {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CoreThreadData data) {
        data.exportParams(new HashMap<>());
        throw null;
    }
}
