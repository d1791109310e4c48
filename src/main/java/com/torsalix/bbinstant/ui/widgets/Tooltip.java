/*
 * FrameLayout tooltip that lives inside a container view group and sits just below an anchor view.
 * As a global-layout listener, onGlobalLayout finds the child tagged
 * "com.bbinstant.widget.tooltip" in the container, sets its top margin from the anchor's position,
 * and fades it in. animateOut slides the content layout right while fading it, then removes this
 * tooltip from the container. container and contentLayout must be assigned before setAnchor(int),
 * animateOut, onGlobalLayout or setActionListener are called.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public class Tooltip extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public ViewGroup container;
    public LinearLayout contentLayout;
    public boolean closeBtnEnabled;
    public View anchor;

    public Tooltip(Context context) {
        super(context);
    }

    public void setAnchor(@IdRes int anchorRes){
        this.anchor = container.findViewById(anchorRes);
    }

    public void setAnchor(@NonNull View anchor){
        this.anchor = anchor;
    }

    public void setBackground(@ColorInt int color){
        // Colors the first child, so at least one child must already be added.
        getChildAt(0).setBackgroundColor(color);
    }

    public void setCloseBtnEnabled(boolean closeBtnEnabled) {
        this.closeBtnEnabled = closeBtnEnabled;
    }

    public View getView() {
        return this;
    }

    public void setAutoCloseEnabled(boolean autoClose) {
    }

    public void setGravity() {
    }

    public void setOnCloseListener(TooltipCloseListener closeListener) {
    }

    public final void animateOut(){

        // Slides the content 300 pixels right while fading it to transparent over 200 ms; removal
        // from the container waits for the animation to end.
        contentLayout.animate().translationX(300)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    // Once faded out, the tooltip leaves its container.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.removeView(Tooltip.this);
                    }
                })
                .setDuration(200);
    }

    public final int dpToPx(int dp) {
        // Converts using display density: at a density of 2.0, dpToPx(56) returns 112.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final void onGlobalLayout() {
        // Computes the anchor's bottom edge in screen coordinates. For example, an anchor at y 200
        // with height 48 gives 248. The layout-params height is used only while the measured
        // height is still 0.
        int topM =-1;
        if(anchor == null){
            topM =-1;
        }else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            topM = location[1];
            topM += (anchor.getHeight() > 0)?anchor.getHeight():anchor.getLayoutParams().height;
        }

        View tooltip = container.findViewWithTag("com.bbinstant.widget.tooltip");
        if(tooltip != null){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tooltip.getLayoutParams();
            // A missing anchor, or a non-positive result, falls back to a 56dp top margin.
            layoutParams.topMargin = topM <= 0? dpToPx(56) : topM;
            tooltip.animate().alpha(1f).setDuration(200);
            tooltip.requestLayout();
            tooltip.setVisibility(VISIBLE);
        }
    }

    public void setActionListener(OnClickListener clickListener) {
        // Clicks are attached to the content layout, not to the whole tooltip frame.
        contentLayout.setOnClickListener(clickListener);
    }
}
