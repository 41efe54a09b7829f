/*
 * Executor job for SocialManager.login(type): it finds the registered agent for agentType and
 * starts that agent's login with a LoginCallback. Nothing happens when no agent matches.
 */
package com.o.OOO.social;

import com.agent.api.base.SocialAgent;

public class LoginTask implements Runnable {
    public final int agentType;

    public LoginTask(SocialManager manager, int agentType) {
        this.agentType = agentType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
            return;
        }
    }
}
