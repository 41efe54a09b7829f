package app.cache;

import com.pay.adapter.PayAdapterApplication;

import org.robolectric.RuntimeEnvironment;

import app.ui.ConsentManager;

/** Tests begin behind the consent: the user agrees, then the app starts its stats as it does after consent. */
public final class ConsentedStart {
    public static void agreeAndStartStats() {
        PayAdapterApplication app = (PayAdapterApplication) RuntimeEnvironment.getApplication();
        ConsentManager.getInstance(app).grantConsent();
        app.startStats();
    }
}
