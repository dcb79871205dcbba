// Stand-in for the Pangle/CSJ ad SDK's loader (see TTAdSdk): a load fills unless TTAdSdk.mode
// is NO_FILL, and its callback is posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * Errors here come only from TTAdSdk.mode, while the Pangle SDK also reports network and
     * configuration errors.
     */
    private static boolean noFill(AdSlot slot, ErrorCallback callback) {
        if (TTAdSdk.mode != TTAdSdk.Mode.NO_FILL) {
            return false;
        }
        TTAdSdk.post(() -> callback.onError(20001, "no fill for " + slot.codeId));
        return true;
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (noFill(slot, listener::onError)) return;
        TTAdSdk.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (noFill(slot, listener::onError)) return;
        TTAdSdk.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (noFill(slot, listener::onError)) return;
        TTAdSdk.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int n = 0; n < slot.adCount; n++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * timeoutMillis is ignored and onTimeout is never called in this stub, unlike the Pangle SDK,
     * which calls onTimeout when loading outlasts it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        if (noFill(slot, listener::onError)) return;
        TTAdSdk.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }
}
