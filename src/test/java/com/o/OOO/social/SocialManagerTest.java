/*
 * Tests how SocialManager routes calls by platform id to social agents and hands their answers to
 * the caller's listener. Agents are created by class name through the private instantiateAgent;
 * after a GuestAgent is created, id 1 counts as inited. Answers may arrive later, so the tests
 * collect them in blocking queues and poll with a five-second timeout.
 */
package com.o.OOO.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.agent.standin.GuestAgent;
import com.jhvqzm.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;
import core.text.encoding.strings.decoder.StringDecoder;
import core.text.encoding.strings.decoder.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    @Test
    public void launchPageOpensTheFallbackPageFromTheScreenInFront() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // launchPage starts the fallback address from the activity in front; the started intent's
        // data ends with it.
        SocialManager.getInstance().launchPage(3, "pages/a", "fallback/b");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("fallback/b"));
    }

    @Test
    public void loginResultReachesTheCallersListener() throws Exception {
        // The activity is built and torn down first; getAgent(1) is then still null until
        // instantiateAgent below.
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        SocialManager manager = SocialManager.getInstance();
        assertEquals(null, manager.getAgent(1));
        ReflectionHelpers.callInstanceMethod(manager, "instantiateAgent",
                ReflectionHelpers.ClassParameter.from(String.class, "com.agent.standin.GuestAgent"));
        assertTrue(manager.isInited(1));

        // Capacity 4 fits the three expected results; a fifth add would throw.
        BlockingQueue<CoreThreadData> results = new ArrayBlockingQueue<>(4);
        manager.setResultListener(results::add);
        manager.login(1);
        manager.login(1, 2);
        manager.updateUserInfo(1, 0);
        // Three answers are awaited, one each for the two logins and the user-info update.
        for (int i = 0; i < 3; i++) {
            assertNotNull(results.poll(5, TimeUnit.SECONDS));
        }
        assertNotNull(manager.getUserInfo(1));
        assertNotNull(manager.getLoginResult(1));
        // Only id 1 has a user, so id 2 gives null.
        assertEquals(null, manager.getUserInfo(2));
    }

    @Test
    public void shareAndPeopleAnswersReachTheCallersListener() throws Exception {
        SocialManager manager = SocialManager.getInstance();
        ReflectionHelpers.callInstanceMethod(manager, "instantiateAgent",
                ReflectionHelpers.ClassParameter.from(String.class, AnsweringAgent.class.getName()));
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        // A null result becomes the marker string, because ArrayBlockingQueue rejects null
        // elements.
        manager.setResultListener(data -> results.add(data == null ? "none" : data));
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[] {}, 177), "x");
        params.put(StringDecoder2.decode(new byte[] {}, 131), "7");
        manager.share(params);
        assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof CoreThreadData);
        manager.askPeopleForSomething(0, new String[0], "n", "s", 7);
        // poll has no timeout here, so the null answer must already be queued when
        // askPeopleForSomething returns.
        assertEquals("none", results.poll());
    }

    /** Answers a share with its params and a people request with nothing. */
    public static class AnsweringAgent extends GuestAgent {
        /**
         * Reports type 7, the same number the people request passes as its last argument.
         */
        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void share(HashMap<String, String> params, SocialListener listener) {
            listener.onResult(new CoreThreadData(params));
        }

        @Override
        public void askPeopleForSomething(int requestType, String[] relationIds, String nonce, String signature,
                SocialListener listener) {
            listener.onResult(null);
        }
    }
}
