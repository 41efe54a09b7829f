/*
 * Robolectric tests of the floating ball that MiFloatManager shows over GameActivity. Each test
 * starts a game activity and advances the paused main looper by set times so that posted work and
 * animations run. It then reads the manager's static view and menu state. The tests check
 * attaching, hiding at the left edge after inactivity, clicking to restore the ball and toggle its
 * menu, saving a dragged position for the next activity, turning the ball off from the menu, and
 * returning from the edge on a configuration change.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jhvqzm.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MiFloatBallTest {

    /**
     * Runs the main looper tasks due within ms. The tests use 10 ms for attaching, 3000 ms to
     * reach the edge and 400 ms for the return.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void ballShowsOverTheGameHidesAtTheEdgeAndTogglesItsMenu() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(10);
        MiFloatView ball = MiFloatManager.mFloatView;
        // The ball is attached to the game activity's content view.
        assertSame(game.findViewById(android.R.id.content), ball.getParent());
        idle(3000);
        // After 3 s untouched the ball is hidden at the left edge.
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);

        // The first click on a hidden ball brings it back to NORMAL. The next click opens the
        // menu, and the one after closes it.
        ball.performClick();
        idle(400);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        ball.performClick();
        idle(10);
        MiFloatManager manager = MiFloatManager.getInstance();
        assertTrue(MiFloatManager.isMenuShowing(manager));
        // The menu is attached to the same content view.
        assertSame(game.findViewById(android.R.id.content), MiFloatManager.getMenuView(manager).getParent());
        ball.performClick();
        idle(10);
        assertFalse(MiFloatManager.isMenuShowing(manager));
    }

    private static void touch(View view, int action, float x, float y) {
        // The arguments are downTime, eventTime, action, x, y and metaState.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aDraggedBallComesBackWhereItWasLeft() {
        Robolectric.buildActivity(GameActivity.class).setup();
        idle(10);
        MiFloatView ball = MiFloatManager.mFloatView;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag of 100 by 150 px from the down point. The next activity's ball starts at 100,
        // 150, so the position is saved, not only applied to the old view.
        touch(ball, MotionEvent.ACTION_MOVE, 110, 160);
        touch(ball, MotionEvent.ACTION_UP, 110, 160);

        Robolectric.buildActivity(GameActivity.class).setup();
        idle(10);
        // Each activity gets a new ball instance.
        assertTrue(ball != MiFloatManager.mFloatView);
        assertEquals(100, MiFloatManager.mFloatView.getFloatLeft());
        assertEquals(150, MiFloatManager.mFloatView.getFloatTop());
    }

    @Test
    public void hidingFromTheMenuDisablesTheBallUntilTurnedOnAgain() {
        Robolectric.buildActivity(GameActivity.class).setup();
        idle(10);
        MiFloatView ball = MiFloatManager.mFloatView;
        ball.performClick();
        idle(10);
        ((ViewGroup) MiFloatManager.getMenuView(MiFloatManager.getInstance())).getChildAt(0).performClick();
        idle(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        // The ball is turned off: status NOTHING_CAN_DO and visibility GONE.
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball.status);
        assertEquals(View.GONE, ball.getVisibility());

        Robolectric.buildActivity(GameActivity.class).setup();
        idle(10);
        // After that, the next activity's ball is not attached anywhere.
        assertEquals(null, MiFloatManager.mFloatView.getParent());
    }

    @Test
    public void aConfigurationChangeBringsAnEdgeBallBack() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Slightly past the 3000 ms the ball needs to reach the edge.
        idle(3010);
        MiFloatView ball = MiFloatManager.mFloatView;
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        // Even a copy of the unchanged configuration brings an edge ball back to NORMAL, still
        // attached.
        ball.dispatchConfigurationChanged(new Configuration(ball.getResources().getConfiguration()));
        idle(400);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertTrue(ball.getParent() != null);
    }
}
