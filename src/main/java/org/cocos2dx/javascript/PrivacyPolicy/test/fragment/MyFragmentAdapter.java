/*
 * Supplies ViewPager2 with three pages, creating a new fragment whenever the pager asks for a
 * position.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class MyFragmentAdapter extends FragmentStateAdapter {

    public MyFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // 根据位置创建并返回相应的 Fragment 实例
        switch (position) {
            // Position 2 gives ThirdFragment and 1 gives SecondFragment; 0 and any other value
            // fall through to FirstFragment, so even a position out of range still yields a page.
            case 2:
                return new ThirdFragment();
            case 1:
                return new SecondFragment();
            case 0:
            default:
                return new FirstFragment();
        }
    }

    @Override
    public int getItemCount() {
        // 返回 ViewPager2 中的页面总数
        return 3;
    }
}
