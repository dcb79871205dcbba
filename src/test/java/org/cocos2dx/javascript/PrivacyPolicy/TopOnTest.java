/*
 * Robolectric tests of the TopOn ad paths: the bottom banner's layout and close button, the
 * interstitial and reward-video show calls with the JavaScript callbacks they send to the game,
 * and how SplashAdShowActivity handles load, pause, resume, back and timeout.
 * ATSDKGlobalSetting.load picks how ad loads turn out (FILL, NO_FILL, BROKEN or SLOW), and
 * freshProcess resets it to FILL before each test.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import static org.cocos2dx.javascript.GameTest.idle;
import static org.cocos2dx.javascript.GameTest.js;
import static org.cocos2dx.javascript.GameTest.launchGame;
import static org.cocos2dx.javascript.GameTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.lu4.tiaoqi.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    /**
     * Exact JavaScript expected when an interstitial ends or cannot show; it calls interstitialCB
     * if the game defined it.
     */
    private static final String INTERSTITIAL_CB = "if(interstitialCB){interstitialCB()}else{console.log(\"==c插屏结束javascript函数没了\")}";
    private static final String REWARD_CB = "if(awardvideoCB){awardvideoCB(1)}else{console.log(\"==c穿山甲javascript视频不需要奖励或者函数没了\")}";

    @Before
    public void setUp() {
        GameTest.freshProcess();
    }

    @Test
    public void bannerSitsAtTheBottomAndHidesOnClose() {
        AppActivity game = launchGame().get();
        FrameLayout content = game.findViewById(android.R.id.content);
        // The banner is the content frame's third child, after the game and the Google layout.
        ATBannerView banner = (ATBannerView) content.getChildAt(2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Compared in left, top, right, bottom order.
        assertEquals(List.of(40, 20, 20, 20), List.of(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) banner.getBackground()).getColor());
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        View ad = banner.getChildAt(0);
        // The ad spans the screen less 12 dp on each side and is 60 dp tall; at density 2 on a
        // 1080 px screen that is 1032 by 120.
        assertEquals(metrics.widthPixels - 2 * Math.round(12 * metrics.density), ad.getLayoutParams().width);
        assertEquals(Math.round(60 * metrics.density), ad.getLayoutParams().height);
        // The second child is the close control; clicking it hides the whole banner view.
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsThenTheGameContinues() {
        launchGame();
        InterstitialAdActivity.showInterstitialAd();
        // Nothing reaches the game before the looper runs: the callback follows the shown ad.
        assertTrue(js().isEmpty());
        idle(100);
        assertEquals(List.of(INTERSTITIAL_CB), js());
        // the next one was loaded on show
        InterstitialAdActivity.showInterstitialAd();
        idle(100);
        // Two show lines mean the second call found an ad ready, one loaded when the first was
        // shown.
        assertEquals(2, log("InterstitialAdActivity").stream().filter(line -> line.startsWith("onInterstitialAdShow")).count());
    }

    @Test
    public void interstitialNotReadyContinuesAtOnceAndLoadsForTheNextCall() {
        // Launch-time load fails, then FILL is restored so the load started by the show call can
        // fill.
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.NO_FILL;
        launchGame();
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.FILL;
        InterstitialAdActivity.showInterstitialAd();
        // With no ad ready, the callback is sent at once, before any idle, so the game is not kept
        // waiting.
        assertEquals(List.of(INTERSTITIAL_CB), js());
        idle(100);
        InterstitialAdActivity.showInterstitialAd();
        idle(100);
        // Only the second call shows; it uses the ad that the first call's load filled.
        assertEquals(1, log("InterstitialAdActivity").stream().filter(line -> line.startsWith("onInterstitialAdShow")).count());
    }

    @Test
    public void rewardVideoPlaysRewardsTheGameLoadsTheNextAndChainsTheInterstitial() {
        launchGame();
        RewardVideoActivity.showRewardVideo();
        idle(100);
        // Two loaded lines, from launch and from the reload after this play; the reward callback
        // comes first, then the interstitial callback.
        assertEquals(2, log("NativeMgr").stream().filter(line -> line.equals("onRewardedVideoAdLoaded")).count());
        assertEquals(List.of(REWARD_CB, INTERSTITIAL_CB), js());
    }

    @Test
    public void rewardVideoThatFailsToPlayChainsTheInterstitial() {
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.BROKEN;
        launchGame();
        RewardVideoActivity.showRewardVideo();
        idle(100);
        // A play failure sends no reward, yet the interstitial callback still follows.
        assertEquals(List.of(INTERSTITIAL_CB), js());
    }

    @Test
    public void rewardVideoWithNoAdDoesNothingButLoadsForTheNextCall() {
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.NO_FILL;
        launchGame();
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.FILL;
        RewardVideoActivity.showRewardVideo();
        idle(100);
        // Unlike the interstitial, a reward call with no ad sends no callback at all; the load it
        // starts serves the second call.
        assertFalse(log("NativeMgr").stream().anyMatch(line -> line.startsWith("onRewardedVideoAdPlayStart")));
        assertTrue(js().isEmpty());
        RewardVideoActivity.showRewardVideo();
        idle(100);
        assertTrue(log("NativeMgr").stream().anyMatch(line -> line.startsWith("onRewardedVideoAdPlayStart")));
    }

    @Test
    public void splashScreenShowsItsAdIgnoresBackAndFinishesOnDismiss() {
        ActivityController<SplashAdShowActivity> controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        idle(100);
        SplashAdShowActivity splash = controller.get();
        // The loaded ad is added to splash_ad_container; back is ignored, and dismissal within 3 s
        // of looper time finishes the activity.
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        idle(3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDismissWhilePausedWaitsForResume() {
        ActivityController<SplashAdShowActivity> controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        idle(100);
        // A dismissal while paused is deferred; finishing happens on resume.
        controller.pause();
        idle(3000);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void splashLoadedWhilePausedShowsOnResumeOrFinishesWhenItIsGone() {
        // Only created, so the loaded ad is not added until resume; with BROKEN, resume finishes
        // the activity instead.
        ActivityController<SplashAdShowActivity> controller = Robolectric.buildActivity(SplashAdShowActivity.class).create();
        idle(100);
        FrameLayout container = controller.get().findViewById(R.id.splash_ad_container);
        assertEquals(0, container.getChildCount());
        controller.start().resume();
        assertEquals(1, container.getChildCount());

        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.BROKEN;
        controller = Robolectric.buildActivity(SplashAdShowActivity.class).create();
        idle(100);
        controller.start().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void splashWithNoAdFinishesAndASlowOneToastsTheTimeout() {
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.NO_FILL;
        ActivityController<SplashAdShowActivity> controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        idle(100);
        assertTrue(controller.get().isFinishing());

        // SLOW outlasts the load timeout: the toast shows onAdLoadTimeout and the activity stays
        // open.
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.SLOW;
        controller = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        idle(5000);
        assertEquals("onAdLoadTimeout", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
    }
}
