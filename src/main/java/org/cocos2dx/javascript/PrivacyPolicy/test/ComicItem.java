/*
 * Immutable comic entry: a display name and a drawable resource id, both fixed when it is
 * constructed.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

public class ComicItem {
    private final String name;
    private final int imageResId;

    public ComicItem(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}
