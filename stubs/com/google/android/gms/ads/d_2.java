// Stand-in for Google Mobile Ads' ad request and its builder a_2 (obfuscated names).
package com.google.android.gms.ads;

public class d_2 {

    private d_2() {
    }

    public static class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
