package app.identity.validator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.fy.fgpk.mi.R;

/** Base of the account forms: toasts, the checks each field posts after a pause, and the hand-back of a result to the screen that opened the form. */
public class ToastActivity extends Activity {

    public interface MessageCallback {
        void onMessage(String message);
    }

    public static final MessageCallback NO_RESULT = new MessageCallback() {
        @Override
        public void onMessage(String message) {
        }
    };

    /** Set by the screen that opens a form; gets the account name (or phone) the form has registered or reset. */
    public static MessageCallback messageCallback = NO_RESULT;

    public Handler handler;
    public ProgressDialog progressDialog;
    /** The ID-number check's result. */
    public String message = "";

    public final Runnable usernameCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.account_check_name));
        }
    };

    public final Runnable passwordCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.account_check_password));
        }
    };

    public final Runnable idCardCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
