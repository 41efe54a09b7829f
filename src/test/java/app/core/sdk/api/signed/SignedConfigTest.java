/*
 * Checks that SignedConfig.signParams writes a digest into the map it is given. The digest covers
 * the sorted entries with non-empty values, separators and the app secret.
 */
package app.core.sdk.api.signed;

import static org.junit.Assert.assertEquals;

import com.sdkenv.AppEnv;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.CipherUtil;

@RunWith(RobolectricTestRunner.class)
public class SignedConfigTest {

    @Test
    public void signsTheSortedNonEmptyParamsWithTheSecret() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("empty", "");
        params.put("112", "skipped");
        // signParams changes params in place, so the result is read back from the same map; of the
        // four entries, only "a" and "b" feed the digest, in that order.
        SignedConfig.signParams(params);
        // separators and the sign key are the hidden strings as the decoder stand-ins give them
        assertEquals(CipherUtil.digest("a" + "1" + "1" + "150" + "b" + "1" + "2" + "150" + "119" + AppEnv.getAppSecret()),
            params.get("121"));
    }
}
