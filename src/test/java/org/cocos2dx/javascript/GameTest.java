/*
 * Robolectric tests of the game activity. Static helpers reset process-wide state, advance the
 * main looper and read logged lines by tag. Each test launches AppActivity, then checks the views
 * it adds to the content frame, the values its bridge methods return, the JavaScript snippets
 * logged under Cocos2dxJS and the analytics lines from TalkingData, AppLog and FirebaseAnalytics.
 * TopOnTest and HomeTest reuse these helpers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATSDKGlobalSetting;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lu4.tiaoqi.R;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.javascript.PrivacyPolicy.RewardVideoActivity;
import org.cocos2dx.javascript.PrivacyPolicy.SplashAdShowActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** The process-wide state a fresh app starts with. */
    public static void freshProcess() {
        // The tests set these static fields to choose how Pangle and TopOn ad requests turn out;
        // FILL is where every test starts, and the reset is needed because a value set in one test
        // would otherwise carry into the next.
        TTAdSdk.mode = TTAdSdk.Mode.FILL;
        ATSDKGlobalSetting.load = ATSDKGlobalSetting.Load.FILL;
        // Also clears the reward video's static loaded flag and ad, so no test sees an ad loaded
        // by an earlier one.
        RewardVideoActivity.initialized = false;
        ReflectionHelpers.setStaticField(RewardVideoActivity.class, "rewardVideoAd", null);
        // After this, log() and js() return only lines written during the current test.
        ShadowLog.clear();
    }

    /**
     * Runs main-looper tasks that fall due within the given simulated time; no real time passes,
     * so results from background threads also need a real wait.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static List<String> js() {
        return log("Cocos2dxJS");
    }

    /**
     * setup() runs create through resume, and the 100 ms idle lets tasks posted during startup run
     * before a test asserts.
     */
    public static ActivityController<AppActivity> launchGame() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        idle(100);
        return game;
    }

    private AppActivity game;

    @Before
    public void setUp() {
        freshProcess();
    }

    private FrameLayout content() {
        return game.findViewById(android.R.id.content);
    }

    /**
     * Right after launch this is the splash cover; tests also use it for the most recently added
     * banner.
     */
    private View lastChild() {
        return content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void startShowsTheGameUnderTheSplashCoverAndJoinsTheSdks() {
        game = launchGame().get();
        // The GL view is the first child of the content frame's first child; the loop checks that
        // its config chooser asks for RGB565, no alpha, 16-bit depth and 8-bit stencil, comparing
        // as strings whatever the field types.
        Cocos2dxGLSurfaceView gl = (Cocos2dxGLSurfaceView) ((ViewGroup) content().getChildAt(0)).getChildAt(0);
        Object chooser = ReflectionHelpers.getField(gl, "mEGLConfigChooser");
        for (String[] size : new String[][]{{"mRedSize", "5"}, {"mGreenSize", "6"}, {"mBlueSize", "5"},
                {"mAlphaSize", "0"}, {"mDepthSize", "16"}, {"mStencilSize", "8"}}) {
            assertEquals(size[1], "" + ReflectionHelpers.getField(chooser, size[0]));
        }
        ImageView cover = (ImageView) lastChild();
        assertEquals(game.getResources().getColor(R.color.splashBg2), ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.biggooglebanner).getVisibility());
        String device = TalkingDataGA.getDeviceId(game);
        assertTrue(log("TalkingData").contains("account " + device + " type ANONYMOUS"));
        // The first AppLog line must end in play=true, and SDKWrapper.onResume hands the resume on
        // to AppLog.
        assertTrue(log("AppLog").get(0).endsWith("play=true"));
        assertTrue(log("AppLog").contains("session resume"));
        // a first launch preloads no Pangle ad: game, Google layout, TopOn banner, cover
        assertEquals(4, content().getChildCount());
        assertSame(game, SplashAdShowActivity.mainActivity);
        // logined stays 0 on a first launch; entergame or logined() sets it, and that changes what
        // the next launch preloads.
        assertEquals(0, game.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("logined", 0));
    }

    @Test
    public void notTaskRootSkipsAllSetup() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        game = controller.setup().get();
        idle(100);
        // Setup stops early when the activity is not its task's root: one child and no TalkingData
        // lines.
        assertEquals(1, content().getChildCount());
        assertTrue(log("TalkingData").isEmpty());
    }

    @Test
    public void hideSplashHidesTheCover() {
        game = launchGame().get();
        View cover = lastChild();
        AppActivity.hideSplash();
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void rewardVideoRewardsTheGame() {
        game = launchGame().get();
        assertEquals(2, AppActivity.showawardvideo("3"));
        idle(100);
        // Reward arrives only after idling, as JavaScript that calls awardvideoCB(1) if the game
        // defined it and logs to the console otherwise.
        assertTrue(js().contains("if(awardvideoCB){awardvideoCB(1)}else{console.log(\"==c穿山甲javascript视频不需要奖励或者函数没了\")}"));
        // The argument "3" becomes the item name awardvideo3, reported as bought once at 1.0 and
        // used once.
        assertTrue(log("TalkingData").contains("item purchase awardvideo3 x1 at 1.0"));
        assertTrue(log("TalkingData").contains("item use awardvideo3 x1"));
    }

    @Test
    public void skippedFailedOrUnloadedVideoGivesNoReward() {
        game = launchGame().get();
        // The log is cleared for each outcome, so each must produce exactly one JS line,
        // awardvideoCB(0).
        for (TTAdSdk.Mode mode : new TTAdSdk.Mode[]{TTAdSdk.Mode.SKIP, TTAdSdk.Mode.VIDEO_ERROR, TTAdSdk.Mode.NO_FILL}) {
            ShadowLog.clear();
            TTAdSdk.mode = mode;
            AppActivity.showawardvideo("3");
            idle(100);
            assertEquals(1, js().size());
            assertTrue(js().get(0).startsWith("if(awardvideoCB){awardvideoCB(0)}"));
        }
        assertEquals("loadingFail", ReflectionHelpers.getField(game, "TTstate"));
    }

    @Test
    public void bigBannerIsRequestedThenShownAtTheRatioOrHidden() {
        game = launchGame().get();
        assertEquals(100, AppActivity.showbigBanner(1, 235, 470));
        idle(100);
        View banner = lastChild();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(log("AppLog").contains("event register wechat true"));
        // Once loaded, a show call with ratio 100/470 places the banner at y = content height ×
        // 100 / 470; a 940 px frame gives 200.
        AppActivity.showbigBanner(1, 100, 470);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(content().getHeight() * 100 / 470, (int) banner.getY());
        AppActivity.showbigBanner(0, 0, 470);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void fullVideoLoadsAndShows() {
        game = launchGame().get();
        assertEquals(3, AppActivity.showfullvideo(1));
        idle(100);
        assertTrue(log("==c穿山甲FullScreen").contains("FullVideoAd show"));
        assertTrue(log("==c穿山甲FullScreen").contains("FullVideoAd close"));
    }

    @Test
    public void returningPlayerGetsBannerAndSplashPreloaded() {
        game = launchGame().get();
        AppActivity.entergame("1");
        AppActivity.showfullvideo(1);
        AppActivity.showfullvideo(1);
        assertEquals(5, log("==c穿山甲precache").size());
        assertEquals(1, game.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("logined", 0));

        // A relaunch in the same process with logined = 1 adds the preloaded splash and banner as
        // the last two children.
        game = launchGame().get();
        int children = content().getChildCount();
        View splash = content().getChildAt(children - 2);
        assertEquals(View.VISIBLE, splash.getVisibility());
        View banner = content().getChildAt(children - 1);
        // placed 300 px above the bottom on render, then at its own height (at most 300) once shown
        assertEquals(content().getHeight() - Math.min(banner.getHeight(), 300), (int) banner.getY());
        idle(3000);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void skippedSplashHides() {
        game = launchGame().get();
        // logined() has the same effect on the next launch as entergame; with SKIP the relaunched
        // splash ends hidden.
        game.logined();
        TTAdSdk.mode = TTAdSdk.Mode.SKIP;
        game = launchGame().get();
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(game, "mSpalshView")).getVisibility());
    }

    @Test
    public void enterGameReportsRegister() {
        game = launchGame().get();
        assertEquals(3, AppActivity.entergame("1"));
        assertTrue(log("AppLog").contains("event register wechat true"));
    }

    @Test
    public void levelsAndEventsReachBothAnalytics() {
        game = launchGame().get();
        assertEquals(1, AppActivity.levelbegin(7));
        assertEquals(2, AppActivity.levelsuccess(7, "120"));
        assertEquals(3, AppActivity.levelfail(7, "timeout"));
        assertEquals(4, AppActivity.xylogevent("shop", "sword"));
        // subList(2, 6) skips the two lines logged during launch, so only the four calls' lines
        // are compared.
        assertEquals(List.of("mission begin 7", "mission completed 7", "mission failed 7 timeout", "event shop {v=sword}"),
                log("TalkingData").subList(2, 6));
        // Level success and fail put their argument after levelsucess and levelfail, and
        // xylogevent's event name is xy_ plus its first argument.
        assertEquals(List.of("level_start content=7", "level_up content=levelsucess120",
                "level_end content=levelfailtimeout", "xy_shop content=sword"), log("FirebaseAnalytics"));
    }

    @Test
    public void instanceCallsToggleAdsAndPlayThePreloadedVideo() {
        game = launchGame().get();
        game.logined();
        game = launchGame().get();
        View banner = lastChild();
        View splash = content().getChildAt(content().getChildCount() - 2);
        game.setbannervisible(false);
        game.setsplashvisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, splash.getVisibility());
        game.setbannervisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // preCache requests fresh ads; the new banner replaces the first, so hiding then acts on
        // the new view and the old one is no longer shown.
        game.preCache();
        idle(100);
        // the banner preCache asked for takes the first one's place
        game.setbannervisible(false);
        assertFalse(banner.isShown());
        ShadowLog.clear();
        game.playAwardVideo();
        idle(100);
        assertTrue(js().get(0).startsWith("if(awardvideoCB){awardvideoCB(1)}"));
        assertTrue(log("TalkingData").contains("item use awardvideonative x1"));
    }

    @Test
    public void googleBigBannerTakesTheRatioAndTheRewardedAdLoads() {
        game = launchGame().get();
        View big = game.findViewById(R.id.biggooglebanner);
        // Showing the Google big banner hides the adView banner and uses the same y ratio as
        // showbigBanner.
        assertEquals(1, game.google_bigbannervisible(1, 100, 470));
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.adView).getVisibility());
        assertEquals(content().getHeight() * 100 / 470, (int) big.getY());
        game.google_bigbannervisible(0, 0, 470);
        assertEquals(View.GONE, big.getVisibility());
        com.google.android.gms.ads.e.b rewarded = game.google_createAndLoadRewardedAd();
        assertFalse(rewarded.a());
        idle(100);
        assertTrue(rewarded.a());
    }
}
