/*
 * Detaches a view from its parent so it can be added elsewhere. Null views and parents that are
 * not ViewGroups are skipped.
 */
package sdk.core.base.util.view;

import android.view.View;
import android.view.ViewGroup;

/** View helpers for the ad views. */
public class ViewUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
