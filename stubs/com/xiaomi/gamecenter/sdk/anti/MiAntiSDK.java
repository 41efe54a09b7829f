// Stand-in for the vendor anti-addiction SDK: keeps the saved account and package in memory.
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public class MiAntiSDK {
    public static UserInfo userInfo;
    public static String currentPackage;

    public static void saveUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void setCurrentPackage(String packageName) {
        currentPackage = packageName;
    }
}
