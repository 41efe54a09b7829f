package sdk.ads.base.common.service.remote;

/** Registry key of the X4 ad service. */
public interface X4Service {

    void getX4Config();
}
