// Stand-in for Google Mobile Ads' rewarded-ad load callback (obfuscated names: a() loaded,
// a(int) failed to load).
package com.google.android.gms.ads.e;

public abstract class d {
    public abstract void a();

    public abstract void a(int errorCode);
}
