package ad.banner.view;

import ads.core.NativeAdData;

public interface NativeAdHost {

    void setOnCloseListener(OnCloseListener listener);

    void release();

    void bind(NativeAdData data);

    void onClick();
}
