/*
 * Tests key redemption through CacheCleaner. The callback on the RedeemTask registered as
 * ClassMapRegistry.dateParser receives the refusal. The answers list is checked straight after
 * redeem, so the callback runs before redeem returns.
 */
package app.cdkey;

import static org.junit.Assert.assertEquals;

import com.seltaria.RedeemTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.registry.classmap.ClassMapRegistry;

@RunWith(RobolectricTestRunner.class)
public class CdKeyRedeemTest {

    @Test
    public void redeemRunsThroughTheRegisteredServiceAndTheRefusalReachesTheCaller() {
        List<String> answers = new ArrayList<>();
        ((RedeemTask) ClassMapRegistry.dateParser).callBack = (success, message) -> answers.add(success + ":" + message);
        CacheCleaner.getInstance().redeem(RuntimeEnvironment.getApplication(), "GIFT-2024");
        // The single answer is a failure with an empty message.
        assertEquals(List.of("false:"), answers);
    }
}
