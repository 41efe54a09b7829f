package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.registry.classmap.ClassMapRegistry;
import app.registry.classmap.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    @Test
    public void adSwitchAndActionsGoToTheRegisteredReporter() {
        List<HashMap<String, String>> reported = new ArrayList<>();
        StringTable before = ClassMapRegistry.stringTable;
        ClassMapRegistry.stringTable = new StringTable() {
            @Override
            public void report(Context context, String name, HashMap<String, String> params) {
                reported.add(params);
            }

            @Override
            public void store(String name, HashMap<String, Object> params) {
            }
        };
        try {
            Context app = RuntimeEnvironment.getApplication();
            AdAdapter.reportIsHasAdEvent(app, "ad-7");
            AdAdapter.reportX2Data(app, "click", new HashMap<>());
        } finally {
            ClassMapRegistry.stringTable = before;
        }
        assertEquals(2, reported.size());
        assertTrue(reported.get(0).containsValue("ad-7"));
        assertTrue(reported.get(0).containsValue("0"));
        assertTrue(reported.get(1).containsValue("click"));
    }
}
