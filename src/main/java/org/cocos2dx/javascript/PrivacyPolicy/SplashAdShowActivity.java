/*
 * Shows a full-screen splash ad in its own activity and closes the activity once the ad is
 * dismissed or none can be shown. onCreate inflates the layout, builds the splash ad with this
 * activity as its listener, and either shows a cached ad at once or starts a load. Showing needs
 * the activity in the foreground, so a load that finishes while paused is parked in showPending
 * and shown from onResume. Closing goes through finishAfterAd, which works with the resumed and
 * canFinish flags to wait until the activity is back in the foreground before calling finish, and
 * calls finish at most once.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.lu4.tiaoqi.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashAdShowActivity extends Activity implements ATSplashExListener {
    private static final String logTag = "SplashAdShowActivity";
    public static AppActivity mainActivity;
    /**
     * Set in onCreate from the layout; the splash ad is drawn into it.
     */
    FrameLayout container;
    ATSplashAd splashAd;

    private static String placementId = "YOUR_SPLASH_PLACEMENT_ID";

    /**
     * Set when onAdLoaded arrives while the activity is not resumed. onResume clears it and then
     * shows the ad or gives up.
     */
    boolean showPending = false;

    boolean resumed = false;

    /**
     * Gate for finishAfterAd. It is true once the activity has resumed since its last pause, or
     * after a finish request arrived while paused.
     */
    boolean canFinish = false;

    TextView ctaButton;

    TextView customShakeTextView;



    /**
     * Builds a bottom-centred call-to-action label 40dp above the bottom edge, with 18dp side and
     * 12dp top and bottom padding, and registers it through the SDK's global splash setting.
     */
    private void createCtaButton() {
        ctaButton = new TextView(this);
        int px18 = dpToPx(18);
        int px12 = dpToPx(12);
        ctaButton.setPadding(px18, px12, px18, px12);
        ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ctaButton.setBackgroundColor(Color.parseColor("#99666666"));
        ctaButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, dpToPx(40));
        ctaButton.setLayoutParams(layoutParams);
        ATSDKGlobalSetting.setDirectlySplashCTAButton(ctaButton);
    }



    /**
     * Follows the same pattern as createCtaButton for the shake prompt: a padded, centred label
     * registered globally through setDirectlySplashShakeButton.
     */
    private void createShakeButton() {
        customShakeTextView = new TextView(this);

        int px18 = dpToPx(18);
        int px12 = dpToPx(12);
        customShakeTextView.setPadding(px18, px12, px18, px12);

        customShakeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        customShakeTextView.setBackgroundColor(Color.parseColor("#9900FF00")); // Green background color
        customShakeTextView.setGravity(Gravity.CENTER);
        customShakeTextView.setText("Custom ShakeText");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customShakeTextView.setLayoutParams(layoutParams);

        ATSDKGlobalSetting.setDirectlySplashShakeButton(customShakeTextView);
    }

    /**
     * A default show config. onCreate and onAdLoaded pass it, while onResume uses the shorter show
     * overload without it.
     */
    private ATShowConfig buildShowConfig() {
        return new ATShowConfig.Builder().build();
    }

    public static void setMainActivity(AppActivity activity) {
        SplashAdShowActivity.mainActivity = activity;
    }

    /**
     * @param dp dp value
     * @return the px value according to dp value and device screen size.
     */
    public int dpToPx(float dp) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float px = dp * (displayMetrics.density);
        // Rounds to nearest: at density 2.625, 18dp is 47.25, and 47.25 + 0.5 truncates to 47.
        return (int) (px + 0.5f);
    }

    /**
     * Keeps finish from running twice when more than one dismiss or error path reaches
     * finishAfterAd.
     */
    boolean finished = false;

    /**
     * Finishes only while the activity counts as foreground; otherwise it just sets canFinish so
     * that onResume calls it again. Trace: the ad is tapped and another app opens, so onPause
     * clears canFinish. onAdDismiss then arrives, sets canFinish to true and returns. On return,
     * onResume sees canFinish true and calls this again, which now finishes.
     */
    public void finishAfterAd() {
        if (!canFinish) {
            canFinish = true;
            return;
        }
        if (!finished) {
            finished = true;
            finish();
        }
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i(logTag, "onAdClick:\n" + entity.toString());

    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        Log.i(logTag, "onAdDismiss type:" + splashAdExtraInfo.getDismissType() + "\n" + entity.toString());
        finishAfterAd();
    }

    @Override
    public void onAdLoadTimeout() {
        // Only logs and shows a toast. The activity stays open until a later dismiss, error or
        // onAdLoaded path reaches finishAfterAd.
        Log.i(logTag, "onAdLoadTimeout---------");
        Toast.makeText(getApplicationContext(), "onAdLoadTimeout", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAdError(final AdError adError) {
        Log.i(logTag, "onNoAdError---------:" + adError.getFullErrorInfo());
        // With no ad to show, the activity closes the same way as after a dismiss.
        finishAfterAd();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.i(logTag, "onAdLoaded---------isTimeout:" + isTimeout);
        // Showing needs the activity in the foreground, so while paused the show is deferred to
        // onResume through showPending.
        if (resumed) {
            //Must make sure at actually onAdLoaded() could show the ad.
            if (splashAd.isAdReady()) {
                splashAd.show(this, container, null, buildShowConfig());
            } else {
                Log.e(logTag, "onAdLoaded: no cache");
                finishAfterAd();
            }
        } else {
            showPending = true;
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Log.i(logTag, "onAdShow:\n" + entity.toString());
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
        Log.i(logTag, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    /**
     * Swallowing back keeps the user from leaving the splash before finishAfterAd runs.
     */
    @Override
    public void onBackPressed() {
        //cancel notify back pressed
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_ad_show);

        container = findViewById(R.id.splash_ad_container);

        // The activity is its own listener, so the splash callbacks above come to this instance.
        splashAd = new ATSplashAd(this, placementId, this, 5000);

        splashAd.setAdRevenueListener(new ATAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                // 展示收益数据回调
                Log.i(logTag, "onAdRevenuePaid() >>> " + atAdInfo.toString());
            }
        });


        // 监听各广告源的加载状态
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo entity) {
                Log.i(logTag, "onAdSourceBiddingAttempt: " + entity.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo entity) {
                Log.i(logTag, "onAdSourceBiddingFilled: " + entity.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
                Log.i(logTag, "onAdSourceBiddingFail Info: " + entity.toString());
                Log.i(logTag, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo entity) {
                Log.i(logTag, "onAdSourceAttempt: " + entity.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo entity) {
                Log.i(logTag, "onAdSourceLoadFilled: " + entity.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
                Log.i(logTag, "onAdSourceLoadFail Info: " + entity.toString());
                Log.i(logTag, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });


        // 有缓存时直接展示，否则开始加载
        if (splashAd.isAdReady()) {
            Log.i(logTag, "SplashAd is ready to show.");
            splashAd.show(this, container, null, buildShowConfig());
        } else {
            Log.i(logTag, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Clearing canFinish on pause means a finishAfterAd during the pause only re-arms the flag
        // instead of finishing in the background.
        canFinish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // A finish request that arrived while paused left canFinish true, so it is acted on now.
        // Setting the flag true afterwards marks the activity as foreground for later requests.
        if (canFinish) {
            finishAfterAd();
        }
        canFinish = true;
        if (showPending) {
            showPending = false;
            if (splashAd.isAdReady()) {
                splashAd.show(this, container);
            } else {
                // As in onAdLoaded: an ad that is gone by now leaves nothing to wait for.
                finishAfterAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (container != null) {
            container.removeAllViews();
        }
        if (splashAd != null) {
            // The listeners set in onCreate are cleared so that later ad callbacks are not
            // delivered to this destroyed activity.
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}
