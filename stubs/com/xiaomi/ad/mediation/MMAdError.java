// Stand-in for the ad network SDK's error.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public static final int LOAD_NO_ACTIVITY = -100;
    public static final int LOAD_NO_CONTAINER = -101;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
