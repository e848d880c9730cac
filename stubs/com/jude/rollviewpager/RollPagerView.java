// Stand-in for rollviewpager's RollPagerView: a ViewPager that turns to the next page every play
// delay, with an optional dot hint view along the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ColorPointHintView mHintView;
    private int delay = 3000;
    private int animationDuration;
    private int[] hintPadding = {0, 0, 0, 0};

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Turns the page even while the user is touching the pager; the library skips a
                // turn after a recent touch.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RollPagerView.this.onPageSelected(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        restart();
    }

    /** Duration of a page turn; kept, the ViewPager's own scroll speed is used. */
    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (mHintView != null) mHintView.initView(adapter.getCount());
        restart();
    }

    /** Puts a hint view along the bottom edge, or removes the hint with null. */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        if (hintView == null) return;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(hintView, lp);
        hintView.setPadding(hintPadding[0], hintPadding[1], hintPadding[2], hintPadding[3]);
        PagerAdapter adapter = mViewPager.getAdapter();
        hintView.initView(adapter == null ? 0 : adapter.getCount());
        hintView.setCurrent(mViewPager.getCurrentItem());
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPadding = new int[]{left, top, right, bottom};
        if (mHintView != null) mHintView.setPadding(left, top, right, bottom);
    }

    public void onPageSelected(int position) {
        if (mHintView != null) mHintView.setCurrent(position);
    }

    private void restart() {
        handler.removeCallbacks(turn);
        if (delay > 0) handler.postDelayed(turn, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
