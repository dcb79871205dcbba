// Stand-in for the TopOn native ad close listener (see com.anythink.core.api.ATSDKGlobalSetting).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
