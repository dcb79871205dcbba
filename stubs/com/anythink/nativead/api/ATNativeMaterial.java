// Stand-in for the TopOn self-render ad material (see com.anythink.core.api.ATSDKGlobalSetting).
package com.anythink.nativead.api;

/**
 * Unlike TopOn's material, this holds only text, no image URLs.
 */
public class ATNativeMaterial {
    private final String title;
    private final String descriptionText;
    private final String callToActionText;

    ATNativeMaterial(String title, String descriptionText, String callToActionText) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.callToActionText = callToActionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }
}
