/*
 * A square FrameLayout holding the ball icon, placed in the manager's content frame by its left
 * and top margins. Touches drag it, clamped to manager.floatArea, and a release that never passed
 * the touch slop becomes a click. After a drag the position goes to the FloatViewCallback and
 * auto-hide is scheduled. Hiding to an edge and coming back are 300 ms translate animations that
 * keep their end state, and each is given a listener that receives this view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fy.fgpk.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/** The float ball: drags, clicks, hides half off the edge and comes back. */
public class MiFloatView extends FrameLayout {
    public enum STATUS { NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO }

    public interface FloatListener {
        void onFloatClick();

        void onFloatEnabled();
    }

    /**
     * Only its initial NORMAL value is set in this class.
     */
    public STATUS status = STATUS.NORMAL;
    private final MiFloatManager manager;
    private final FloatViewCallback callback;
    private final FloatListener floatListener;
    private final ImageView iconView;
    private AndroidBug54971Workaround.KeyboardListener keyboardCallback;
    private boolean animating;
    private final int size;
    private float downX;
    private float downY;
    private int downLeft;
    private int downTop;
    private boolean dragged;

    public MiFloatView(Context context, MiFloatManager manager, FloatViewCallback callback, FloatListener floatListener) {
        super(context);
        this.manager = manager;
        this.callback = callback;
        this.floatListener = floatListener;
        // 48 dp in pixels, so a density of 2.75 gives 132.
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.mi_float_ball);
        addView(iconView, new LayoutParams(size, size));
        // FrameLayout params are set here so getFloatLeft and getFloatTop can read margins before
        // the view is added. The parent must therefore be a FrameLayout.
        setLayoutParams(new LayoutParams(size, size));
        setOnClickListener(new FloatClickListener(this));
    }

    public static String logTag() {
        return "MiFloatView";
    }

    public static FloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardCallback(MiFloatView view) {
        return view.keyboardCallback;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    private void play(Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(300);
        // Fill-after keeps the end frame drawn, but the margins do not change, so a hidden ball is
        // only drawn half off the screen.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void resetAnimation() {
        clearAnimation();
        animating = false;
        // A zero translation replaces any kept end state, drawing the ball back at its margins.
        play(new TranslateAnimation(0, 0, 0, 0), new FloatResetAnimListener(this));
    }

    /** Slides half the ball off the nearer edge. */
    public void hideToEdge() {
        // The side is chosen by the ball's centre. In a 1080-wide area with size 132, left 500
        // gives a centre of 566, which is at least 540, so the ball hides right.
        if (isOnRightSide()) {
            // Slides by half the size, 66 px for a 132 px ball.
            play(new TranslateAnimation(0, size / 2f, 0, 0), new FloatRightHideAnimListener(this));
        } else {
            play(new TranslateAnimation(0, -size / 2f, 0, 0), new FloatLeftHideAnimListener(this));
        }
    }

    public void showFromLeft() {
        play(new TranslateAnimation(-size / 2f, 0, 0, 0), new FloatNormalAnimListener(this));
    }

    public void showFromRight() {
        play(new TranslateAnimation(size / 2f, 0, 0, 0), new FloatNormalAnimListener(this));
    }

    /** Fades the ball in and lets it take clicks again. */
    public void playEnable() {
        setVisibility(VISIBLE);
        play(new AlphaAnimation(0.3f, 1f), new FloatDisableAnimListener(this));
    }

    public boolean isOnLeft() {
        // Touches the left edge only at margin 0, because setPosition never allows a negative
        // margin.
        return getFloatLeft() <= 0;
    }

    public boolean isOnRight() {
        return getFloatLeft() + size >= manager.floatArea.width;
    }

    public boolean isOnRightSide() {
        // Integer division applies here: size 133 gives a half of 66.
        return getFloatLeft() + size / 2 >= manager.floatArea.width / 2;
    }

    public void onMenuShow() {
        setSelected(true);
    }

    public void onMenuHide() {
        setSelected(false);
        callback.scheduleAutoHide();
    }

    /** Moves the ball, kept inside the area it may move in. */
    public void setPosition(int x, int y) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = size;
        params.height = size;
        // Each axis is clamped to the range 0 to area minus size. With width 1080 and size 132, x
        // 1200 becomes 948 and x -40 becomes 0. When the area is smaller than the ball, max makes
        // the margin 0.
        params.leftMargin = Math.max(0, Math.min(x, manager.floatArea.width - size));
        params.topMargin = Math.max(0, Math.min(y, manager.floatArea.height - size));
        // setLayoutParams requests a new layout so the move takes effect.
        setLayoutParams(params);
    }

    public void applyParams(MiFloatPosition position) {
        setPosition(position.getX(), position.getY());
    }

    public void updateLayout() {
        setPosition(getFloatLeft(), getFloatTop());
    }

    public int getFloatLeft() {
        // The left margin serves as the ball's x in its container.
        return ((LayoutParams) getLayoutParams()).leftMargin;
    }

    public int getFloatTop() {
        return ((LayoutParams) getLayoutParams()).topMargin;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled ball takes no touches and lets them pass to views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                downLeft = getFloatLeft();
                downTop = getFloatTop();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the drag passes the slop it stays on, so later small moves still move the
                // ball.
                if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                    // The new position is the start margin plus the finger offset, truncated. A
                    // start of 100 with dx 37.6 gives 137.
                    setPosition(downLeft + (int) dx, downTop + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // Only a drag saves the position; a tap leaves the saved spot unchanged.
                    callback.savePosition(getFloatLeft(), getFloatTop());
                    callback.scheduleAutoHide();
                } else {
                    // A tap with no drag goes to the FloatClickListener set in the constructor.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to the manager's screen callback.
        MiFloatManager.getScreenCallback(manager).onConfigurationChanged(newConfig);
    }
}
