// Stand-in for the eventbus Android AAR's AndroidComponentsImpl (not served): logs through java.util.logging, MAIN events go to the main Looper.
package org.greenrobot.eventbus.android;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainLooperSupport;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new Logger.JavaLogger("EventBus"), new MainLooperSupport());
    }
}
