/*
 * Provides a ViewPager whose swiping can be switched on and off. mCanScroll is false until
 * setCanScroll(true) is called. While it is false, both touch handlers return false without
 * passing the event to ViewPager, so the pager neither intercepts nor consumes touches. Page
 * changes made through setCurrentItem still work.
 */
package com.sydania.main.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean mCanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }

    public boolean getCanScroll() {
        return mCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException raised inside ViewPager's touch handling is printed, and the
        // event is reported as not handled.
        try {
            if (mCanScroll) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (mCanScroll) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
