// Stand-in for the TopOn native ad container used in layouts (see
// com.anythink.core.api.ATSDKGlobalSetting).
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
