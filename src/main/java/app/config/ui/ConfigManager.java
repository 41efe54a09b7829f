package app.config.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.fy.fgpk.mi.R;

import app.ads.sdk.SdkManager;

/** The app's local settings (res/values/consent.xml): screen orientation, age rating, agreement, forced real-name login, anti-addiction switch. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    private Context context() {
        return SdkManager.getInstance().getApplicationContext();
    }

    private Resources res() {
        return context().getResources();
    }

    public int getOrientation() {
        return res().getInteger(R.integer.config_orientation);
    }

    /** A view made from the layout of that name; null when there is none. */
    public View createView(String layoutName, boolean attachToRoot) {
        int id = res().getIdentifier(layoutName, "layout", context().getPackageName());
        return id == 0 ? null : LayoutInflater.from(context()).inflate(id, null, attachToRoot);
    }

    /** The screen orientation under the name the ad popup reads. */
    public int getValue() {
        return getOrientation();
    }

    /** The class name of the game's main screen. */
    public String getTargetActivityName() {
        return res().getString(R.string.config_target_activity);
    }

    /** The minors' payment limit: always on, no setting turns it off. */
    public boolean isLimitEnabled() {
        return true;
    }

    /** Told that the update prompt was handled; nothing reads it, so nothing is kept. */
    public void setUpdateChecked(boolean checked) {
    }

    /** Prepares a dialog-styled screen before its content is set. */
    public void attach(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The permissions the app requests (from its manifest). */
    public String[] getPermissions() {
        try {
            Context context = context();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The age rating: 1, 2 or 3 (0: none). */
    public int getAgeLevel() {
        return res().getInteger(R.integer.config_age_level);
    }

    public String getExtraAgreement() {
        return res().getString(R.string.config_extra_agreement);
    }

    public String getAgeTipsLink(Context context, int ageLevel) {
        String[] links = context.getResources().getStringArray(R.array.config_age_tips_links);
        return ageLevel >= 1 && ageLevel <= links.length ? links[ageLevel - 1] : "";
    }

    public void openAgeTips(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Forced real-name login at start: always on, no setting turns it off. */
    public boolean isEnabled() {
        return true;
    }

    /** The anti-addiction switch: always on, no setting turns it off. */
    public boolean isActive() {
        return true;
    }
}
