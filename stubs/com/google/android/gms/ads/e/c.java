// Stand-in for Google Mobile Ads' rewarded-ad show callback (obfuscated names: a() opened,
// a(a_2) reward earned, a(int) failed to show, b() closed).
package com.google.android.gms.ads.e;

public abstract class c {
    public abstract void a();

    public abstract void a(a_2 reward);

    public abstract void a(int errorCode);

    public abstract void b();
}
