/*
 * Loads and shows rewarded video ads for the game, and pays a reward to the game activity once the
 * user has earned it and closed the ad. init stores the game activity, and initAd starts the first
 * load only once, guarded by initialized. The listener sets the rewarded flag when the reward is
 * earned and starts the next load as soon as playback begins. On close it sends the reward through
 * sendReward, then hands over to InterstitialAdActivity.showInterstitialAd. All state lives in
 * statics, so init must run before showRewardVideo can show anything.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class RewardVideoActivity extends Activity {

    public static AppActivity mainActivity;
    static boolean adShown = false;
    static String statusText = "";
    private static String placementId = "YOUR_REWARD_VIDEO_PLACEMENT_ID";

    private static ATRewardVideoAd rewardVideoAd;
    private static final String logTag = "NativeMgr";
    /**
     * Set by onReward; the close that follows reports the reward to the game and clears it.
     */
    private static boolean rewarded = false;

    /**
     * Set on the first initAd call and not reset anywhere here, so later init calls only replace
     * mainActivity.
     */
    public static boolean initialized = false;

    public static void configure(String app, String consent) {
    }

    public static void init(AppActivity activity) {
        RewardVideoActivity.mainActivity = activity;
        RewardVideoActivity.initAd();
    }

    public static void initAd() {
        Log.i(logTag, "initAD  111111");
        // A second call returns right after logging, so the first load happens once however often
        // init runs.
        if (initialized) return;
        initialized = true;

        loadRewardVideo();
    }

    /**
     * Creates the ad object once and reuses it. Each call attaches a new listener, sets the user
     * extras and starts a load.
     */
    public static void loadRewardVideo() {

        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(mainActivity, placementId);
        }

        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e(logTag, "onReward:\n" + atAdInfo.toString());
                rewarded = true;

            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
                Log.i(logTag, "onAgainReward:\n" + entity.toString());
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo entity) {
                Log.i(logTag, "onAgainRewardFailed:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.i(logTag, "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());
                // Starting the next load when playback begins lets a fresh ad be cached by the
                // time the user asks for another reward.
                rewardVideoAd.load();

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.i(logTag, "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());

            }
            
            //关闭广告
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdClosed:\n" + entity.toString());
                // Checking and clearing the flag pays at most one reward, of amount 1, per close.
                // A close without onReward sends nothing, and the flag cannot carry over to the
                // next ad.
                if (rewarded) {
                    rewarded = false;
                    mainActivity.sendReward(1, placementId);
                }
                // The interstitial step follows every close, rewarded or not. The game resumes
                // when that step calls onInterstitialFinished.
                InterstitialAdActivity.showInterstitialAd();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdPlayFailed:\n" + entity.toString());
                // No close follows a failed play, so the game continues from here.
                InterstitialAdActivity.showInterstitialAd();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdAgainPlayStart:\n" + entity.toString());

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                Log.i(logTag, "onRewardedVideoAdAgainPlayClicked: " + entity.toString());

            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                Log.i(logTag, "onRewardFailed:\n" + atAdInfo.toString());

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed load is only logged. The next load starts at the next play start or
                // when showRewardVideo finds nothing ready.
                Log.i(logTag, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(logTag, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                Log.i(logTag, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(logTag, "onDownloadConfirm: " + atAdInfo.toString());

            }
        });

        // 单次展示激励广告时指定用户信息
        Map<String, Object> localParams = new HashMap<>();
        // The same fixed user id and custom data go with every load.
        localParams.put("user_id", "test_userid_001");
        localParams.put("user_custom_data", "test_userdata_001");
        rewardVideoAd.setLocalExtra(localParams);

        //load ads
        rewardVideoAd.load();
    }

    /**
     * When no ad is ready, nothing is shown and no callback follows, and a new load starts for the
     * next call. The caller receives neither a close nor onInterstitialFinished.
     */
    public static void showRewardVideo() {
        try {
            // rewardVideoAd is null until initAd has run. The NullPointerException from isAdReady
            // is then caught below and only printed, so a call before init does nothing visible.
            if (rewardVideoAd.isAdReady()) {
                rewardVideoAd.show(mainActivity, placementId);
            } else {
                rewardVideoAd.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void noOp() {
    }

}
