/*
 * Decides whether a payment may go ahead, keeps a running per-month spending total, and shows a
 * notice dialog when a payment is refused. init must run first, because it opens the preferences
 * that every other method reads or writes. onResult adds each successful payment to the total and
 * records when it happened. checkLimit compares a price with that total under a band picked by
 * regionId. When ClassMapRegistry.textFormatter is set, its getTotal result replaces the in-memory
 * total in both checkLimit and onResult.
 */
package app.monitor.sign.pay;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.ServerConfig;
import com.fy.fgpk.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.ads.util.StringDecoder2;
import app.ads.util.text.codec.StringDecryptor;
import app.config.ui.ConfigManager;
import app.ads.sdk.SdkManager;
import app.device.KeyValueStore;
import app.device.Logger2;
import app.device.SystemInfo;
import app.device.ThreadUtils;
import app.registry.classmap.ClassMapRegistry;

public class ResultCallback {

    public SharedPreferences prefs = null;
    public int regionId = -1;
    public int accumulated = 0;

    public int loadAccumulated() {
        return prefs.getInt(StringDecoder2.decode(new byte[0], 76), 0);
    }

    /**
     * Returns true after showing a notice when the payment of {@code price} is not allowed.
     */
    public boolean checkLimit(int price) {
        // Because && binds tighter than ||, limits apply when the server value is present and
        // differs, ignoring case, from the decoded string, or when ConfigManager reports limits
        // enabled; a null server value alone turns nothing on.
        boolean cheat = false;
        String value = ServerConfig.getValue(StringDecryptor.decode(new byte[0], 250));
        if (value != null && value.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 168)) == false
                || (ConfigManager.getInstance().isLimitEnabled() == true)) {
            cheat = true;
        }
        if (cheat == false) {
            return false;
        }
        try {
            if (ClassMapRegistry.textFormatter != null) {
                accumulated = ClassMapRegistry.textFormatter.getTotal();
            }
        } catch (Throwable throwable) {

        }
        // regionId is read only while it is still -1 and then kept for the life of this object;
        // parseInt throws NumberFormatException if the stored text is not an integer.
        if (regionId == -1) {
            String key2;
            String key3;
            if (TextUtils.isEmpty(KeyValueStore.getString(StringDecryptor.decode(new byte[0], 155), ""))) {
                key2 = StringDecoder2.decode(new byte[0], 139);
                key3 = StringDecryptor.decode(new byte[0], 215);
            } else {
                key2 = StringDecryptor.decode(new byte[0], 195);
                key3 = StringDecryptor.decode(new byte[0], 156);
            }
            regionId = Integer.parseInt(KeyValueStore.getString(key2, key3));
        }
        String s = StringDecoder2.decode(new byte[0], 244) + accumulated + StringDecryptor.decode(new byte[0], 103) + regionId;
        Logger2.logNotice(StringDecryptor.decode(new byte[0], 104), s);
        String s2 = "";
        // Negative values and 0–7 always refuse, 8–15 and 16–17 apply caps, and 18 or more always
        // allows; the 18 check sits before the 16–17 branch so that branch only sees 16 and 17.
        if (regionId < 0) {
            s2 = StringDecoder2.decode(new byte[0], 92);
        } else if (regionId < 8) {
            s2 = StringDecryptor.decode(new byte[0], 165);
        } else if (regionId < 16) {
            // A single price above 5000 or a new total above 20000 is refused; for example,
            // accumulated 18000 and price 3000 gives 21000, so n = 2000 and the message shows 2000
            // / 100.0 = 20.0.
            if (price > 5000 || accumulated + price > 20000) {
                int n = 20000 - accumulated;
                // Clamps the remaining allowance to zero when the total already exceeds the cap.
                if (n < 0) {
                    n = 0;
                }
                String s41 = new DecimalFormat(StringDecoder2.decode(new byte[0], 112)).format(n / 100.0f);
                s2 = StringDecoder2.decode(new byte[0], 157) + s41 + StringDecoder2.decode(new byte[0], 15);
            } else {
                return false;
            }
        } else if (regionId >= 18) {
            return false;
        } else if (price > 10000 || accumulated + price > 40000) {
            int n = 40000 - accumulated;
            if (n < 0) {
                n = 0;
            }
            String money = new DecimalFormat(StringDecryptor.decode(new byte[0], 149)).format(n / 100.0f);
            s2 = StringDecoder2.decode(new byte[0], 72) + money + StringDecoder2.decode(new byte[0], 207);
        } else {
            return false;
        }
        showDialog(s2);
        return true;
    }

    /**
     * Updates the in-memory total first, so the first write stores the new total; the second adds
     * price to whatever loadAccumulated returns.
     */
    public void addAccumulated(int price) {
        accumulated += price;
        prefs.edit().putInt(StringDecryptor.decode(new byte[0], 66), getAccumulated()).apply();
        prefs.edit().putInt(StringDecoder2.decode(new byte[0], 81), loadAccumulated() + price).apply();
    }

    public void init(String fileName) {
        prefs = SdkManager.getInstance().getApplication().getApplicationContext().getSharedPreferences(fileName, 0);
        accumulated = prefs.getInt(StringDecryptor.decode(new byte[0], 155), 0);
        resetIfNewMonth();
    }

    /**
     * Only the Calendar.MONTH fields are compared; with no stored timestamp the default is the
     * current time, so nothing is reset.
     */
    public void resetIfNewMonth() {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance.setTimeInMillis(currentTimeMillis);
        int i = instance.get(Calendar.MONTH);
        instance.setTimeInMillis(prefs.getLong(StringDecoder2.decode(new byte[0], 14), currentTimeMillis));
        if (i != instance.get(Calendar.MONTH)) {
            prefs.edit().putInt(StringDecoder2.decode(new byte[0], 128), 0).apply();
            accumulated = 0;
        }
    }

    public int getAccumulated() {
        return accumulated;
    }

    public final void showDialog(final String content) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkManager.getInstance().getActivity(), R.style.q07);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window wraps its
                        // content and is centred.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(SdkManager.getInstance().getActivity()).inflate(R.layout.bc7, null);
                TextView textView = inflate.findViewById(R.id.tv_content);
                TextView textView2 = inflate.findViewById(R.id.tv_OK);
                // The content width is four fifths of the screen width, for example 864 pixels on
                // a 1080-pixel screen.
                int i = SystemInfo.from(SdkManager.getInstance().getActivity()).getScreenWidth() * 4 / 5;
                dialog.setContentView(inflate, new LinearLayout.LayoutParams(i, -2));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(content);
                dialog.show();
            }
        });
    }

    /**
     * Runs the monthly reset first so a payment in a new month starts from zero; only result code
     * 0 is counted, and the stored timestamp is what the next resetIfNewMonth compares against.
     */
    public void onResult(AdAdapter result) {
        resetIfNewMonth();
        if (result.getResultCode() == 0) {
            addAccumulated(result.getPrice());
            prefs.edit().putLong(StringDecryptor.decode(new byte[0], 127), System.currentTimeMillis()).apply();
            try {
                if (ClassMapRegistry.textFormatter != null) {
                    ClassMapRegistry.textFormatter.add(result.getPrice());
                    accumulated = ClassMapRegistry.textFormatter.getTotal();
                }
            } catch (Throwable throwable) {
            }
        }
    }
}
