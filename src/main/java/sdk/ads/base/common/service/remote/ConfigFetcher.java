package sdk.ads.base.common.service.remote;

/** Registry key of the remote-config service; loadState restores its saved state. */
public interface ConfigFetcher {

    void loadState();
}
