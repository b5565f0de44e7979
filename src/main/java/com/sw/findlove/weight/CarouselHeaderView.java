/*
 * Builds an auto-scrolling image banner: a ViewPager with a page count of Integer.MAX_VALUE, where
 * page n shows url n % list size. A row of dots marks the current image. setImgUrlData rebuilds
 * the dots and adapter and jumps far from page zero so swiping works both ways. It then starts
 * AutoRollRunnable, which advances one page every 5 s through the Handler. Touching the pager
 * pauses rolling, and a quick tap without horizontal movement reports the current image index.
 * Detaching from the window stops rolling.
 */
package com.sw.findlove.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sw.findlove.R;
import com.sw.findlove.utils.DisplayUtil;
import com.sw.findlove.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CarouselHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * One dot per url, at the same index as its url.
     */
    private List<ImageView> dotList = null;
    private LinearLayout mDotLl;
    private ViewPager mViewPager;
    private MyAdapter mAdapter = null;
    private Handler mHandler = null;
    private List<String> mUrlList;
    private AutoRollRunnable mAutoRollRunnable = null;
    private HeaderViewClickListener headerViewClickListener;
    /**
     * Index of the selected dot, always kept in 0 to size-1 rather than the raw pager position.
     */
    private int prePosition = 0;
    /**
     * instantiateItem casts this to Activity, so the view must be created with an Activity
     * context.
     */
    private Context mContext;


    public interface HeaderViewClickListener {
        void HeaderViewClick(int position);
    }

    public CarouselHeaderView(Context context) {
        this(context, null);
    }

    public CarouselHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    /**
     * 加载界面布局
     */
    private void initView() {
        View.inflate(mContext, R.layout.view_carousel_header, this);
        mViewPager = findViewById(R.id.carousel_vp);
        mDotLl = findViewById(R.id.ll_dot);
    }

    private void initData() {
        dotList = new ArrayList<>();
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        mAdapter = new MyAdapter();
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(this);
    }

    public void setImgUrlData(List<String> urlList) {
        mUrlList = urlList;
        // A null or empty list skips the dot rebuild, so dots from an earlier call stay while the
        // pager shows blank pages.
        if (mUrlList != null && !mUrlList.isEmpty()) {
            // Stopping first lets startRoll below restart the 5 s delay from now instead of
            // keeping an older pending step.
            mAutoRollRunnable.stop();
            prePosition = 0;
            dotList.clear();
            mDotLl.removeAllViews();
            // One params object is shared by every dot: 6 dp square with 5 dp left and right
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(DisplayUtil.getInstance().dip2px(6)
                    , DisplayUtil.getInstance().dip2px(6));
            for (int i = 0; i < mUrlList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.shape_banner_dot_selected);
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_banner_dot_unselected);
                }
                params.setMargins(DisplayUtil.getInstance().dip2px(5)
                        , 0
                        , DisplayUtil.getInstance().dip2px(5)
                        , 0);
                imageView.setLayoutParams(params);
                mDotLl.addView(imageView);
                dotList.add(imageView);
            }

        }
        // A new adapter each call makes the pager drop pages built for the old list.
        mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);

        // Example: 3 urls start at page 3000, and 3000 % 3 is 0, so the first image shows and
        // onPageSelected marks dot 0.
        mViewPager.setCurrentItem(urlList == null ? 0 : urlList.size() * 1000);
        startRoll();
        // Replaced on every call, so only the latest listener handles touches.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            private int downX = 0;
            private int moveX = 0;
            private long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Rolling pauses while a finger is down so an auto step does not fight the
                        // drag.
                        mAutoRollRunnable.stop();
                        downX = (int) event.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        moveX = (int) event.getX();
                        long time = System.currentTimeMillis();
                        // A tap means the finger lifted at the same x within 500 ms; prePosition
                        // is already in range, so the modulo leaves it unchanged.
                        if (downX == moveX && (time - downTime) < 500 && headerViewClickListener
                                != null) {
                            headerViewClickListener.HeaderViewClick(prePosition % mUrlList.size());
                        }
                    // ACTION_UP falls through here, so rolling restarts after any release as well
                    // as after a cancel.
                    case MotionEvent.ACTION_CANCEL:
                        mAutoRollRunnable.start();
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener headerViewClickListener) {
        this.headerViewClickListener = headerViewClickListener;
    }

    /**
     * 开始轮播
     */
    public void startRoll() {
        mAutoRollRunnable.start();
    }

    /**
     * 停止轮播
     */
    public void stopRoll() {
        mAutoRollRunnable.stop();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mUrlList != null && mUrlList.size() != 0) {
            dotList.get(prePosition).setBackgroundResource(R.drawable.shape_banner_dot_unselected);
            // Example: page 3001 with 3 dots selects dot 1 and stores 1 in prePosition.
            dotList.get(position % dotList.size()).setBackgroundResource(R.drawable
                    .shape_banner_dot_selected);
            prePosition = position % dotList.size();
        }
    }

    /**
     * isRunning keeps at most one step pending; start and stop only act on a change of state.
     */
    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        public void start() {
            if (!isRunning) {
                isRunning = true;
                // Removed before posting so a repeated start cannot queue a second step.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 4000 + 1000);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }

        @Override
        public void run() {
            // Rechecked here because a step may already be due when stop runs; each step posts the
            // next one.
            if (isRunning) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, 4000 + 1000);
            }
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Effectively endless, which is why pages are mapped back to urls with the modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand, so destroyItem must
            // remove the same view.
            RadiusImageView imageView = (RadiusImageView) ((Activity) mContext)
                    .getLayoutInflater().
                            inflate(R.layout.radiusimage, null);
            // With no urls the page is added without an image.
            if (mUrlList != null && mUrlList.size() != 0) {
                String url = mUrlList.get(position % mUrlList.size());
                GlideUtil.showImage(getContext(), url, imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                container.removeView((ImageView) object);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRoll();
    }
}
