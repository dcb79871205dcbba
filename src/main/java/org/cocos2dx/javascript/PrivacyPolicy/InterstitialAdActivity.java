/*
 * Keeps one interstitial ad loaded in the background, shows it on demand and reports back to the
 * game activity through onInterstitialFinished. init stores the game activity, and
 * setupInterstitialAd creates the ad for its placement, attaches a listener that mostly logs, and
 * starts the first load. After that, the listener starts loading the next ad each time one is
 * shown, so showInterstitialAd usually finds a ready ad. The ad object and game activity are
 * statics, and RewardVideoActivity calls showInterstitialAd after a rewarded video closes or fails
 * to play.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;

public class InterstitialAdActivity extends Activity {
    public static AppActivity mainActivity;
    private static final String logTag = "InterstitialAdActivity";

    /**
     * Null until init has run. showInterstitialAd uses it without a null check, so init must come
     * first.
     */
    private static ATInterstitial interstitialAd;

    private static String placementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    public static void init(AppActivity activity) {

        InterstitialAdActivity.mainActivity = activity;
        setupInterstitialAd();
    }


    private static void setupInterstitialAd() {

        interstitialAd = new ATInterstitial(InterstitialAdActivity.mainActivity, placementId);

        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(logTag, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A failed load is only logged and starts no retry. The next load comes from the
                // next shown ad or from showInterstitialAd finding nothing ready.
                Log.i(logTag, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(logTag, "onInterstitialAdClicked:\n" + entity.toString());

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(logTag, "onInterstitialAdShow:\n" + entity.toString());


                //store ads
                interstitialAd.load();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Closing is the only listener path that resumes the game. Load or video failures
                // do not call onInterstitialFinished; showInterstitialAd does when none is ready.
                Log.i(logTag, "onInterstitialAdClose:\n" + entity.toString());

                // 当Interstitial广告Close时, 执行后续的操作
                InterstitialAdActivity.mainActivity.onInterstitialFinished();
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(logTag, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(logTag, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(logTag, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.i(logTag, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(logTag, "onDownloadConfirm: adInfo=" + atAdInfo.toString());

            }
        });
        // 开始加载插屏广告
        loadInterstitialAd();
    }

    /**
     * The null guard makes a call before setupInterstitialAd do nothing. A fresh, empty extras map
     * is set before every load.
     */
    private static void loadInterstitialAd() {
        if (interstitialAd == null) {
            return;
        }
        //load ads
        HashMap<String, Object> localExtra = new HashMap<>();
        interstitialAd.setLocalExtra(localExtra);
        interstitialAd.load();
    }

    /**
     * Either way, the caller gets onInterstitialFinished exactly once. It comes immediately when
     * no ad is ready, after a new load is started for the next call, or when the shown ad is
     * closed.
     */
    public static void showInterstitialAd() {
        if (interstitialAd.isAdReady()) {
            // load success, show now.
            interstitialAd.show(InterstitialAdActivity.mainActivity, placementId);
        } else {
            loadInterstitialAd();
            InterstitialAdActivity.mainActivity.onInterstitialFinished();
        }
    }

}
