/*
 * Executor job for SocialManager.updateUserInfo(type, flag): it finds the agent for agentType and
 * picks the agent call by updateType. The results go through one of two callbacks to the manager's
 * result listener.
 */
package com.o.OOO.social;

import com.agent.api.base.SocialAgent;

public class UpdateUserInfoTask implements Runnable {
    public final int agentType;
    public final int updateType;

    public UpdateUserInfoTask(SocialManager manager, int agentType, int updateType) {
        this.agentType = agentType;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            // updateType 0 uses the single-argument call with UpdateUserInfoCallback. Any other
            // value, for example 2, is passed to the two-argument call with
            // UpdateUserInfoAltCallback, and no agent means no call.
            if (this.updateType == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
                return;
            } else {
                agent.updateUserInfo(new UpdateUserInfoAltCallback(this), this.updateType);
                return;
            }
        }

    }
}
