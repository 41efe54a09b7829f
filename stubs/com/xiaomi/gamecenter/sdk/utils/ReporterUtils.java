// Stand-in for the vendor SDK's event reporter: keeps the reported codes in memory, sends nothing.
package com.xiaomi.gamecenter.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();
    public final List<Integer> reported = new ArrayList<>();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        reported.add(code);
    }
}
