/*
 * Checks that NativeAdImageHelper.loadImageInfo reads the image of a cached ad and writes the
 * image's width and height into the request's params. The ad sits in AdCache under the same id the
 * request carries, and its keyword is the URL of a 3×2 PNG served by a local MockWebServer. The
 * params must then hold "3" under "251" and "2" under "169".
 */
package sdk.ads.feed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;

import javax.imageio.ImageIO;

import ads.core.AdRequest;
import app.ads.feed.view.NativeAd;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import sdk.ads.core.manager.AdCache;
import sdk.ads.core.manager.AdHandler;

@RunWith(RobolectricTestRunner.class)
public class NativeAdImageHelperTest {

    @Test
    public void coverImageSizeGoesIntoTheRequestParams() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A tiny in-memory PNG makes the expected size known: width 3, height 2.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            // Port 0 lets the system pick a free port, and server.url later builds the address on
            // that port.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);

            HashMap<String, String> params = new HashMap<>();
            params.put(AdRequest.KEY_ID, "7");
            AdHandler request = new AdHandler(params);
            NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), request);
            ad.addKeywords(Collections.singletonList(server.url("/cover.png").toString()));
            // The ad is cached under 7, the same id put into the params under AdRequest.KEY_ID.
            AdCache.getInstance().addAd(7, ad);

            NativeAdImageHelper.loadImageInfo(request);
            // Polls up to 100 times with 50 ms sleeps, about 5 s in all, and idles the main looper
            // on each pass so posted callbacks can set the image.
            for (int i = 0; i < 100 && ad.getImage() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(ad.getImage());
            assertEquals("3", request.getParams().get("251"));
            assertEquals("2", request.getParams().get("169"));
        }
    }
}
