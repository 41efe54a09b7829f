package app.sdk.cdkey;

import android.app.Activity;
import android.widget.Toast;

import com.fy.fgpk.mi.R;
import com.seltaria.RedeemTask;

import app.cdkey.CacheCleaner;
import app.cdkey.CdKeyDialog;
import app.registry.classmap.ClassMapRegistry;

// The CD-key entry: opens the redeem dialog over an activity; the redeem's answer shows as a toast, a redeemed key closes it.
public class CdKeyManager {

    public interface Callback {
        void onResult(boolean success, String message);
    }

    public void redeem(Activity activity) {
        CdKeyDialog dialog = new CdKeyDialog(activity, R.style.i8_cdkey_dialog);
        dialog.setCallback(cdKey -> {
            if (ClassMapRegistry.dateParser instanceof RedeemTask) {
                ((RedeemTask) ClassMapRegistry.dateParser).callBack = (success, message) -> activity.runOnUiThread(() -> {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    if (success) {
                        dialog.dismiss();
                    }
                });
            }
            CacheCleaner.getInstance().redeem(activity, cdKey);
        });
        dialog.show();
    }
}
