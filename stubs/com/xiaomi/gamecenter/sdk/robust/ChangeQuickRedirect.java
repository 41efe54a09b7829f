// Stand-in for the hot-patch library's redirect type: no patch is ever installed.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
