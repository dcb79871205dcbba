// Stand-in for the TopOn splash ad (see com.anythink.core.api.ATSDKGlobalSetting): a load fills
// (after the timeout, a SLOW network first reports the timeout), with no ad ready when BROKEN; a
// shown ad puts a plain view in the container and is dismissed when its countdown ends.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    static final long COUNTDOWN_MILLIS = 3000;
    private final String placementId;
    private final int timeoutMillis;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATSplashExListener listener;
    private ATAdRevenueListener revenueListener;
    private ATAdSourceStatusListener sourceListener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeoutMillis) {
        this.placementId = placementId;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceListener = listener;
    }

    /**
     * Discards the listener, so nothing is ever reported to it here, unlike TopOn, which keeps it.
     */
    public void setAdDownloadListener(Object listener) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ATAdInfo info = new ATAdInfo(placementId, "splash");
        if (sourceListener != null) sourceListener.onAdSourceAttempt(info);
        long delay = ATSDKGlobalSetting.loadDelayMillis();
        boolean late = delay > timeoutMillis;
        if (late) {
            main.postDelayed(() -> {
                if (listener != null) listener.onAdLoadTimeout();
            }, timeoutMillis);
        }
        main.postDelayed(() -> {
            if (ATSDKGlobalSetting.load == ATSDKGlobalSetting.Load.NO_FILL) {
                AdError error = new AdError("4001", "no fill for " + placementId);
                if (sourceListener != null) sourceListener.onAdSourceLoadFail(info, error);
                if (listener != null) listener.onNoAdError(error);
                return;
            }
            ready = ATSDKGlobalSetting.load != ATSDKGlobalSetting.Load.BROKEN;
            if (sourceListener != null) sourceListener.onAdSourceLoadFilled(info);
            if (listener != null) listener.onAdLoaded(late);
        }, delay);
    }

    public void show(Activity activity, ViewGroup container) {
        show(activity, container, null, new ATShowConfig.Builder().build());
    }

    public void show(Activity activity, ViewGroup container, View skipView, ATShowConfig config) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "splash");
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0x7E, 0x57, 0xC2));
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(info);
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            if (listener != null) listener.onAdShow(info);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
        });
        main.postDelayed(() -> {
            container.removeView(ad);
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_TIME_OVER));
        }, COUNTDOWN_MILLIS);
    }
}
