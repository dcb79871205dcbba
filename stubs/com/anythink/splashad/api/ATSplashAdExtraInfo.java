// Stand-in for the TopOn splash dismiss details (see com.anythink.core.api.ATSDKGlobalSetting).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    public static final int DISMISS_TYPE_TIME_OVER = 2;
    private final int dismissType;

    ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
