// Stand-in for the Pangle/CSJ express (template) ad (see TTAdSdk): render() makes a plain view of
// the requested size, reports render success, then the show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always browser in this stub, unlike the Pangle SDK, where the value depends on the ad.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * Ignored here, while the Pangle SDK rotates carousel banners at this interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void render() {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0x55, 0x8B, 0x2F));
        view.setLayoutParams(new ViewGroup.LayoutParams(px(slot.expressWidth), px(slot.expressHeight)));
        view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        TTAdSdk.post(() -> {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            TTAdSdk.post(() -> listener.onAdShow(view, getInteractionType()));
        });
    }
}
