// Stand-in for the TopOn banner listener (see com.anythink.core.api.ATSDKGlobalSetting).
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATBannerExListener {
    void onBannerAutoRefreshFail(AdError adError);

    void onBannerAutoRefreshed(ATAdInfo adInfo);

    void onBannerClicked(ATAdInfo adInfo);

    void onBannerClose(ATAdInfo adInfo);

    void onBannerFailed(AdError adError);

    void onBannerLoaded();

    void onBannerShow(ATAdInfo adInfo);

    void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isReturnCurrent);

    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo);
}
