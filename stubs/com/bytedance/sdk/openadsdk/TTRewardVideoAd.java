// Stand-in for the Pangle/CSJ reward video (see TTAdSdk): a shown video plays through and
// rewards, or is skipped or fails as TTAdSdk.mode says.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdSdk.post(() -> {
            if (listener == null) return;
            if (TTAdSdk.mode == TTAdSdk.Mode.VIDEO_ERROR) {
                listener.onVideoError();
                return;
            }
            listener.onAdShow();
            if (TTAdSdk.mode == TTAdSdk.Mode.SKIP) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                // Always verified here, while the Pangle SDK can report false when its reward
                // check fails.
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }
            listener.onAdClose();
        });
    }
}
