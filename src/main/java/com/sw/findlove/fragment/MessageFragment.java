/*
 * Hosts a two-page ViewPager (session list first, match list second) bound to a SlidingTabLayout.
 * It keeps the selected tab's title at 18sp bold and returns the previously selected title to 17sp
 * regular. The field position remembers which title is highlighted. The page-change listener and
 * the tab-select listener both read position to restore the old title before overwriting it, so
 * swiping and tapping share one record. Every resume sets UserConfig's findLove value to 0.
 */
package com.sw.findlove.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sw.findlove.R;
import com.sw.findlove.base.BaseFragment;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.msg.MatchFragment;
import com.sw.findlove.msg.SessionFragment;
import com.sw.findlove.ui.MessageView;
import com.sw.vlive.presenter.MessagePresenter;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageView, View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private SessionFragment noticeFragment;
    private MatchFragment systemMsgFragment;
    private BaseFragment mCurrentContent;
    /**
     * Index of the highlighted tab title; it starts at 0, so the first change restores tab 0's
     * title.
     */
    private int position;

    @Override
    protected int layoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MineFragment makes the same reset on resume.
        UserConfig.setFindLove(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    private void bindView(View view) {
        viewPager = view.findViewById(R.id.vp);
        tabLayout = view.findViewById(R.id.top_tab_layout);
        SessionFragment sessionFragment = new SessionFragment();
        MatchFragment matchFragment = new MatchFragment();
        // List order must match the titles passed at the end of bindView: index 0 is the session
        // page, index 1 the match page.
        ArrayList<Fragment> mFragments=new ArrayList<>();
        mFragments.add(sessionFragment);
        mFragments.add(matchFragment);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old title is restyled before position is overwritten; swapping these steps
                // would leave the old tab bold. Example: swiping from page 0 to 1 sets tab 0 to
                // 17sp regular, then tab 1 to 18sp bold.
                TextView title0=tabLayout.getTitleView(MessageFragment.this.position);
                title0.setTextSize(17);
                TextPaint tp0 = title0.getPaint();
                tp0.setFakeBoldText(false);
                MessageFragment.this.position = position;
                TextView title1=tabLayout.getTitleView(MessageFragment.this.position);
                title1.setTextSize(18);
                TextPaint tp1 = title1.getPaint();
                tp1.setFakeBoldText(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Same restyling as onPageSelected, applied when a title is tapped.
                TextView title0=tabLayout.getTitleView(MessageFragment.this.position);
                title0.setTextSize(17);
                TextPaint tp0 = title0.getPaint();
                tp0.setFakeBoldText(false);
                MessageFragment.this.position = position;
                TextView title1=tabLayout.getTitleView(MessageFragment.this.position);
                title1.setTextSize(18);
                TextPaint tp1 = title1.getPaint();
                tp1.setFakeBoldText(true);
                // The pager has not moved yet, so this fires onPageSelected with the same index;
                // position already equals it, so that callback unbolds and rebolds the same title
                // and ends in the same state.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Two titles, one for each fragment in list order.
        tabLayout.setViewPager(viewPager, new String[]{"消息", "匹配"},getActivity(),mFragments);
    }

    @Override
    public void onClick(View v) {
        // No ids are handled here; clicks only reach the base class.
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
