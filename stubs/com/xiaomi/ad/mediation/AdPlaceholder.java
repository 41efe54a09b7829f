// Stand-in for the ad network SDK's ad view: a plain placeholder with an "Ad" label (click) and a close control.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdPlaceholder extends FrameLayout {

    public final TextView label;
    public final TextView closeButton;

    public AdPlaceholder(Context context, final Runnable onClick, final Runnable onClose) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        addView(label, new LayoutParams(-1, -1));
        closeButton = new TextView(context);
        closeButton.setText("Close");
        closeButton.setTextColor(Color.BLACK);
        closeButton.setBackgroundColor(Color.LTGRAY);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        addView(closeButton, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
