// Stand-in for the TopOn banner view (see com.anythink.core.api.ATSDKGlobalSetting): a load
// renders a plain view of the size in the local extras (key_width, key_height) with a close
// button, then reports the load and the show.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Unlike the TopOn SDK, nothing is fetched: after ATSDKGlobalSetting's delay the stub draws a
     * coloured view sized by key_width and key_height, with a close button. BROKEN fills like
     * FILL, and auto refresh never happens.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) return;
            if (ATSDKGlobalSetting.load == ATSDKGlobalSetting.Load.NO_FILL) {
                listener.onBannerFailed(new AdError("4001", "no fill for " + placementId));
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId, "banner");
            removeAllViews();
            View ad = new View(getContext());
            ad.setBackgroundColor(Color.rgb(0x26, 0xA6, 0x9A));
            ad.setOnClickListener(v -> listener.onBannerClicked(info));
            addView(ad, new LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
            TextView close = new TextView(getContext());
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> listener.onBannerClose(info));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        }, ATSDKGlobalSetting.loadDelayMillis());
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
