/*
 * Owns the float ball shown inside the current activity's content frame, along with the menu, mask
 * and guide views around it. start records the activity and posts FloatWindowStartTask to a
 * main-looper handler. initFloat finds the content frame, creates the shared MiFloatView, and
 * wires the layout, configuration and click callbacks; most other methods read rootLayout or
 * mFloatView, which only initFloat sets. Delayed view work runs through handler messages, where
 * 1003 hides the ball to an edge, 1009 and 1010 bring it back from the left or right, 1011
 * restores it and 1008 refreshes sizes. Helper classes reach the private state through static
 * accessors that take the manager as an argument.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fy.fgpk.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Shows the float ball and its menu over the game's screen. */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    /**
     * It is static, so the one ball view stays referenced after its activity ends until initFloat
     * replaces it.
     */
    public static MiFloatView mFloatView;
    /**
     * Lazily created singleton; getInstance is the only place it is set.
     */
    private static MiFloatManager instance;

    /** The area the ball moves in. */
    public static class Area {
        public int width;
        public int height;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * The region the ball may move in. refreshFloatState fills it from the content frame, falling
     * back to screenRect before the frame is laid out.
     */
    public final Area floatArea = new Area();
    /** The ball's own box. */
    public final FloatRect floatRect = new FloatRect();
    /**
     * Only right and bottom are read here, as fallback width and height for floatArea.
     */
    public final FloatRect screenRect = new FloatRect();
    public final FloatWindowController controller = new FloatWindowController(this);
    /**
     * Bound to the main looper, so posted tasks and messages touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private Context context;
    private FrameLayout rootLayout;
    private View menuView;
    private View menuMask;
    private View guideView;
    private boolean menuShowing;
    private SensorManager sensorManager;
    private ScreenChangeCallback screenCallback;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] v = event.values;
            // A shake is detected when the squared acceleration magnitude exceeds (2g)², which
            // needs no square root. At rest the magnitude is about g, so about 96 is compared
            // against a threshold of about 385.
            if (v[0] * v[0] + v[1] * v[1] + v[2] * v[2] > 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH) {
                // A shake turns the ball back on in the saved settings, then the controller
                // refreshes the view's disabled state. This class never registers the listener;
                // getSensorListener exposes it.
                FloatSettings.setFloatEnabled(getAppContext(MiFloatManager.this), true);
                controller.refreshDisabledState();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * synchronized so that two threads cannot each create a manager.
     */
    public static synchronized MiFloatManager getInstance() {
        if (instance == null) {
            instance = new MiFloatManager();
        }
        return instance;
    }

    /** Shows the ball over the activity's content. */
    public static void start(Activity activity) {
        // The context is set before the post, so the start task sees this activity.
        getInstance().context = activity;
        getInstance().handler.post(new FloatWindowStartTask(getInstance()));
    }

    public void initFloat(Context context) {
        this.context = context;
        // The context must be an Activity. The ball lives in the activity's content frame rather
        // than a separate window.
        rootLayout = ((Activity) context).findViewById(android.R.id.content);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        screenCallback = new ConfigChangeListener(this, context);
        rootLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Reacts only to a change in width or height, not to a move of the same size. For
            // example, a rotation from 1080x2340 to 2340x1080 triggers it, but a same-size
            // relayout does not.
            if (r - l != or - ol || b - t != ob - ot) {
                int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
                screenCallback.onLayoutChanged(rotation);
                screenCallback.onScreenSizeChanged(rotation);
            }
        });
        // Replaces any earlier shared ball view. A click reports user interaction to the
        // controller, and the enable callback schedules auto-hide.
        mFloatView = new MiFloatView(context, this, controller, new MiFloatView.FloatListener() {
            @Override
            public void onFloatClick() {
                controller.onUserInteraction();
            }

            @Override
            public void onFloatEnabled() {
                controller.scheduleAutoHide();
            }
        });
        // Must come after mFloatView is made, because refreshFloatState reads its size.
        refreshFloatState(this);
    }

    public void showFloat() {
        // Does nothing while the ball is turned off in the saved settings.
        if (!FloatSettings.isFloatEnabled(getAppContext(this))) {
            return;
        }
        if (isFloatAttached(this)) {
            controller.showFloat();
        } else {
            MiFloatPosition position = FloatSettings.getPosition(getAppContext(this));
            // With no saved position ShowFloatIfAllowedTask runs, otherwise ShowFloatTask places
            // the ball at the saved spot. Both are posted, so they run after the current message.
            handler.post(position == null ? new ShowFloatIfAllowedTask(this) : new ShowFloatTask(this, position));
        }
        // Reached in every enabled case, whether the ball was attached or not.
        controller.scheduleAutoHide();
    }

    public void hideMenu() {
        handler.post(new FloatWindowHideTask(this, false));
    }

    /**
     * Returning true for a handled code stops Handler from also dispatching the message to its own
     * handleMessage; unknown codes return false.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                // Posts the refresher instead of running it, so it runs as a later message.
                handler.post(new FloatWindowRefresher(this));
                break;
            case 1003:
                mFloatView.hideToEdge();
                break;
            case 1008:
                // Sizes are refreshed before auto-hide is scheduled again.
                refreshFloatState(this);
                controller.scheduleAutoHide();
                break;
            case 1009:
                mFloatView.showFromLeft();
                break;
            case 1010:
                mFloatView.showFromRight();
                break;
            case 1011:
                controller.restoreFromEdge();
                controller.scheduleAutoHide();
                break;
            default:
                return false;
        }
        return true;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static String logTag() {
        return TAG;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static Context getAppContext(MiFloatManager m) {
        // Throws if neither start nor initFloat has set the context.
        return m.context.getApplicationContext();
    }

    public static void updateContext(MiFloatManager m, Context context) {
        m.context = context;
    }

    /**
     * getContainerView, getContainer and getRootLayout all return the same content frame.
     */
    public static ViewGroup getContainerView(MiFloatManager m) {
        return m.rootLayout;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.rootLayout;
    }

    public static FrameLayout getRootLayout(MiFloatManager m) {
        return m.rootLayout;
    }

    static ScreenChangeCallback getScreenCallback(MiFloatManager m) {
        return m.screenCallback;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    /** A clear layer over the game while the menu shows: a touch on it closes the menu. */
    public static View getMenuMask(MiFloatManager m) {
        // Created once with the context current at the first call, and reused afterwards even
        // after updateContext.
        if (m.menuMask == null) {
            m.menuMask = new View(m.context);
            m.menuMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A click on the mask posts FloatWindowHideTask through hideMenu.
            m.menuMask.setOnClickListener(v -> m.hideMenu());
        }
        return m.menuMask;
    }

    public static View getGuideView(MiFloatManager m) {
        return m.guideView;
    }

    public static void setGuideView(MiFloatManager m, View view) {
        m.guideView = view;
    }

    public static boolean isMenuShowing(MiFloatManager m) {
        return m.menuShowing;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        // A ball that is attached but GONE, as after onFloatDisabled, counts as not showing.
        return isFloatAttached(m) && mFloatView.getVisibility() == View.VISIBLE;
    }

    public static boolean isFloatAttached(MiFloatManager m) {
        // Attached means the ball has a parent, which prepareShow gives it.
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static void setFloatShown(MiFloatManager m, boolean shown) {
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatPosition getFloatParams(MiFloatManager m) {
        // Returns a new position built from the current margins, so later moves do not change it.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(mFloatView.getFloatLeft());
        position.setY(mFloatView.getFloatTop());
        return position;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    /** Takes the screen's and the container's sizes again and keeps the ball inside. */
    public static void refreshFloatState(MiFloatManager m) {
        ScreenUtils.refreshScreenBounds(m.context);
        // Before the first layout getWidth() is 0, so screenRect.right is used instead; height
        // works the same way.
        m.floatArea.width = m.rootLayout.getWidth() > 0 ? m.rootLayout.getWidth() : m.screenRect.right;
        m.floatArea.height = m.rootLayout.getHeight() > 0 ? m.rootLayout.getHeight() : m.screenRect.bottom;
        // Only the size is set here; the left and top of floatRect are not touched.
        m.floatRect.right = mFloatView.getFloatWidth();
        m.floatRect.bottom = mFloatView.getFloatHeight();
        if (isFloatAttached(m)) {
            // Re-clamps the ball into the new area. For example, when the width shrinks to 1080, a
            // 132 px ball at left 2200 moves to 948.
            mFloatView.updateLayout();
        }
    }

    public static void prepareShow(MiFloatManager m) {
        if (!isFloatAttached(m)) {
            // The guard keeps the view from being added twice; addView throws for a view that
            // already has a parent.
            m.rootLayout.addView(mFloatView);
        }
    }

    public static void updateActiveTime(MiFloatManager m) {
    }

    public static boolean canShowFloat(MiFloatManager m) {
        // Also false while the activity is finishing, so nothing is shown over a closing screen.
        return isFloatAttached(m) && !((Activity) m.context).isFinishing();
    }

    public static void enableFloat(MiFloatManager m) {
        mFloatView.setClickable(true);
        mFloatView.playEnable();
    }

    public static void onFloatDisabled(MiFloatManager m) {
        // Drops pending hide-to-edge messages so that no edge animation runs on the hidden ball.
        m.handler.removeMessages(1003);
        mFloatView.setVisibility(View.GONE);
        m.handler.post(new FloatWindowToastTask(m));
    }

    public static void dismissFloat(MiFloatManager m) {
        ViewUtils.removeFromParent(mFloatView);
        // Pending hide-to-edge messages are removed after the ball is detached.
        m.handler.removeMessages(1003);
    }

    /** Opens the menu beside the ball: one button that turns the ball off. */
    public static void showMenu(MiFloatManager m) {
        LinearLayout menu = new LinearLayout(m.context);
        menu.setGravity(Gravity.CENTER);
        menu.setBackgroundResource(R.drawable.mi_float_menu_bg);
        Button hide = new Button(m.context);
        hide.setText(R.string.mi_float_menu_hide);
        hide.setOnClickListener(v -> {
            // The off setting is saved first, then the menu hide is posted, then the shake dialog
            // opens with refreshDisabledState as its dismiss callback.
            FloatSettings.setFloatEnabled(getAppContext(m), false);
            m.handler.post(new FloatWindowHideTask(m, false));
            showShakeDialog(m, m.controller::refreshDisabledState);
        });
        menu.addView(hide);
        // menuView is set at once, before the posted show task runs.
        m.menuView = menu;
        m.handler.post(new FloatWindowShowTask(m, mFloatView, menu));
    }

    public static void relayoutMenu(MiFloatManager m) {
        // Runs the hide task directly rather than posting it, so the old menu is gone before
        // showMenu builds a new one.
        new FloatWindowHideTask(m, false).run();
        showMenu(m);
    }

    /** Asks whether a shake of the phone may bring the ball back. */
    public static void showShakeDialog(MiFloatManager m, DismissCallback callback) {
        // setCancelable(false) stops the back key from closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(m.context).setMessage(R.string.mi_float_shake_ask)
                .setPositiveButton(R.string.mi_float_shake_on, null)
                .setNegativeButton(R.string.mi_float_shake_off, null).setCancelable(false).show();
        // The listeners are swapped in after show(), because getButton returns null before the
        // dialog is shown. A listener set this way also replaces the default close on click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new EnableFloatClickListener(m, dialog, callback));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DisableFloatClickListener(m, dialog, callback));
    }
}
