/*
 * Ties the indicator's animation to the view's lifecycle: attaching starts it when the view is
 * visible, detaching stops it, and each visibility change rechecks both conditions.
 */
package com.torsalix.bbinstant.ui.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loading view that plays a BallPulseSyncIndicator while it is shown and attached. show and hide
 * post a LoaderVisibilityTask, so they may be called from any thread.
 */
public class CustomLoader extends View {

    public final Indicator indicator = new BallPulseSyncIndicator();

    public CustomLoader(Context context) {
        super(context);
        // The view is the drawable's callback, so invalidateSelf from the animator listeners
        // schedules a redraw of this view.
        indicator.setCallback(this);
    }

    public CustomLoader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        indicator.setCallback(this);
    }

    public void show() {
        post(new LoaderVisibilityTask(this, 1));
    }

    public void hide() {
        post(new LoaderVisibilityTask(this, 0));
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this, View ignores invalidations from the indicator, since it only accepts its
        // own background and foreground drawables.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds exclude the padding: a 100x100 view with 10 px padding on each side gives the
        // rect (10, 10, 90, 90).
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saving and restoring keeps the translation from affecting anything drawn after the
        // indicator.
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first ends the animators, so they do not keep running and invalidating a view
        // that is off the window.
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only an attached, visible loader animates.
        if (visibility == VISIBLE && getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }
}
