// Stand-in for a TopOn native ad (see com.anythink.core.api.ATSDKGlobalSetting). The network
// serves self-render and express (template) ads in turn: odd-numbered ads are self-render, even
// ones express. State changes are written to the log under TAG.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    public static final String TAG = "ATNativeAd";
    private final Context context;
    private final int number;
    private final int width;
    private final int height;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View expressView;

    NativeAd(Context context, String placementId, int number, int width, int height) {
        this.context = context;
        this.number = number;
        this.width = width;
        this.height = height;
        this.adInfo = new ATAdInfo(placementId, "native#" + number);
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Alternates by request number in this stub. In TopOn, whether an ad is express depends on the
     * ad source that filled it.
     */
    public boolean isNativeExpress() {
        return number % 2 == 0;
    }

    public ATNativeMaterial getAdMaterial() {
        return isNativeExpress() ? null : new ATNativeMaterial("广告 " + number, adInfo.toString(), "查看");
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Puts the self-render view, or this express ad's own view, in the container with a close button. */
    public void renderAdContainer(ATNativeView container, View selfRenderView) {
        View content = selfRenderView;
        if (isNativeExpress()) {
            if (expressView == null) {
                expressView = new View(context);
                expressView.setBackgroundColor(Color.rgb(0x8D, 0x6E, 0x63));
            }
            content = expressView;
            content.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        container.addView(content);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(container, adInfo);
        });
        container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Makes the click views report clicks (an express ad's own view for no info) and reports the impression. */
    public void prepare(ATNativeView container, ATNativePrepareInfo info) {
        List<View> clickViews = info != null ? info.getClickViewList() : Collections.singletonList(expressView);
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onAdClicked(container, adInfo);
            });
        }
        if (eventListener != null) eventListener.onAdImpressed(container, adInfo);
    }

    public void onResume() {
        Log.i(TAG, "resume " + number);
    }

    public void onPause() {
        Log.i(TAG, "pause " + number);
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
        Log.i(TAG, "destroy " + number);
    }
}
