/*
 * Checks PayConfig. A map key it does not know is kept and returned by toMap, and a config built
 * from such a map has status -4. Setting -2 gives a non-empty description, and copyFromOrder
 * copies payType and payAttribute from a PayChannel.
 */
package app.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pay.core.PayChannel;
import java.util.HashMap;
import org.junit.Test;

public class PayConfigTest {

    @Test
    public void unknownKeysTravelAsExtrasAndFailureCodesSetADescription() {
        HashMap<String, String> in = new HashMap<>();
        in.put("orderExtra", "x");
        PayConfig config = new PayConfig(in);
        assertEquals(-4, config.getStatusCode());
        assertEquals("x", PayConfig.toMap(config).get("orderExtra"));

        config.setStatusCode(-2);
        assertNotEquals("", config.getDescription());

        PayChannel order = new PayChannel();
        order.payType = 3;
        order.payAttribute = 7;
        config.copyFromOrder(order);
        assertEquals(3, config.getPayType());
        assertEquals(7, config.getPayAttribute());
    }
}
