// Stand-in for the hot-patch library's result: always "unsupported", so the original bodies run.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
