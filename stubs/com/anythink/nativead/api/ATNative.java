// Stand-in for the TopOn native ad loader (see com.anythink.core.api.ATSDKGlobalSetting): each
// request that fills adds one ad, sized by the local extras key_width and key_height, to the
// loader's queue; getNativeAd takes the oldest.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.AdError;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final ArrayDeque<NativeAd> ads = new ArrayDeque<>();
    private Map<String, Object> localExtra = new HashMap<>();
    private int requests;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Unlike the TopOn SDK, nothing is fetched: each ad is built locally, and key_width and
     * key_height are read from the local extras when the request is made, so a missing one throws
     * here.
     */
    public void makeAdRequest() {
        int number = ++requests;
        int width = (Integer) localExtra.get("key_width");
        int height = (Integer) localExtra.get("key_height");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ATSDKGlobalSetting.load == ATSDKGlobalSetting.Load.NO_FILL) {
                listener.onNativeAdLoadFail(new AdError("4001", "no fill for " + placementId));
                return;
            }
            ads.add(new NativeAd(context, placementId, number, width, height));
            listener.onNativeAdLoaded();
        }, ATSDKGlobalSetting.loadDelayMillis());
    }

    public NativeAd getNativeAd() {
        return ads.poll();
    }
}
