/*
 * Places one banner ad at the bottom of the game activity's content view and loads it, all through
 * static state, so this Activity subclass never has to be started for the banner to appear. init
 * stores the game activity, then setupBannerAd finds the window's content FrameLayout, builds the
 * banner view with a listener that mostly logs, and starts loadBannerAd. Only after that does
 * addBannerToContainer attach the view. The container, banner view and game activity are shared
 * statics, so init must run before dpToPx or any other method is used.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class BannerAdActivity extends Activity {
    public static AppActivity mainActivity;
    private static ATBannerView bannerView;
    private static String placementId = "YOUR_BANNER_PLACEMENT_ID";
    private static final String logTag = "BannerAdActivity";

    // 广告容器
    private static FrameLayout container;

    /**
     * Returns early until setupBannerAd has set both statics, which is why init calls this second.
     * The margins are raw pixels, not dp: 40 on the left and 20 on the other sides. With only
     * BOTTOM gravity, the banner sits at the start edge of the bottom of the container.
     */
    private static void addBannerToContainer() {
        if (container == null || bannerView == null) {
            return;
        }

        // 创建布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // 设置在底部
        params.gravity = Gravity.BOTTOM;

        // 设置外边距
        params.setMargins(40, 20, 20, 20);

        // 添加横幅广告到容器
        container.addView(bannerView, params);
    }

    /**
     * Converts dp to pixels with the game activity's display density and rounds to nearest by
     * adding 0.5 before truncating. At density 2.625, 12dp is 31.5, and 31.5 + 0.5 truncates to
     * 32. It reads mainActivity, so init must have run first.
     */
    public static int dpToPx(float dp) {

        DisplayMetrics displayMetrics = BannerAdActivity.mainActivity.getResources().getDisplayMetrics();
        float px = dp * (displayMetrics.density);
        return (int) (px + 0.5f);
    }

    public static void init(AppActivity activity) {
        BannerAdActivity.mainActivity = activity;
        setupBannerAd();
        addBannerToContainer();
    }

    private static void setupBannerAd() {
        //获取大内容视图
        ViewGroup rootView = (ViewGroup) BannerAdActivity.mainActivity.getWindow().getDecorView();
        //获取id为content的大内容视图容器
        container = rootView.findViewById(android.R.id.content);
        container.setVisibility(View.VISIBLE);
        bannerView = new ATBannerView(BannerAdActivity.mainActivity);
        bannerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        bannerView.setPlacementId(placementId);

        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(logTag, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.i(logTag, "onBannerAutoRefreshed:" + atAdInfo.toString());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.i(logTag, "onBannerClicked:" + atAdInfo.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing only hides the view; it stays attached to the container.
                bannerView.setVisibility(View.GONE);
                Log.i(logTag, "onBannerClose:" + atAdInfo.toString());
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(logTag, "onBannerFailed: " + adError.getFullErrorInfo());

            }

            @Override
            public void onBannerLoaded() {
                Log.i(logTag, "onBannerLoaded");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Log.i(logTag, "onBannerShow:" + atAdInfo.toString());
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isReturnCurrent) {
                Log.i(logTag, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isReturnCurrent);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(logTag, "onDownloadConfirm:" + adInfo.toString() + " networkConfirmInfo:" + atNetworkConfirmInfo);
            }
        });
        loadBannerAd();
    }

    private static void loadBannerAd() {
        bannerView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);

        // Width is the screen width minus 12dp on each side, and height is a fixed 60dp, both in
        // pixels. On a 1080-pixel-wide screen at density 3.0 that is 1080 - 2*36 = 1008 wide by
        // 180 high. The sizes go to the banner under key_width and key_height before loadAd, so
        // they apply to that request.
        Map<String, Object> localParams = new HashMap<>();
        // 设置广告宽度（像素）
        int padding = dpToPx(12); // 12dp在屏幕左右两侧各有一个间隔
        int adWidth = BannerAdActivity.mainActivity.getResources().getDisplayMetrics().widthPixels - (padding * 2);

        // 设置广告高度（像素）
        int adHeight = dpToPx(60);

        localParams.put("key_width", adWidth);  // 宽度
        localParams.put("key_height", adHeight);  // 高度

        bannerView.setLocalExtra(localParams);

        // 开始加载广告
        bannerView.loadAd();

    }


    /**
     * Runs only if this activity class itself is started and then destroyed. It empties the shared
     * content container and destroys the shared banner, both of which live in the game activity's
     * window. removeAllViews takes out every child of that container, not just the banner.
     */
    @Override
    protected void onDestroy() {
        if (container != null) {
            container.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }
}
