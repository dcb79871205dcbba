/*
 * Fills a self-rendered native ad layout with the material's title, description and call-to-action
 * text, then registers those same three views as the ad's click targets through the prepare info.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.lu4.tiaoqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 将自渲染广告素材填充到自渲染布局，并把这些视图登记为点击区域。
 */
public class AdRenderer {

    /**
     * The layout must hold native_ad_title, native_ad_desc and native_ad_cta; if one is missing,
     * findViewById returns null and the setText call on it throws.
     */
    public static void bindMaterial(Context context, ATNativeMaterial material, View selfRenderView, ATNativePrepareInfo prepareInfo) {
        TextView title = selfRenderView.findViewById(R.id.native_ad_title);
        TextView desc = selfRenderView.findViewById(R.id.native_ad_desc);
        TextView cta = selfRenderView.findViewById(R.id.native_ad_cta);
        title.setText(material.getTitle());
        desc.setText(material.getDescriptionText());
        cta.setText(material.getCallToActionText());

        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(cta);
        prepareInfo.setClickViewList(clickViews);
    }
}
