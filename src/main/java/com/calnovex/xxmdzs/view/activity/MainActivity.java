/*
 * Hosts four fragment pages in a ViewPager2 and drives them from a bottom TabLayout with one
 * custom tab per page. initView builds the fragment list first, because both the tabs and the
 * adapter read it, and list position is also tab and page position. Swiping is off, so pages
 * change only when a tab is selected. The listener moves the pager and gives the chosen fragment a
 * visible hint. A first back press shows a toast, and a second within two seconds gets default
 * back handling.
 */
package com.calnovex.xxmdzs.view.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;
import com.calnovex.xxmdzs.view.fragment.SelfFragment;
import com.calnovex.xxmdzs.view.fragment.ShortJokeFragment;
import com.calnovex.xxmdzs.view.fragment.TodayHistoryFragment;
import com.calnovex.xxmdzs.view.fragment.WhysFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp2_main_content)
    ViewPager2 containerVP2;
    @BindView(R.id.tl_main_bottom_bar)
    TabLayout bottomBarLayout;

    /**
     * Holds the four page fragments in their fixed order, and the adapter returns these same
     * instances instead of creating new ones.
     */
    private List<Fragment> mFragments;
    ShortJokeFragment mShortJokeFragment;
    WhysFragment mWhysFragment;
    TodayHistoryFragment mTodayHistoryFragment;
    SelfFragment mSelfFragment;
    private FragmentStateAdapter mFragmentStateAdapter;
    /**
     * Kept as a field so the same instance stays registered on the tab bar.
     */
    private MyViewPagerOnTabSelectedListener mOnTabSelectedListener;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // This must come before getTabs, which makes one tab per list entry, and before the
        // adapter, whose count and pages come from this list.
        mFragments = getFragments();
        getTabs();

        containerVP2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mFragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // This returns the prebuilt instance at that index, so mShortJokeFragment and the
                // other fields point at the fragments on screen.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        };
        containerVP2.setAdapter(mFragmentStateAdapter);
        // With swiping turned off, a page can be reached only by selecting its tab.
        containerVP2.setUserInputEnabled(false);
        mOnTabSelectedListener = new MyViewPagerOnTabSelectedListener(containerVP2);
        bottomBarLayout.addOnTabSelectedListener(mOnTabSelectedListener);

        // No tab selection has run yet, so the first page gets its visible hint here directly.
        mShortJokeFragment.setUserVisibleHint(true);
        // This moves the tab indicator to the pager's current item, which is 0 at startup, without
        // changing which tab is selected.
        bottomBarLayout.setScrollPosition(containerVP2.getCurrentItem(),0f,true);
    }

    /**
     * Each fragment's position in the list sets its tab and page index: 0 short jokes, 1 whys, 2
     * history, 3 self.
     */
    private List<Fragment> getFragments() {
        List<Fragment> mFragments = new ArrayList<>();

        mShortJokeFragment = ShortJokeFragment.newInstance();
        mFragments.add(mShortJokeFragment);
        mWhysFragment = WhysFragment.newInstance();
        mFragments.add(mWhysFragment);
        mTodayHistoryFragment = TodayHistoryFragment.newInstance();
        mFragments.add(mTodayHistoryFragment);
        mSelfFragment = SelfFragment.newInstance();
        mFragments.add(mSelfFragment);

        return mFragments;
    }

    private void getTabs() {
        // Clearing first keeps a repeated call from adding a second set of tabs.
        bottomBarLayout.removeAllTabs();

        // Each case below styles the tab at the matching list index, and an index past 3 would get
        // a tab with an empty icon and title.
        for (int i = 0; i < mFragments.size(); i++) {
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.item_main_bottombar, null);
            ImageView icon = v.findViewById(R.id.iv_main_bottomBar_item_icon);
            TextView title = v.findViewById(R.id.tv_main_bottomBar_item_content);
            TabLayout.Tab tab = bottomBarLayout.newTab();
            tab.setCustomView(v);
            switch (i) {
                case 0:
                    icon.setImageResource(R.drawable.selector_main_joke);
                    title.setText(UiUtils.getString(R.string.Main_Label_Short_Joke));
                    break;
                case 1:
                    icon.setImageResource(R.drawable.selector_main_whys);
                    title.setText(UiUtils.getString(R.string.Main_Label_Today_Whys));
                    break;
                case 2:
                    icon.setImageResource(R.drawable.selector_main_history);
                    title.setText(UiUtils.getString(R.string.Main_Label_Today_History));
                    break;
                case 3:
                    icon.setImageResource(R.drawable.selector_main_self);
                    title.setText(UiUtils.getString(R.string.Main_Label_Self));
                    break;
                default:
                    break;
            }
            bottomBarLayout.addTab(tab);
        }
    }

    /**
     * Connects tab selection to the pager. Unselecting or reselecting a tab does nothing.
     */
    public class MyViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 mViewPager;

        public MyViewPagerOnTabSelectedListener(ViewPager2 viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false jumps straight to the page without a smooth scroll animation.
            mViewPager.setCurrentItem(tab.getPosition(), false);
            if (mViewPager.getAdapter() != null) {
                // The listed instance is the one the adapter shows, so the hint reaches it.
                Fragment currentFragment = mFragments.get(tab.getPosition());
                currentFragment.setUserVisibleHint(true);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * This starts at 0, so the first back press is always far more than 2000 ms after it and shows
     * the toast.
     */
    private long firstPressedTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10000 ms shows the toast and stores 10000. A press at 11500
            // is 1500 ms later, so default back handling runs. A press at 12500 would instead show
            // the toast again and store 12500.
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                return super.onKeyDown(keyCode, event);
            } else {
                Toast.makeText(this, UiUtils.getString(R.string.ExitTip), Toast.LENGTH_SHORT).show();
                firstPressedTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
