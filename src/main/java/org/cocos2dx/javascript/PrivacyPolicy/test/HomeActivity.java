/*
 * Hosts a three-tab pager whose tab titles are set by position, and starts a native ad load sized
 * to the screen before the layout is set. The ATNative loader is kept in a public field. Selecting
 * a page posts a reward video call one second later. Back presses go first to the current page's
 * fragment when it is a FirstFragment that can go back.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lu4.tiaoqi.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.PrivacyPolicy.RewardVideoActivity;
import org.cocos2dx.javascript.PrivacyPolicy.test.fragment.FirstFragment;
import org.cocos2dx.javascript.PrivacyPolicy.test.fragment.MyFragmentAdapter;

public class HomeActivity extends AppCompatActivity {

    private String tag = HomeActivity.class.getSimpleName();



    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private MyFragmentAdapter pagerAdapter;

    /**
     * Public, and created at most once, by loadNativeAd.
     */
    public ATNative nativeLoader;

    private String placementId = "YOUR_PLACEMENT_ID";

    private int screenWidth;
    private int adHeight;

    // 加载广告
    private void loadNativeAd() {
        // 初始化广告加载器
        if (nativeLoader == null) {
            // The loader is built only on the first call; later calls reuse it, set the size
            // extras again and request again. Its listener only logs load results.
            nativeLoader = new ATNative(this, placementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.i(tag, "native ad onNativeAdLoaded------------- ");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.e(tag, "native ad onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                }
            });
        }

        // 设置广告大小
        Map<String, Object> extras = new HashMap<>();
        // The values come from onCreate; for a screen 1080 pixels wide they are 1080 and 810.
        extras.put("key_width", screenWidth);
        extras.put("key_height", adHeight);
        nativeLoader.setLocalExtra(extras);

        // 加载广告
        nativeLoader.makeAdRequest();
        Log.i(tag, "native ad start to load ad------------- ");
    }

    // 设置标题
    private static void applyTabTitle(TabLayout.Tab tab, int position) {
        // Positions other than 0, 1 and 2 leave the tab's text unset.
        switch (position) {
            case 0:
                tab.setText("短剧");
                break;
            case 1:
                tab.setText("漫画");
                break;
            case 2:
                tab.setText("福利");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Looks up the fragment tagged "f" plus the current page index; if it is a FirstFragment
        // with somewhere to go back to, the back press goes to it and the activity stays.
        final String fragmentTag = "f" + viewPager.getCurrentItem();
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof FirstFragment) {
            FirstFragment firstFragment = (FirstFragment) fragment;
            if (firstFragment.canGoBack()) {
                firstFragment.goBack();
                return;
            }

        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Three quarters of the width, truncated: 1080 * 0.75 = 810.
        adHeight = (int) (screenWidth * 0.75f);

        // 加载原生广告
        loadNativeAd();

        // The ad load above starts before the content view is set; it needs only screenWidth and
        // adHeight.
        setContentView(R.layout.activity_home);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);


        pagerAdapter = new MyFragmentAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side alive, so once built all three tabs stay created.
        viewPager.setOffscreenPageLimit(2);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 切换页面后延迟展示激励视频
                Handler handler = new Handler();
                // Every selection schedules showRewardVideo one second later on a new Handler, so
                // fast switching queues one call per selection.
                handler.postDelayed(RewardVideoActivity::showRewardVideo, 1000);
            }
        });

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // 设置 Tab 的标题
            applyTabTitle(tab, position);
        }).attach();

        // Opens on the second tab.
        viewPager.setCurrentItem(1);
    }
}
