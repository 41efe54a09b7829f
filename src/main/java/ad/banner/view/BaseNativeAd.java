/*
 * A FrameLayout base for native ad views that takes a NativeAd and uses its controller as the
 * request driving clicks and teardown, while subclasses build and fill the layout through
 * initialize and render. bind passes data to render only when a request exists and the view has no
 * parent. onClick forwards the click to AdManager after a delay. release runs dismiss(1), which
 * tears down views and then notifies, finishes and drops the request. Once released, request is
 * null, so later bind and onClick calls do nothing.
 */
package ad.banner.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.device.Logger2;
import app.device.TaskScheduler;
import ads.core.AdManager;
import ads.core.AdHandler;
import com.android.vinterface.util.ad.NativeAdData;
import app.ads.feed.view.AdViewHolder;
import app.ads.feed.view.NativeAd;
import app.ads.util.StringDecoder;
import app.codec.StringDecoder2;
import sdk.core.base.util.view.ViewUtils;

public abstract class BaseNativeAd extends FrameLayout implements NativeAdHost {

    /**
     * Cleared on every dismiss, whatever the mode.
     */
    public List<View> views = new ArrayList<>();
    public List<AdHandler> requests;
    public List<NativeAd> nativeAds;
    public AdViewHolder.Builder holderBuilder;
    public Bitmap bitmap;



    public NativeAd nativeAd;
    public OnCloseListener closeListener;
    /**
     * Taken from the NativeAd's controller in the constructor; null means there was no controller
     * or the view has been released.
     */
    public AdHandler request;
    public Animator animator;
    public boolean registered;


    public BaseNativeAd(@NonNull Context context, NativeAd nativeAd) {
        this(context, null, nativeAd);
    }

    public BaseNativeAd(@NonNull Context context, @Nullable AttributeSet attrs, NativeAd nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    /**
     * If nativeAd or its controller is null, request stays null and initialize never runs, so bind
     * only logs and clicks are ignored.
     */
    public BaseNativeAd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAd nativeAd) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = nativeAd;
        if (nativeAd == null) {
            return;
        }
        if (nativeAd.getController() == null) {
            return;
        }
        this.nativeAd = nativeAd;
        this.request = nativeAd.getController();
        initialize();
    }

    @Override
    public void onClick() {
        // request is read when the task runs, 500 ms later, so a release within that window makes
        // the click do nothing; failures are caught and logged inside the task.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (request == null) {
                        return;
                    }
                    AdManager.getInstance().handleClick(request.getAdId());
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 39) + e);
                }
            }
        }, 500L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    // Mode 1 additionally notifies the listener, finishes the request and drops all references.
    public void dismiss(int reportType) {
        try {
            // Each teardown stage has its own try, so a failure in one still lets the later stages
            // run.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 95), e);
        }
        try {
            // For any reportType other than 1, dismiss stops after this visual teardown, so the
            // listener, request and nativeAd stay set.
            removeAllViews();
            ViewUtils.removeFromParent(this);
            views.clear();
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 224), e);
        }
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap = null;
            }
        }
        if (reportType == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (request != null) {
                    // An ad id other than -1 restarts the request; -1 instead binds the title,
                    // description and CTA view ids to the request's handler, and finish() runs in
                    // both cases.
                    if (request.getAdId() != -1) {
                        request.start();
                    } else {
                        AdHandler.bindView(request.getViewId(StringDecoder.decode(new byte[]{}, 184)), AdHandler.ViewSlot.TITLE, request.getHandler());
                        AdHandler.bindView(request.getViewId(StringDecoder2.decode(new byte[]{}, 58)), AdHandler.ViewSlot.DESC, request.getHandler());
                        AdHandler.bindView(request.getViewId(StringDecoder.decode(new byte[]{}, 49)), AdHandler.ViewSlot.CTA, request.getHandler());
                    }
                    request.finish();
                }
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 29), e);
            }
            try {
                // This is a separate try from the notify step, so references are still cleared if
                // onClose or finish throws.
                if (nativeAd != null) {
                    nativeAd.release();
                    nativeAd = null;
                }
                closeListener = null;
                holderBuilder = null;
                request = null;
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 114), e);
            }
        }
    }

    @Override
    public void release() {
        // Always the full mode-1 teardown.
        dismiss(1);
    }

    @Override
    public void bind(NativeAdData nativeAdData) {
        if (request == null) {
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 110));
            return;
        }
        // A view that already has a parent gets an error reported through the request and is not
        // rendered again.
        if (getParent() != null) {
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 49) + this);
            request.reportError(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 148), "", "");
            return;
        }
        render(nativeAdData);
    }


    /**
     * Called from the base constructor, so subclass field initializers have not run yet when it
     * executes.
     */
    public abstract void initialize();

    public abstract String getTitle();

    public abstract void bindHolder(AdViewHolder holder);


    public abstract void loadAd(NativeAdData data, String doc);


    public abstract boolean isReady();

    /**
     * Reached only through bind, after the request and parent checks pass.
     */
    public abstract void render(NativeAdData data);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(NativeAdData data);

    public abstract void setMediaViewParams(View mediaView);
}
