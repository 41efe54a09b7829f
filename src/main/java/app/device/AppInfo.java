package app.device;

import android.content.Context;

/** The app's own details from its manifest. */
public final class AppInfo {

    /** The project id: the manifest meta-data named as the bridge asks for it (get_prjid), empty when not set. */
    public static String getProjectId(Context context) {
        return AppUtils.getMetaData(context, "prjid");
    }
}
