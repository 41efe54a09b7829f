package sdk.ads.base.common.service.remote;

/** Registry key of the X3 ad switch: its config, whether it is on and which ad positions it takes. */
public interface X3Service {

    void getX3Config();

    boolean isX3Open();

    boolean isX3Postion(String position);
}
