// Part of the eventbus Android AAR stand-in (not served): the main thread is the main Looper's, MAIN events are posted to it.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperSupport implements MainThreadSupport {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public Poster createPoster(EventBus eventBus) {
        return (subscription, event) -> handler.post(() -> eventBus.invokeSubscriber(subscription, event));
    }
}
