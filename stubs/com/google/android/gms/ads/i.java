// Stand-in for Google Mobile Ads' SDK entry (obfuscated name; a = initialize). Nothing is sent:
// calls are written to the log under TAG.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class i {
    public static final String TAG = "GoogleAds";

    public static void a(Context context, String appId) {
        Log.i(TAG, "initialize " + appId);
    }
}
