/*
 * Runs the home screen's four tabs. Each tab TextView carries its index as a tag, and a click
 * passes that index to showTab. showTab then hides the visible fragment and shows or first adds
 * the chosen one, all in one transaction. The fragment and tab arrays are parallel, so index i
 * names both a fragment and its tab. current records the visible index and stays -1 until onCreate
 * shows tab 0.
 */
package com.sw.findlove.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.fragment.FindFragment;
import com.sw.findlove.fragment.MessageFragment;
import com.sw.findlove.fragment.MineFragment;
import com.sw.findlove.fragment.PointFragment;
import com.sw.findlove.presenter.MainPresenter;
import com.sw.findlove.ui.MainView;

/**
 * Home screen: four tabs, each a fragment added on first use and then shown or hidden.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Static handle to the home screen, set to the newest instance in onCreate so other code can
     * reach it.
     */
    public static MainActivity ACTIVITY;
    private Fragment[] fragments = {new FindFragment(), new PointFragment(), new MessageFragment(), new MineFragment()};
    private TextView[] tabs = new TextView[4];
    /**
     * -1 means no tab is shown yet, which makes the first showTab call skip the hide step.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ACTIVITY = this;
        int[] ids = {R.id.find_tab, R.id.point_tab, R.id.msg_tab, R.id.mine_tab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = findViewById(ids[i]);
            // The tag holds the index that onClick reads back and casts to Integer.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing, so its fragment is neither hidden
        // nor added again.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // Only the first visit adds the fragment to main_fl. Later visits show the kept instance,
        // so its views and state survive tab switches.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.main_fl, fragments[index]);
        }
        // commitNow applies the change at once, so isAdded is already true by the next click.
        ft.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#FF3047" : "#999999"));
        }
        current = index;
    }
}
