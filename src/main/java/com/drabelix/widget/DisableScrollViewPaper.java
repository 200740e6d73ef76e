/*
 * Both touch entry points return false while pagingEnabled is false, and the && short-circuit
 * skips ViewPager's handling entirely; paging starts enabled.
 */
package com.drabelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so pages change only by tab.
 */
public class DisableScrollViewPaper extends ViewPager {
    private boolean pagingEnabled = true;

    public DisableScrollViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves events to child views, so pages still get taps while swiping
        // is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
