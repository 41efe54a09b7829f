/*
 * Tests the bridge between the app's ad-request types and the platform adapter types. The first
 * test wraps a recording FakeAdapter in BaseAdapter and checks that load and open reach it with
 * the same request and activity, and that a view the platform adds returns to the caller's
 * ActivityProvider under its name. The second checks that NativeAdData keeps its image URLs,
 * forwards registered views and marks the request shown. The third swaps the registry's static
 * StringTable to capture what TJManager reports.
 */
package com.android.vinterface.util.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.core.ActivityProvider;
import ads.core.AdRequest;
import app.registry.classmap.ClassMapRegistry;
import app.registry.classmap.StringTable;
import com.android.vinterface.util.TJManager;

@RunWith(RobolectricTestRunner.class)
public class AdapterBridgeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bridgeHandsRequestsAndTheShowPlaceToThePlatform() {
        List<Object> seen = new ArrayList<>();
        View adView = new View(activity);
        // Each override appends what the platform side received to seen, in call order, and the
        // asserts below read that order by index.
        BaseAdapter adapter = new BaseAdapter(new FakeAdapter() {
            @Override
            public boolean vInit(Activity context) {
                seen.add(context);
                return true;
            }

            @Override
            public void loadVAD(ADParam adParam) {
                seen.add(adParam.getADParams());
            }

            @Override
            public void openVAD(ADParam adParam, ADContainer container) {
                seen.add(container.getActivity());
                container.addADView(adView, "banner");
            }
        });
        AdRequest request = new AdRequest();
        adapter.loadAD(request);
        List<String> placed = new ArrayList<>();
        adapter.openAD(request, new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addView(View view, String name) {
                placed.add(name);
            }
        });
        // Index 0 being the same object shows ADParam hands back the very AdRequest given to
        // loadAD; index 1 is the activity openVAD got from its container.
        assertSame(request, seen.get(0));
        assertSame(activity, seen.get(1));
        assertEquals(Collections.singletonList("banner"), placed);
        // init runs after load and open, so vInit's activity is the third entry; neither load nor
        // open started the platform by itself.
        assertTrue(adapter.init(activity));
        assertEquals(3, seen.size()); // the platform starts once
    }

    @Test
    public void nativeAdDataRegistersItsViewsAndKeepsWhatItWasGiven() {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "2");
        AdRequest request = new AdRequest(params);
        NativeAdData data = new NativeAdData(activity, new ADParam(request));
        data.setIconBitmapUrl("https://127.0.0.1/icon.png");
        data.setImageList(new ArrayList<>(Collections.singletonList("https://127.0.0.1/big.png")));
        assertEquals("https://127.0.0.1/icon.png", data.getIconUrl());
        assertEquals("https://127.0.0.1/big.png", data.getImageList().get(0));

        List<View> registered = new ArrayList<>();
        data.setRegisterListener((container, views, layoutParams) -> {
            registered.addAll(views);
            return kotlin.Unit.INSTANCE;
        });
        View cta = new View(activity);
        // Registering through the platform-side view sends the views to the listener set above and
        // also marks the wrapped request as shown.
        data.getNativeADData().registerView(new FrameLayout(activity), Collections.singletonList(cta),
                new FrameLayout.LayoutParams(10, 10));
        assertEquals(Collections.singletonList(cta), registered);
        assertTrue(request.shown);
    }

    @Test
    public void adStatusAndX2DataReachTheEventReporter() {
        List<String> reported = new ArrayList<>();
        // The string table is a static field, so it is saved here and put back in finally, keeping
        // the capturing table out of other tests.
        StringTable before = ClassMapRegistry.stringTable;
        ClassMapRegistry.stringTable = new StringTable() {
            @Override
            public void report(Context context, String name, HashMap<String, String> params) {
                reported.add(name + params);
            }

            @Override
            public void store(String name, HashMap<String, Object> params) {
            }
        };
        try {
            TJManager.reportIsHasAdEvent("5");
            TJManager.reportX2Data("sdk", new HashMap<>());
        } finally {
            ClassMapRegistry.stringTable = before;
        }
        // Each entry is the event name followed by its params; the ad-status report adds a second
        // entry set to 0 beside the given value, and the X2 report holds only the given name, not
        // the empty map passed in.
        assertEquals(Arrays.asList("87{44=5, 125=0}", "153{228=sdk}"), reported);
    }
}
