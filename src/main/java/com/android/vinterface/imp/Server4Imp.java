package com.android.vinterface.imp;

import sdk.ads.base.common.service.remote.ConfigFetcher;

/** The remote-config service: it keeps no saved state, so loadState has nothing to restore. */
public class Server4Imp implements ConfigFetcher {

    @Override
    public void loadState() {
    }
}
