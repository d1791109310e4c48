/*
 * ViewPager whose touch handling can be switched off. While autoScrollEnabled is false, it neither
 * intercepts nor consumes touch events, so dragging cannot change the page and touches reach other
 * views.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class Pager extends ViewPager {

    public boolean autoScrollEnabled = true;

    public Pager(@NonNull Context context) {
        super(context);
    }

    public Pager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when disabled, super is never called, so the pager's own drag tracking
        // sees none of these events.
        return autoScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return autoScrollEnabled && super.onTouchEvent(ev);
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }
}
