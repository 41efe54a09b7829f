// Stand-in for a sign-in SDK agent: no sign-in service exists here, so nobody is ever signed in.
package com.agent.standin;

import android.content.Context;

import java.util.HashMap;

import com.agent.api.base.SocialAgent;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

public class GuestAgent extends SocialAgent {
    private boolean inited;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override
    public void login(SocialListener listener) {
        listener.onResult(getLoginResult());
    }

    @Override
    public void logout() {
    }

    @Override
    public CoreThreadData getUserInfo() {
        return new CoreThreadData(new HashMap<String, String>());
    }

    @Override
    public CoreThreadData getLoginResult() {
        return new CoreThreadData(new HashMap<String, String>());
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return false;
    }
}
