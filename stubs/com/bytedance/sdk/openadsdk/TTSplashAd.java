// Stand-in for the Pangle/CSJ splash ad (see TTAdSdk): once its listener is set it shows, then
// its countdown ends (or, with TTAdSdk.mode SKIP, the user skips it).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    static final long COUNTDOWN_MILLIS = 3000;
    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0xFF, 0xA0, 0x00));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        TTAdSdk.post(() -> {
            listener.onAdShow(view, getInteractionType());
            if (TTAdSdk.mode == TTAdSdk.Mode.SKIP) {
                listener.onAdSkip();
            } else {
                TTAdSdk.postDelayed(listener::onAdTimeOver, COUNTDOWN_MILLIS);
            }
        });
    }
}
