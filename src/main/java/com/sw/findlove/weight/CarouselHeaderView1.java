/*
 * Builds a paging banner from a caller-supplied list of Views, with one dot per page in a row
 * beside the pager. The banner pages only after setImgUrlData, which sets the list that the
 * adapter and the roll task both read. Every page selection, whether by swipe, by the roll task or
 * by the first call, recolours the dots and restarts one shared Handler timer. A manual swipe
 * therefore also restarts the 5 s countdown.
 */
package com.sw.findlove.weight;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sw.findlove.R;
import com.sw.findlove.utils.DisplayUtil;

import java.util.List;

/**
 * Banner paging the given Views, one dot per page. It advances 5 s after each page change and
 * wraps from the last page to the first.
 */
public class CarouselHeaderView1 extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private LinearLayout mDotLl;
    private List<View> mViews;
    private Handler mHandler = new Handler();
    private Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the banner: with 3 views, item 2 moves on to (2 + 1) % 3 = 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
        }
    };

    public CarouselHeaderView1(Context context) {
        this(context, null);
    }

    public CarouselHeaderView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_carousel_header, this);
        mViewPager = findViewById(R.id.carousel_vp);
        mDotLl = findViewById(R.id.ll_dot);
        mViewPager.addOnPageChangeListener(this);
    }

    public void setImgUrlData(List<View> views) {
        mViews = views;
        // Old dots are cleared first, so a second call does not stack a second row; each view then
        // gets a 6 dp dot with 5 dp margins on both sides.
        mDotLl.removeAllViews();
        int size = DisplayUtil.getInstance().dip2px(6);
        for (int i = 0; i < views.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(DisplayUtil.getInstance().dip2px(5), 0, DisplayUtil.getInstance().dip2px(5), 0);
            mDotLl.addView(dot, params);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is the supplied View itself, so it must have no parent yet;
                // destroyItem detaches it so it can be added again when the pager returns to it.
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Setting an adapter does not fire onPageSelected for page 0, so it is called here to
        // paint the first dot and start the timer.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mDotLl.getChildCount(); i++) {
            mDotLl.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.shape_banner_dot_selected : R.drawable.shape_banner_dot_unselected);
        }
        // Removing before posting keeps at most one roll pending, so quick swipes do not queue
        // several advances.
        mHandler.removeCallbacks(mRoll);
        mHandler.postDelayed(mRoll, 5000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the Handler would keep firing and keep a reference to the view after it
        // leaves the window.
        mHandler.removeCallbacks(mRoll);
    }
}
