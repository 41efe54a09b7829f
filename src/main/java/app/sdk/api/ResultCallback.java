package app.sdk.api;

import app.core.api.ResultData;

// Receives the answer of a service call.
public interface ResultCallback {
    void onResult(ResultData resultData);
}
