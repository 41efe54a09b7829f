// Stand-in for the crash SDK's client callback interface (the SDK is not served).
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean flag);

    File onBeforeUploadLog(File file);

    String onGetCallbackInfo(String category, boolean flag);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onLogGenerated(File file, String logType);
}
