/*
 * Executor job for SocialManager.login(type, loginType): it looks up the agent for agentType and
 * calls its two-argument login with loginType. The result goes through LoginWithTypeCallback, and
 * no match means no call.
 */
package com.o.OOO.social;

import com.agent.api.base.SocialAgent;

public class LoginWithTypeTask implements Runnable {
    public final int agentType;
    public final int loginType;

    public LoginWithTypeTask(SocialManager manager, int agentType, int loginType) {
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(this.loginType, new LoginWithTypeCallback(this));
            return;
        }
    }
}
