/*
 * Hosts the Cocos2d-x game view and connects it to ad and analytics SDKs. Static entry points run
 * their work on the UI thread through the static app, which onCreate sets. Ads are requested
 * through TTAdNative, and the views that finish rendering are added to the content FrameLayout and
 * kept in fields (mBannerView, mBigBannerTTAd, mSpalshView), which the visibility setters only
 * toggle. Reward results go back to the script through sendReward, which queues an evalString of
 * awardvideoCB on the GL thread. A SharedPreferences flag written by preCache decides whether the
 * next onCreate preloads the banner and splash itself, and every lifecycle callback is forwarded
 * to SDKWrapper.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.GameReportHelper;
import com.bytedance.embedapplog.InitConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e.c;
import com.google.android.gms.ads.e.d;
import com.google.android.gms.ads.i;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lu4.tiaoqi.R;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.PrivacyPolicy.BannerAdActivity;
import org.cocos2dx.javascript.PrivacyPolicy.InterstitialAdActivity;
import org.cocos2dx.javascript.PrivacyPolicy.RewardVideoActivity;
import org.cocos2dx.javascript.PrivacyPolicy.SplashAdShowActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * onCreate stores the instance in the static app, and every static entry point below dereferences
 * it, so none of them may run before onCreate has passed its isTaskRoot check.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and read by every static method; stays null when no instance got past the
     * isTaskRoot check.
     */
    private static AppActivity app;
    /**
     * Full-screen cover that showSplash creates and hideSplash hides; it is null until showSplash
     * runs, and hideSplash checks for that.
     */
    private static ImageView sSplashBgImageView = null;
    /**
     * Created in onCreate from the TTAdManagerHolder manager; every TTAdNative load in loadAwardAd
     * and the creat/create methods needs it to be non-null.
     */
    private TTAdNative mTTAdNative;

    private String mVerticalCodeId;
    private String mHorizontalCodeId;

    /**
     * The code ids are handed to AdSlot.Builder.setCodeId: this one by loadAwardAd, and the next
     * ones by creatBannerView, creatSplashView, createBigBannerView and createFullScreenVideo.
     */
    private String awardvideoid = "YOUR_REWARD_VIDEO_CODE_ID";//激励1
    
    private String bannerid = ("YOUR_BANNER_CODE_ID");//banner1
    private String spalshAdid = ("YOUR_SPLASH_CODE_ID");//spalsh
    private String bigBannerid = "YOUR_BIG_BANNER_CODE_ID";//大banner
    private String fullvideoid = "YOUR_FULL_VIDEO_CODE_ID";//全屏视频

    /**
     * Holds the most recently loaded reward ad for showAwardAds. It is set to null once shown, so
     * no ad object is shown twice. Any later successful load overwrites it, including a load with
     * showad true, which then nulls it after showing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private String TTstate = "cocos";
    private FirebaseAnalytics mFirebaseAnalytics;
    private RelativeLayout mExpressContainer;
    private boolean mIsExpress = false;

    /**
     * Views that the render and load callbacks add to the content FrameLayout; setbannervisible,
     * setBigbannervisible and setsplashvisible only toggle these and do nothing while they are
     * null.
     */
    private View mBannerView = null;
    private View mBigBannerTTAd = null;
    private View mSpalshView = null;
    /**
     * Set when a banner render starts. The render-fail logs of both express listeners print the
     * milliseconds since then, and createBigBannerView does not reset it.
     */
    private long startTime = 0;
    /**
     * Stays 0 until preCache has run once in this instance, then becomes 1; unlike the logined
     * flag it is not persisted across launches.
     */
    private int mprecached = 0;
    /**
     * Shared by the reward and banner download listeners, so the "download active" line is logged
     * once; only the reward listener's onIdle resets it to false.
     */
    private boolean mHasShowDownloadActive = false;

    private com.google.android.gms.ads.e.b googlerewardedAd;

    /**
     * Called once from onCreate. The order matters: google_createbanner has to add the
     * googlebanner layout before google_bigbannervisible looks up R.id.adView, and the (0, 0, 300)
     * call starts with the small banner shown and the big one hidden.
     */
    private void initgoogleAwardAd() {
        // Initialize the Mobile Ads SDK.
        i.a(this, "YOUR_ADMOB_APP_ID");
        google_createbanner();
        google_bigbannervisible(0, 0, 300);
        googlerewardedAd = google_createAndLoadRewardedAd();
    }

    public void google_createbanner() {
        // Inflated without a parent, then added to the content FrameLayout, so it is drawn above
        // the game view that was added earlier.
        View googleBannerLayout = LayoutInflater.from(this).inflate(R.layout.googlebanner, null);
        FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(googleBannerLayout);
        // Looked up only after addView, because findViewById searches the activity's view tree and
        // the banner is not in that tree until it has been added.
        AdView mGoogleBanner = findViewById(R.id.adView);
        d_2 adRequest = new d_2.a_2().a();
        mGoogleBanner.a(adRequest);
    }

    /**
     * When visible > 0, shows the big banner in place of the small one; otherwise it does the
     * reverse. Returns 1 in both cases. Each call also issues a new request on the big banner,
     * whether or not it ends up shown.
     */
    public int google_bigbannervisible(int visible, int out_y, int wide_h) {
        Log.e("===cgoogle admob", "google_bigbannervisible" + visible);
        AdView mBigGoogleBanner = findViewById(R.id.biggooglebanner);
        d_2 adRequest = new d_2.a_2().a();
        mBigGoogleBanner.a(adRequest);

        AdView mGoogleBanner = findViewById(R.id.adView);
        if (visible > 0 && mBigGoogleBanner != null) {
            mBigGoogleBanner.setVisibility(View.VISIBLE);
            mGoogleBanner.setVisibility(View.GONE);

            FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            // Turns a position in the game's units into pixels, and wide_h is the divisor, so it
            // must not be 0. Example: root height 1920, out_y 600, wide_h 1280 gives 1920*600 =
            // 1152000, /1280 = 900 px. Multiplying before dividing keeps integer precision.
            int y = rootView.getHeight() * out_y / wide_h;
            mBigGoogleBanner.setY(y);
        } else if (mBigGoogleBanner != null) {
            mBigGoogleBanner.setVisibility(View.GONE);
            mGoogleBanner.setVisibility(View.VISIBLE);
        }
        return 1;
    }

    /**
     * Returns the new ad object at once, while the load started below finishes later. Both
     * callback bodies are empty, so load success or failure is not observed here.
     */
    public com.google.android.gms.ads.e.b google_createAndLoadRewardedAd() {
        com.google.android.gms.ads.e.b rewardedAd = new com.google.android.gms.ads.e.b(this,
                "YOUR_ADMOB_REWARDED_AD_UNIT_ID");
        d callback = new d() {
            @Override
            public void a() {

            }

            @Override
            public void a(int errorCode) {

            }
        };
        d_2 adRequest = new d_2.a_2().a();
        rewardedAd.a(adRequest, callback);
        return rewardedAd;
    }

    /**
     * Shows the stored rewarded ad only when it passes the a() check and showad is true. In every
     * other case nothing is shown and no reward is sent, so awardvideoCB is not called.
     */
    private void googleVideoAwardAd(boolean showad, String scene) {
        if (googlerewardedAd.a()) {
            c adCallback = new c() {
                @Override
                public void b() {
                    // Ad closed.
                    // User closed the reward ad
                    googlerewardedAd = google_createAndLoadRewardedAd();
                    Log.e("==cgoogle admob", "onRewardedAdClosed");
                }

                @Override
                public void a(com.google.android.gms.ads.e.a_2 reward) {
                    // User earned reward.
                    sendReward(1, scene);
                    Log.e("==cgoogle admob", "onUserEarnedReward");
                }

                @Override
                public void a(int errorCode) {
                    // Ad failed to display
                    sendReward(0, scene);
                    Log.e("==cgoogle admob", "onRewardedAdFailedToShow");
                }

                @Override
                public void a() {

                }
            };

            // The callback object is built even when showad is false, and then only the check
            // above has any effect.
            if (showad) {
                googlerewardedAd.a(this, adCallback);
            }
        } else {
            Log.d("TAG", "===cThe rewarded ad wasn't loaded yet.");
        }
    }


    /**
     * With showad true, the ad is shown as soon as it loads. With showad false (preCache), the ad
     * is only stored in mttRewardVideoAd for showAwardAds. The listeners capture scene, so a
     * preloaded ad later reports its reward under the scene "native" that preCache passed, not
     * under the caller's scene.
     */
    private void loadAwardAd(boolean showad, String scene) {
        Log.e("==穿山甲加载广告", "穿山甲加载广告loadAd:" + awardvideoid);
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(awardvideoid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setRewardName("金币")  //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A game waiting for this video gets amount 0; a failed preload tells it nothing.
                TTstate = "loadingFail";
                Log.e("==c穿山甲请求广告失败", "穿山甲请求广告onError" + TTstate + message + code);
                if (showad) {
                    sendReward(0, scene);
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.e("==c穿山甲请求广告加载后", "视频资源缓存到本地的回调");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e("==c穿山甲广告素材加载完毕", "视频广告的素材加载完毕");

                // Stored before the listeners are attached, so a preloaded ad that showAwardAds
                // shows later already has them.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("==c穿山甲广告播放", "视频广告播放");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("==c穿山甲广告播click", "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("==c穿山甲广告播放完毕点击关闭", "穿山甲广告播放完毕点击关闭");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("==c穿山甲广告播放完毕", "穿山甲广告播放完毕");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("==c穿山甲广告哦播放错误", "穿山甲广告播放错误");
                        // Reports 0 under the fixed scene "error" rather than the request's scene;
                        // because the amount is 0, sendReward records no TalkingData use.
                        sendReward(0, "error");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e("==c穿山甲广告播放完成后，奖励验证回调", "奖励名称" + rewardName + "rewardVerify" + rewardVerify + "rewardAmount" + rewardAmount);
                        // Grants amount 1 with the caller's scene when verified, else 0. The
                        // rewardAmount and rewardName values are only logged.
                        sendReward(rewardVerify ? 1 : 0, scene);
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip reports 0 under the fixed scene "skip".
                        sendReward(0, "skip");
                    }
                });

                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // onIdle is the only place that clears the shared flag, which lets a later
                        // download log its active state again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.e("==c穿山甲", "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e("==c穿山甲", "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e("==c穿山甲", "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e("==c穿山甲", "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e("==c穿山甲", "安装完成，点击下载区域打开");
                    }
                });

                if (showad) {
                    // The scene is appended to the show-scene name, so scene "shop" gives
                    // "scenes_testshop". The field is cleared right after, so showAwardAds cannot
                    // show this ad again.
                    mttRewardVideoAd.showRewardVideoAd(AppActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test" + scene);
                    mttRewardVideoAd = null;
                    Log.e("==c穿山甲广告自动展示", "mttRewardVideoAd不为空，开始播放");
                }
            }
        });
    }

    /**
     * Reports a reward result to the script. When amount > 0, it counts one use of the item
     * "awardvideo"+scene in TalkingData, then queues the script call. Example: amount 1 with scene
     * "shop" gives onUse("awardvideoshop", 1) followed by awardvideoCB(1). Amount 0 skips the
     * TalkingData call but still calls awardvideoCB(0).
     */
    public void sendReward(final int amount, String scene) {
        if (amount > 0) {
            TDGAItem.onUse("awardvideo" + scene, 1);
        }
        // Script code is evaluated on the GL thread, so the evalString call is queued with
        // runOnGLThread instead of being made directly here.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e("==c穿山甲", "视频播放结束给游戏发送奖励awardvideoCB" + amount);
                Cocos2dxJavascriptJavaBridge.evalString("if(awardvideoCB){awardvideoCB(" + amount + ")}else{console.log(\"==c穿山甲javascript视频不需要奖励或者函数没了\")}");
            }
        });
    }

    /**
     * Tells the game that the interstitial is over, the same way sendReward reports a reward.
     */
    public void onInterstitialFinished() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("if(interstitialCB){interstitialCB()}else{console.log(\"==c插屏结束javascript函数没了\")}");
            }
        });
    }

    /**
     * Does nothing until a preloaded ad is stored (loadAwardAd with showad false). The stored ad
     * is shown once.
     */
    private void showAwardAds() {
        if (mttRewardVideoAd != null) {
            //step6:在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
            Log.e("==穿山甲广告展示", "mttRewardVideoAd不为空，开始播放");
        }
    }

    /**
     * Loads a splash ad with a timeout of 3000 ms (the last argument). On success its view is
     * added to the content frame, shown when visible > 0 and otherwise added hidden for
     * setsplashvisible to reveal. onCreate passes 1 and preCache passes 0.
     */
    public void creatSplashView(final int visible) {
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(spalshAdid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 500)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("==c穿山甲error Splash:", message + code);
            }

            @Override
            public void onTimeout() {
                Log.d("==c穿山甲 spalsh", "开屏广告加载超时");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("==c穿山甲 spalsh", "开屏广告请求成功");
                if (ad == null) {
                    // A null ad is ignored, and any splash view loaded earlier stays as it was.
                    return;
                }
                View splashView = ad.getSplashView();
                if (splashView != null) {
                    // A splash loaded earlier is hidden but stays attached. From here on,
                    // mSpalshView tracks only the newest view.
                    if (mSpalshView != null) {
                        mSpalshView.setVisibility(View.GONE);
                        Log.e("==c穿山甲spalsh", "spalsh 缓存过，隐藏前面的！！！！！！！");
                    }
                    mSpalshView = splashView;
                    FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                    Log.e("==c穿山甲spalsh", "w" + rootView.getWidth() + "--h:" + rootView.getHeight());
                    rootView.addView(splashView);
                    if (visible > 0) {
                        splashView.setVisibility(View.VISIBLE);
                    } else {
                        splashView.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("==c穿山甲spalsh", "spalsh ==null！！！！！！！");
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("==c穿山甲", "onAdClicked");
                        Log.d("==c穿山甲", "开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("==c穿山甲", "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("==c穿山甲", "开屏广告跳过");
                        // Hides whatever mSpalshView holds at that moment, which is the most
                        // recently loaded splash view and not necessarily this ad's view.
                        if (mSpalshView != null) {
                            mSpalshView.setVisibility(View.GONE);
                            Log.d("==c穿山甲spalsh", "隐藏spalsh1-skip");
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("==c穿山甲", "开屏广告倒计时结束");
                        if (mSpalshView != null) {
                            mSpalshView.setVisibility(View.GONE);
                            Log.d("==c穿山甲spalsh2", "隐藏spalsh");
                        }
                    }
                });

                //如果是下载类型的广告，可以注册下载状态回调监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // This flag belongs to each listener, unlike the shared
                        // mHasShowDownloadActive, so each splash ad logs "downloading" once.
                        boolean hasShow = false;

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Log.d("==c穿山甲", "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("==c穿山甲", "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("==c穿山甲", "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("==c穿山甲", "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("==c穿山甲", "安装完成...");
                        }

                        @Override
                        public void onIdle() {

                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Requests one banner. Nothing appears until onRenderSuccess in bindBannerAdListener adds the
     * view, so setbannervisible has no effect before then.
     */
    public void creatBannerView() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 90)
                .setImageAcceptedSize(600, 90)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("==穿山甲banner", "fail:" + code + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is used; setAdCount(1) asks for a single ad.
                TTNativeExpressAd ad = list.get(0);
                // Rotation interval of 30 * 1000 = 30000 ms.
                ad.setSlideIntervalTime(30 * 1000);
                bindBannerAdListener(ad);
                // Recorded just before render, so the render logs show how many milliseconds the
                // render took.
                startTime = System.currentTimeMillis();
                ad.render();
                Log.e("==c穿山甲banner", "ok");
            }
        });
    }

    /**
     * When visible > 0 (showfullvideo passes 1), the ad is shown as soon as it loads; with 0, as
     * preCache passes, it is loaded and logged but not shown.
     */
    public void createFullScreenVideo(final int visible) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(fullvideoid)
                .setSupportDeepLink(true)
                //模版广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(600, 150)
                .setOrientation(TTAdConstant.VERTICAL)  //设置横竖屏
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("==c穿山甲FullScreen", code + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("==c穿山甲FullScreen", "FullVideoAd loaded");
                if (visible > 0) {
                    // Shown before the interaction listener below is attached.
                    ad.showFullScreenVideoAd(AppActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("==c穿山甲FullScreen", "FullVideoAd video cached");
            }
        });
    }

    /**
     * Loads one express ad for the big banner; bindAdBigBannerListener adds it hidden at y 900 and
     * keeps it in mBigBannerTTAd for setBigbannervisible.
     */
    public void createBigBannerView() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bigBannerid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 150)
                .setImageAcceptedSize(640, 150)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("==c穿山甲bigbanner ", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                bindAdBigBannerListener(ad);
                ad.render();


            }
        });
    }

    private void bindAdBigBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("==c穿山甲ExpressView", "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("==c穿山甲ExpressView", "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("==c穿山甲ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("==c穿山甲bigbanner", "渲染成功w" + width + "h:" + height);
                FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                // A fixed starting position in px that stays until setBigbannervisible moves the
                // view.
                view.setY(900);

                // keep this view
                mBigBannerTTAd = view;

                Log.e("穿山甲ExpressView", "w" + rootView.getWidth() + "--h:" + rootView.getHeight());
                rootView.addView(view);
                // Added hidden, so it appears only once setBigbannervisible is called with visible
                // > 0. Each successful render adds one more view, and mBigBannerTTAd points at the
                // newest.
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * visible is unboxed in the condition, so it must not be null.
     */
    public void setbannervisible(Boolean visible) {
        if (visible && mBannerView != null) {
            mBannerView.setVisibility(View.VISIBLE);
        } else if (mBannerView != null) {
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same mapping as google_bigbannervisible, y = rootHeight * out_y / wide_h, so wide_h
     * must not be 0. Example: height 2000, out_y 450, wide_h 1000 gives y 900. If no big banner
     * has rendered yet, a load starts and this call shows nothing. Returns 1.
     */
    public int setBigbannervisible(int visible, int out_y, int wide_h) {
        Log.e("==c穿山甲", "setBigbannervisible" + visible);
        if (visible > 0 && mBigBannerTTAd != null) {
            mBigBannerTTAd.setVisibility(View.VISIBLE);
            FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            int y = rootView.getHeight() * out_y / wide_h;
            mBigBannerTTAd.setY(y);
        } else if (mBigBannerTTAd != null) {
            mBigBannerTTAd.setVisibility(View.GONE);
        }
        if (mBigBannerTTAd == null) {
            createBigBannerView();
        }
        return 1;
    }

    public void setsplashvisible(Boolean visible) {
        if (visible && mSpalshView != null) {
            mSpalshView.setVisibility(View.VISIBLE);
        } else if (mSpalshView != null) {
            mSpalshView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the preloaded reward ad, if one is stored; otherwise it does nothing and the game
     * receives no callback.
     */
    public void playAwardVideo() {
        showAwardAds();
    }

    /**
     * Queues the view work on the UI thread and returns 100 right away, before that work runs.
     * Each call runs preCache, which only loads on its first run, and reports a register event
     * through GameReportHelper.
     */
    public static int showbigBanner(final int visible, final int out_y, final int wide_h) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // toutiao banner
                app.setBigbannervisible(visible, out_y, wide_h);

                // 预缓存广告
                app.preCache();
                GameReportHelper.onEventRegister("wechat", true);
            }
        });
        return 100;
    }

    /**
     * Starts a fresh reward load that shows as soon as it arrives (showad true). The reward
     * therefore reaches the game later through sendReward, not through the return value 2. A
     * TalkingData purchase of "awardvideo"+scene is recorded before the video plays.
     */
    public static int showawardvideo(final String scene) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                app.loadAwardAd(true, scene);

                TDGAItem.onPurchase("awardvideo" + scene, 1, 1.0);
                Log.e("==cshowawardvideo", "scene:" + scene);

                app.preCache();
                GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "¥", true, 1);
            }
        });
        return 2;
    }

    /**
     * Queues loading and showing of a full-screen video on the UI thread and returns 3 before
     * anything has loaded.
     */
    public static int showfullvideo(int scene) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.createFullScreenVideo(1);
                app.preCache();
            }
        });
        return 3;
    }


    /**
     * Only logs the scene and reports a register event on the UI thread; returns 3.
     */
    public static int entergame(final String sence) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("==c entergame from js", "scene:" + sence);
                GameReportHelper.onEventRegister("wechat", true);
            }
        });
        return 3;
    }

    /**
     * Runs on the caller's thread, unlike the show methods. The level becomes a string through ""
     * + level, so 7 gives "7". It is sent to TDGAMission and placed in the Bundle under "content"
     * for the "level_start" name. Returns 1.
     */
    public static int levelbegin(final int level) {
        Log.e("==c google", "levelbegin" + level);
        TDGAMission.onBegin("" + level);
        Bundle params = new Bundle();
        params.putString("content", "" + level);
        app.mFirebaseAnalytics.a("level_start", params);
        return 1;
    }

    /**
     * The Bundle value is the score with a prefix, so score "350" gives "levelsucess350"; returns
     * 2.
     */
    public static int levelsuccess(final int level, String score) {
        Log.e("==c google", "levelsuccess" + level);
        TDGAMission.onCompleted("" + level);
        Bundle params = new Bundle();
        params.putString("content", "levelsucess" + score);
        app.mFirebaseAnalytics.a("level_up", params);
        return 2;
    }

    /**
     * failInfo goes to TDGAMission.onFailed and, with the prefix "levelfail", into the Bundle;
     * returns 3.
     */
    public static int levelfail(final int level, final String failInfo) {
        Log.e("==c google", "levelfail" + level);
        TDGAMission.onFailed("" + level, failInfo);
        Bundle params = new Bundle();
        params.putString("content", "levelfail" + failInfo);
        app.mFirebaseAnalytics.a("level_end", params);
        return 3;
    }

    /**
     * Sends one event to two places: TalkingDataGA under label, with content stored as "v", and
     * mFirebaseAnalytics under "xy_"+label, so label "shop" gives "xy_shop". Returns 4.
     */
    public static int xylogevent(final String label, final String content) {
        Log.e("==c", "sxy log event:" + label + content);
        Map<String, Object> dic = new HashMap<String, Object>();
        dic.put("v", content);
        TalkingDataGA.onEvent(label, dic);
        Bundle params = new Bundle();
        params.putString("content", content);
        app.mFirebaseAnalytics.a("xy_" + label, params);
        return 4;
    }

    /**
     * Called last in onCreate, so this full-screen color cover sits above the views added before
     * it, while views the ad callbacks add later are drawn above it.
     */
    private static void showSplash() {
        sSplashBgImageView = new ImageView(app);
        sSplashBgImageView.setBackgroundColor(app.getResources().getColor(R.color.splashBg2));
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        app.addContentView(sSplashBgImageView,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    /**
     * May be called from any thread, because the work is queued to the UI thread. The null check
     * covers calls made before showSplash has run. The cover is hidden, not removed.
     */
    public static void hideSplash() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != sSplashBgImageView) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs the five preloads once per instance, then writes the persistent flag so the next
     * onCreate preloads the banner and splash itself. The loads are asynchronous, so each log
     * shows only the milliseconds spent issuing requests since the start.
     */
    public void preCache() {
        if (mprecached == 0) {
            long time = System.currentTimeMillis();
            loadAwardAd(false, "native");
            Log.e("==c穿山甲precache", "loadAwardAd:" + (System.currentTimeMillis() - time));
            creatBannerView();
            Log.e("==c穿山甲precache", "creatBannerView:" + (System.currentTimeMillis() - time));
            creatSplashView(0);
            Log.e("==c穿山甲precache", "creatSplashView:" + (System.currentTimeMillis() - time));
            createBigBannerView();
            Log.e("==c穿山甲precache", "createBigBannerView:" + (System.currentTimeMillis() - time));
            createFullScreenVideo(0);
            Log.e("==c穿山甲precache", "createFullScreenVideo:" + (System.currentTimeMillis() - time));

            mprecached = 1;
            logined();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root, all setup below is skipped, so app, mTTAdNative
        // and mFirebaseAnalytics stay unset for this instance.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        // Set before showSplash and before the static entry points can be reached, since all of
        // them read app.
        app = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        long time = System.currentTimeMillis();
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        Log.e("==c穿山甲init", "time:" +(System.currentTimeMillis() - time));
        ttAdManager.requestPermissionIfNecessary(getApplicationContext());
        mTTAdNative = ttAdManager.createAdNative(this);
        // 穿山甲初始化完毕

        if (islogined()) {
            // 已经登陆过，需要预加载广告，否则不需要
            creatBannerView();
            // Runs only for users whose flag preCache has already written: the banner loads and
            // the splash shows as soon as it loads, while the other ads wait for preCache.
            creatSplashView(1);
        }


        // The TalkingData account id is the TalkingData device id, with the anonymous account
        // type.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(getApplicationContext())).setAccountType(TDGAAccount.AccountType.ANONYMOUS);

        final InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "demo_channel");
        config.setUriConfig(0);
        AppLog.setEnableLog(true);
        config.setEnablePlay(true);
        AppLog.init(this, config);
        HashMap<String, Object> info = new HashMap<>();
        info.put("level", 8);
        info.put("gender", "female");

        AppLog.setHeaderInfo(info);

        // Runs after the SDK setup above and adds the AdMob banners to the content frame.
        initgoogleAwardAd();
        // TopOn helpers, layered over the game view.
        SplashAdShowActivity.setMainActivity(this);
        BannerAdActivity.init(this);
        InterstitialAdActivity.init(this);
        RewardVideoActivity.init(this);
        // Called last, so the cover lies above the views that initgoogleAwardAd added.
        showSplash();
    }

    /**
     * commit writes synchronously before returning; islogined reads the flag on the next launch.
     */
    public void logined() {
        SharedPreferences data = AppActivity.this.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor edit = data.edit();
        edit.putInt("logined", 1);
        edit.commit();
        Log.e("==c穿山甲", "第一次登陆");
    }

    /**
     * Returns false until logined has stored a value greater than 0, because the default is 0 when
     * the key has never been written.
     */
    public boolean islogined() {
        SharedPreferences data = AppActivity.this.getSharedPreferences("data", MODE_PRIVATE);
        int logined = data.getInt("logined", 0);
        Log.e("==c穿山甲", "登陆过吗:"+ logined);
        if (logined > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Places the banner near the bottom and tracks it in mBannerView; the download listener is
     * attached only for download-type ads.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("==c穿山甲banner", "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("==c穿山甲banner", "广告展示w" + view.getWidth() + "--h:" + view.getHeight());

                Log.e("==c穿山甲banner", "广告展示allw" + getWindow().getDecorView().getHeight());
                // Caps the height at 300 px, so the banner's top is at most 300 px above the
                // bottom of the decor view. Example: decor 1920 with a 450 px view gives y 1620,
                // and a 150 px view gives 1770.
                int bh = view.getHeight();
                if (bh > 300) {
                    bh = 300;
                }
                int y = getWindow().getDecorView().getHeight() - bh;
                mBannerView.setY(y);
                Log.e("==c穿山甲banner", "重定位Y:" + y);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("==c穿山甲banner", "render fail:" + (System.currentTimeMillis() - startTime));
                Log.e("==c穿山甲banner", msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("==c穿山甲banner", "render suc:" + (System.currentTimeMillis() - startTime));
                Log.e("==c穿山甲banner", "渲染成功" + width + "-H:" + height);
                FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);


                // bw and bh are only logged; placement uses the fixed 300 px offset.
                int bw = view.getWidth();
                int bh = view.getHeight();
                // 固定放在距底部300px的位置
                view.setY(rootView.getHeight() - 300);
                Log.e("c==穿山甲banner", "300-w" + rootView.getWidth() + "--h:" + rootView.getHeight() + "view:w:" + bw + "view:h" + bh);
                // A banner rendered earlier (onCreate's and preCache's requests both render) gives
                // way, so the one that setbannervisible controls is the only one on screen.
                if (mBannerView != null) {
                    rootView.removeView(mBannerView);
                }
                mBannerView = view;

                rootView.addView(view);
            }
        });

        // Ads that are not download-type get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("==c穿山甲", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("==c穿山甲", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("==c穿山甲", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("==c穿山甲", "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("==c穿山甲", "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("==c穿山甲", "安装完成，点击图片打开");
            }
        });

    }

    /**
     * Converts dp to px with the display density and truncates the result. Example: 17 dp at
     * density 2.5 is 42.5, returned as 42.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.e("==c穿山甲 自己视图", "==oncreateView");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments request 5, 6 and 5 bits of red, green and blue, no alpha, a 16-bit depth
        // buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper receives the view before the framework starts using it.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * For resume, pause, destroy, activity result, new intent, restart and stop, super runs before
     * SDKWrapper is notified.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the back press before super, which may finish the activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For configuration change, state restore, state save and start, SDKWrapper is notified
        // before super runs.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
}
