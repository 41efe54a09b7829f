package ads.core;

import android.app.Activity;
import android.view.View;

/** Where an ad is shown: the Activity in front and a way to put the ad's view into a named place. */
public interface ActivityProvider {

    Activity getActivity();

    void addView(View view, String name);

    default void attach(View view, String name) {
        addView(view, name);
    }
}
