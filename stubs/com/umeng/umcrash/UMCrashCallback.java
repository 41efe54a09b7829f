// Stand-in for the crash SDK's user callback (not served): gives extra text for a crash log.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
