// Stand-in for the Pangle/CSJ ad SDK's constants (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes { CUSTOMIZE_SCENES, GAME_GIFT_BONUS }
}
