/*
 * Contract a native ad view gives its owner: close callback, data binding, click forwarding and
 * release.
 */
package ad.banner.view;

import com.android.vinterface.util.ad.NativeAdData;

public interface NativeAdHost {

    void setOnCloseListener(OnCloseListener listener);

    void release();

    void bind(NativeAdData data);

    void onClick();
}
