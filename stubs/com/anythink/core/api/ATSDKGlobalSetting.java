// Stand-in for the TopOn ad SDK (com.anythink.*), which no registry serves. Its loads fill on the
// main looper and its shown ads play through. `load` says how loads end; only a test's own call
// changes it.
package com.anythink.core.api;

import android.view.View;

public class ATSDKGlobalSetting {
    /** BROKEN fills with ads that can't be shown: a splash whose cache is gone, a video that fails to play. */
    public enum Load { FILL, NO_FILL, SLOW, BROKEN }

    public static Load load = Load.FILL;

    /** How long a SLOW network takes to answer. */
    public static final long SLOW_MILLIS = 8000;

    public static long loadDelayMillis() {
        return load == Load.SLOW ? SLOW_MILLIS : 0;
    }

    public static void setDirectlySplashCTAButton(View button) {
    }

    public static void setDirectlySplashShakeButton(View button) {
    }
}
