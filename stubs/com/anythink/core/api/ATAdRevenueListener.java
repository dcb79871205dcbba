// Stand-in for the TopOn ad SDK's revenue listener (see ATSDKGlobalSetting).
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
