// Stand-in for Google Mobile Ads' banner view, called by its obfuscated names (a = loadAd), which
// no served package has. A load fills the view with a plain placeholder colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d_2 request) {
        Log.i(i.TAG, "banner load " + getResources().getResourceEntryName(getId()));
        post(() -> setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4)));
    }
}
