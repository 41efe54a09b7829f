/*
 * A singleton client that sends a JSON POST to the account service and reports back on the main
 * thread. Each public call builds the body from key/value pairs and enqueues it on OkHttp. The
 * response's code, msg and value are read and handed to the callback; network errors and bodies
 * that aren't JSON become code -1. Two static helpers sit alongside: a check for su binaries and a
 * soft keyboard toggle.
 */
package app.identity.validator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fy.fgpk.mi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import app.ads.sdk.SdkManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The client of the real-name / account service (its address is the setting account_service_url); results come back on the main thread. */
public class ApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * isDeviceRooted reports true as soon as any one of these paths exists.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
    private static final ApiClient instance = new ApiClient();

    private final OkHttpClient http = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        /** value: the age for verify, the account number for register, 0 otherwise. */
        void onResult(int code, String msg, int value);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public void verify(String name, String idNumber, ResultCallback callback) {
        post("verify", callback, "name", name, "idNumber", idNumber);
    }

    public void registerUser(String name, String password, String phone, String idNumber, ResultCallback callback) {
        post("register", callback, "name", name, "password", password, "phone", phone, "idNumber", idNumber);
    }

    public void resetPassword(String phone, String password, String idNumber, ResultCallback callback) {
        post("resetPassword", callback, "phone", phone, "password", password, "idNumber", idNumber);
    }

    /**
     * fields must alternate key and value, so ("name","Ann","idNumber","X") gives
     * {"name":"Ann","idNumber":"X"}; an odd count runs past the array's end. A null value leaves
     * its key out, and a null key's JSONException is rethrown as IllegalArgumentException.
     */
    private void post(String path, final ResultCallback callback, String... fields) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                body.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // path is appended as is, so the configured base must carry any separator the service
        // needs, e.g. a base ending in /api/ plus verify.
        String url = SdkManager.getInstance().getApplicationContext().getString(R.string.account_service_url) + path;
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures give code -1 and the exception's text, which is null when it
                // has none.
                deliver(callback, -1, String.valueOf(e.getMessage()), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status with a JSON body is parsed. A missing code, or a body that
                    // is not JSON, gives -1 with the status, e.g. HTTP 502; msg defaults to an
                    // empty string and value to 0.
                    JSONObject result = new JSONObject(response.body().string());
                    deliver(callback, result.getInt("code"), result.optString("msg"), result.optInt("value"));
                } catch (JSONException e) {
                    deliver(callback, -1, "HTTP " + response.code(), 0);
                }
            }
        });
    }

    private void deliver(final ResultCallback callback, final int code, final String msg, final int value) {
        // OkHttp runs its callbacks on its own threads; posting to the main looper lets onResult
        // touch views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg, value);
            }
        });
    }

    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Hides (hide true) or shows the soft keyboard for a field. */
    public static void toggleKeyboard(View view, boolean hide) {
        // Hiding needs the view's window token; showing first requests focus, since showSoftInput
        // acts on the focused view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
}
