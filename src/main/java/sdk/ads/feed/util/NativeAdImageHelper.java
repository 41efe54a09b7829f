/*
 * Records image details for the native ad tied to an AdHandler, which is looked up through
 * AdManager and reported as an error if absent. When the ad has keyword entries, the first is
 * downloaded as an image asynchronously; on success the bitmap fills an empty image slot, and its
 * width and height go into the controller's params map and the log. Without keywords, an existing
 * image's size is recorded at once; otherwise a missing-content event may be sent.
 */
package sdk.ads.feed.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import ads.sdk.common.util.image.ImageDownloader;
import app.device.Logger2;
import sdk.ads.core.manager.AdHandler;
import ads.core.AdManager;
import app.ads.feed.view.BaseNativeAd;
import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class NativeAdImageHelper {

    /**
     * A null handler returns with no effect.
     */
    public static void loadImageInfo(AdHandler adHandler) {
        if(adHandler == null) {
            return;
        }

        BaseNativeAd nativeAd = AdManager.instance().getAd(adHandler);
        if(nativeAd == null) {
            adHandler.reportError(StringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 126), "", "");
            return;
        }

        //异步加载图片封面
        if(nativeAd.getKeywords() != null && nativeAd.getKeywords().size() > 0) {
            String imgUrl = nativeAd.getKeywords().get(0);
            // The download is asynchronous, so this method returns before the callback runs; the
            // callback holds nativeAd and adHandler.
            ImageDownloader.getInstance().loadImage(AdManager.instance().getApplication(),imgUrl, new ImageDownloader.LoadCallback(){

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if(bitmap != null) {
                        // An image already on the ad is kept, and then nothing is written or
                        // logged.
                        if(nativeAd.getImage() == null) {
                            nativeAd.setImage(bitmap);
                            // Params go to the ad's own controller, which may differ from
                            // adHandler; the cast throws ClassCastException if it is not an
                            // AdHandler.
                            AdHandler controller = (AdHandler) nativeAd.getAdController();
                            if(controller != null) {
                                HashMap<String,String> params = controller.getParams();
                                if(params != null) {
                                    // Sizes are stored as decimal strings, e.g. a 640x360 bitmap
                                    // stores "640" and "360".
                                    params.put(StringDecoder2.decode(new byte[]{}, 251), String.valueOf(bitmap.getWidth()));
                                    params.put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(bitmap.getHeight()));

                                    String msg = StringDecoder2.decode(new byte[]{}, 133) + adHandler.getUnitId() + StringDecoder.decode(new byte[]{}, 89) + adHandler.getPlatformName();
                                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 181), msg);

                                    String msg2 = StringDecoder.decode(new byte[]{}, 12) + bitmap.getWidth() + StringDecoder2.decode(new byte[]{}, 63) + bitmap.getHeight();
                                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 230), msg2);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String url, String error) {
                    // The failed URL and the downloader's error text are both carried in the event
                    // message.
                    String errorMsg = StringDecoder2.decode(new byte[]{}, 209) + url +  StringDecoder.decode(new byte[]{}, 239)+ error;
                    adHandler.sendEvent(StringDecoder2.decode(new byte[]{}, 224), errorMsg, "","");
                }
            });

        } else {
            if(nativeAd.getImage() != null) {
                AdHandler controller = (AdHandler) nativeAd.getAdController();
                if(controller != null) {
                    HashMap<String,String> params = controller.getParams();
                    if(params != null) {
                        params.put(StringDecoder.decode(new byte[]{}, 177), String.valueOf(nativeAd.getImage().getWidth()));
                        params.put(StringDecoder.decode(new byte[]{}, 153), String.valueOf(nativeAd.getImage().getHeight()));
                    }
                }
            } else {
                // All three must hold: body null or empty, no ad view, and a title other than the
                // decoded value.
                if(TextUtils.isEmpty(nativeAd.getBody()) && nativeAd.getAdView() == null && !TextUtils.equals(nativeAd.getTitle(), StringDecoder2.decode(new byte[]{}, 172))) {
                    adHandler.sendEvent(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 60), "", "");
                }
            }
        }
    }
}
