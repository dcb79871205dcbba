/*
 * Immutable welfare-list entry holding a title, an image address and the url that a click on its
 * row opens; all three are set once in the constructor.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

public class WelfareItem {
    private final String title;
    private final String imageUrl;
    private final String url;

    public WelfareItem(String title, String imageUrl, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
