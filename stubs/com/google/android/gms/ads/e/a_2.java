// Stand-in for Google Mobile Ads' reward item (obfuscated name).
package com.google.android.gms.ads.e;

public class a_2 {
}
