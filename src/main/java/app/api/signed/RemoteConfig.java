package app.api.signed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fy.fgpk.mi.R;

import app.ads.sdk.SdkManager;

/** The agreement settings: its status and the pages of the user agreement, the privacy policy and the extra agreement of each company. */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig obtain() {
        return instance;
    }

    /** The agreement status (2 to 6), -1 when none is set. */
    public int getAgreementStatus() {
        return SdkManager.getInstance().getApplicationContext().getResources().getInteger(R.integer.config_agreement_status);
    }

    public void openAlternate(Activity activity, int companyIndex) {
        open(activity, R.array.config_terms_urls, companyIndex);
    }

    public void openNative(Activity activity, int companyIndex) {
        open(activity, R.array.config_privacy_urls, companyIndex);
    }

    public void openLink(Activity activity, int companyIndex) {
        open(activity, R.array.config_extra_urls, companyIndex);
    }

    private void open(Activity activity, int urls, int companyIndex) {
        String url = activity.getResources().getStringArray(urls)[companyIndex];
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
