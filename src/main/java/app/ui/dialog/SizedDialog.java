package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

/** A dialog whose window is sized in dp; a negative size is a ViewGroup.LayoutParams constant (-1 match, -2 wrap). */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layout, int style) {
        super(context, style);
        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = toPixels(context, widthDp);
        params.height = toPixels(context, heightDp);
        getWindow().setAttributes(params);
    }

    private static int toPixels(Context context, float dp) {
        if (dp < 0) {
            return dp == -1f ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
