// Stand-in for Google Mobile Ads' rewarded ad (obfuscated names: a(request, callback) loads,
// a() tells whether it is loaded, a(activity, callback) shows). Loads fill on the main looper;
// a shown ad opens, rewards and closes.
package com.google.android.gms.ads.e;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.i;

public class b {
    private final String adUnitId;
    private boolean loaded;

    public b(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request, d callback) {
        Log.i(i.TAG, "rewarded load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            callback.a();
        });
    }

    public boolean a() {
        return loaded;
    }

    public void a(Activity activity, c callback) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.a();
            callback.a(new a_2());
            callback.b();
        });
    }
}
