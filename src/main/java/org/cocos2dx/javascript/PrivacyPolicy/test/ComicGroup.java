package org.cocos2dx.javascript.PrivacyPolicy.test;

import com.anythink.nativead.api.NativeAd;

/**
 * One list row: a content row holds its data, an ad row (type 2) holds the native ad bound to it.
 *
 * @param <Data> 条目数据类型
 */
public class ComicGroup<Data> {
    public Data data;
    public NativeAd nativeAd;
    public int type;

    public ComicGroup(Data data) {
        this.data = data;
    }

    // 广告条目
    public ComicGroup() {
        this.type = 2;
    }
}
