/*
 * Builds and shows an anchored popup tip. bake creates a rusk and the fluent setters fill its
 * public fields. show then stacks an optional triangle pointer over a coloured FrameLayout that
 * holds the custom view, and opens the stack in a PopupWindow below the anchor. A main-looper
 * Handler holds the pending dismissTask; show and dismiss both cancel it, so at most one
 * auto-close is queued.
 */
package com.torsalix.bbinstant.bbirusk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A tip ("rusk") shown in a popup just below its anchor: the custom view on a coloured bubble,
 * with a small pointer towards the anchor when pointed. It closes after the duration, on an
 * outside touch or through dismiss. bake starts one; the setters return the same rusk.
 */
public final class Rusk {

    public final Context context;
    /**
     * The app bakes only "CUSTOM" rusks, whose whole content the caller supplies.
     */
    public final String type;
    /**
     * On each show this view is moved into a new bubble, after being detached from any earlier
     * parent.
     */
    public View customView;
    public View anchor;
    public boolean pointed;
    public long duration;
    /**
     * Used for both the bubble and the pointer, so the two read as one shape.
     */
    public int backgroundColor = Color.DKGRAY;
    /**
     * Null until the first show; each later show replaces it with a new window.
     */
    public PopupWindow popup;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one fixed instance so removeCallbacks can find and cancel exactly the pending
     * auto-dismiss.
     */
    private final Runnable dismissTask = this::dismiss;

    private Rusk(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public static Rusk bake(Context context, String type) {
        return new Rusk(context, type);
    }

    public Rusk setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public Rusk setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Rusk setPointed(boolean pointed) {
        this.pointed = pointed;
        return this;
    }

    /**
     * In milliseconds; 0 or less keeps the rusk until it is dismissed.
     */
    public Rusk setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Rusk setBackground(int color) {
        this.backgroundColor = color;
        return this;
    }

    public boolean isShowing() {
        // False before the first show and after the window has closed by timeout, outside touch or
        // dismiss.
        return popup != null && popup.isShowing();
    }

    /**
     * Does nothing while already showing, or without an anchor or content.
     */
    public void show() {
        if (isShowing() || anchor == null || customView == null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (pointed) {
            // The pointer is 8dp high and 16dp wide; at density 2.0 that is 16 by 32 pixels.
            int pointerSize = dpToPx(8);
            View pointer = new View(context);
            Path path = new Path();
            // The path runs from the bottom-left corner up to the top centre and back down to the
            // bottom-right, giving an upward triangle aimed at the anchor above.
            path.moveTo(0, pointerSize);
            path.lineTo(pointerSize, 0);
            path.lineTo(pointerSize * 2, pointerSize);
            path.close();
            // The shape's standard size matches the path's own box, so the triangle fills the
            // pointer view.
            ShapeDrawable pointerShape = new ShapeDrawable(new PathShape(path, pointerSize * 2, pointerSize));
            pointerShape.getPaint().setColor(backgroundColor);
            pointer.setBackground(pointerShape);
            LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(pointerSize * 2, pointerSize);
            // Centres the pointer under the anchor. For an anchor 100px wide and a pointerSize of
            // 16, the margin is 50 - 16 = 34, which centres the 32px pointer. Math.max stops a
            // narrow anchor from producing a negative margin.
            pointerParams.leftMargin = Math.max(0, anchor.getWidth() / 2 - pointerSize);
            content.addView(pointer, pointerParams);
        }
        FrameLayout bubble = new FrameLayout(context);
        bubble.setBackgroundColor(backgroundColor);
        // A view can have only one parent. A customView shown before still sits in the old bubble,
        // and addView would throw without this removal.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        bubble.addView(customView);
        content.addView(bubble, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The transparent window background leaves only the pointer and the bubble visible.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        // Cancels a timer left over from an earlier show, so it cannot close this new popup early.
        handler.removeCallbacks(dismissTask);
        // For example, a duration of 3000 closes the rusk three seconds after it appears.
        if (duration > 0) {
            handler.postDelayed(dismissTask, duration);
        }
    }

    public void dismiss() {
        // The timer is cancelled even when the popup was already closed by an outside touch, so no
        // stale callback remains.
        handler.removeCallbacks(dismissTask);
        if (isShowing()) {
            popup.dismiss();
        }
    }

    private int dpToPx(int dp) {
        // The int cast rounds the pixel value down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
