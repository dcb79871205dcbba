// Stand-in for the TopOn interstitial (see com.anythink.core.api.ATSDKGlobalSetting): a load
// makes one ad ready; a shown ad shows, plays and closes.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATInterstitial {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the extras in this stub, unlike TopOn, which passes them to the ad sources when it
     * loads.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        main.postDelayed(() -> {
            if (ATSDKGlobalSetting.load == ATSDKGlobalSetting.Load.NO_FILL) {
                listener.onInterstitialAdLoadFail(new AdError("4001", "no fill for " + placementId));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        }, ATSDKGlobalSetting.loadDelayMillis());
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String scenario) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "interstitial");
        main.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
