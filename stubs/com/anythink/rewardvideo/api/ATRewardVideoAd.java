// Stand-in for the TopOn reward video (see com.anythink.core.api.ATSDKGlobalSetting): a load
// makes one video ready; a shown video plays through, rewards and closes, or fails to play.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATRewardVideoExListener listener;
    private boolean ready;
    private boolean broken;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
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
                listener.onRewardedVideoAdFailed(new AdError("4001", "no fill for " + placementId));
                return;
            }
            ready = true;
            broken = ATSDKGlobalSetting.load == ATSDKGlobalSetting.Load.BROKEN;
            listener.onRewardedVideoAdLoaded();
        }, ATSDKGlobalSetting.loadDelayMillis());
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String scenario) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "rewarded_video");
        if (broken) {
            main.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4002", "video failed to play"), info));
            return;
        }
        main.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
