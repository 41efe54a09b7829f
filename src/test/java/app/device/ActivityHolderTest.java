/*
 * Checks that ActivityHolder.encode and decode round-trip text containing non-ASCII characters and
 * a space, and that decode gives an empty string for input that is not Base64.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHolderTest {

    @Test
    public void encodedTextDecodesBackAndBadInputGivesEmpty() {
        String encoded = ActivityHolder.encode("name=玩家 1");
        assertEquals("name=玩家 1", ActivityHolder.decode(encoded));
        assertEquals("", ActivityHolder.decode("not base64 %%"));
    }
}
