package com.caldevia.official.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Class SwipeDisabledViewPager - A ViewPager whose pages change by its tabs only, not by swiping
 */
public class SwipeDisabledViewPager extends ViewPager {

    public SwipeDisabledViewPager(Context context) {
        super(context);
    }

    public SwipeDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepting leaves touches with the child pages, so a horizontal drag never starts a
     * page change.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Consuming no touch here means swipes do nothing; only a programmatic page change, as from
     * the tabs, moves pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
