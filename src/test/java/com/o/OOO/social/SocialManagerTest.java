package com.o.OOO.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jhvqzm.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import core.foundation.callback.CoreThreadData;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    @Test
    public void launchPageOpensTheFallbackPageFromTheScreenInFront() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SocialManager.getInstance().launchPage(3, "pages/a", "fallback/b");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("fallback/b"));
    }

    @Test
    public void loginResultReachesTheCallersListener() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        SocialManager manager = SocialManager.getInstance();
        assertEquals(null, manager.getAgent(1));
        ReflectionHelpers.callInstanceMethod(manager, "instantiateAgent",
                ReflectionHelpers.ClassParameter.from(String.class, "com.agent.standin.GuestAgent"));
        assertTrue(manager.isInited(1));

        BlockingQueue<CoreThreadData> results = new ArrayBlockingQueue<>(4);
        manager.setResultListener(results::add);
        manager.login(1);
        manager.login(1, 2);
        manager.updateUserInfo(1, 0);
        for (int i = 0; i < 3; i++) {
            assertNotNull(results.poll(5, TimeUnit.SECONDS));
        }
        assertNotNull(manager.getUserInfo(1));
        assertEquals(null, manager.getUserInfo(2));
    }
}
