/*
 * Overlay frame that moves step views out of anchorView and onto itself, positioning them by
 * margins at screen points taken from anchors in container or from views placed earlier.
 * onGlobalLayout does this on each layout pass until placed has as many entries as steps.
 * container, anchorView, steps and placed must be set before that happens, because the constructor
 * leaves them null. A click removes both overlay and this view from container.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.LinkedList;

public class ShowcaseView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    public ViewGroup container;
    public FrameLayout overlay;
    public View anchorView;
    public LinkedList<ShowcaseStep> steps;
    public StepList placed;

    public ShowcaseView(Context context) {
        super(context);
    }

    /**
     * Uses layout-param sizes, not measured ones, so the result is the true center only when width
     * and height are exact pixel values; e.g. a 200 by 100 view at (50, 300) gives (150, 350).
     */
    public static Point getCenterOnScreen(View view) {
        Point point = getScreenPoint(view);

        point.x += view.getLayoutParams().width / 2;
        point.y += view.getLayoutParams().height / 2;

        return point;
    }

    public static Point getScreenPoint(View view) {
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);

        return new Point(coords[0], coords[1]);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onGlobalLayout() {
        // Until placed catches up with steps, every layout pass walks all steps again.
        if (placed.size() == steps.size()) {
            return;
        }

        // Step views are looked up inside anchorView, so nothing is placed unless it is a
        // ViewGroup.
        if (this.anchorView != null && this.anchorView instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) this.anchorView;
            for (ShowcaseStep step : this.steps) {
                View view = layout.findViewById(step.viewId);

                // Stack the view below an already placed view with the anchor id
                if (step.relativeToPlaced) {
                    PlacedView placedParent = null;

                    // The anchor must already be in placed, so a parent step has to come earlier
                    // in steps or have been placed in an earlier pass; otherwise this step is
                    // skipped on this pass.
                    for (PlacedView temp : this.placed) {
                        if (temp.view.getId() == step.anchorId) {
                            placedParent = temp;
                            break;
                        }
                    }

                    if (placedParent != null && view != null) {

                        if (step.listener != null) {
                            view.setOnClickListener(step.listener);
                        }

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        Point position = new Point();
                        position.x = placedParent.position.x;
                        // Example: a parent placed at (40, 120) with height 60 puts this view at
                        // (40, 180).
                        position.y = placedParent.position.y + placedParent.view.getLayoutParams().height;

                        // Margins are added to rather than replaced, so margins already set on the
                        // view stay as an extra offset.
                        params.leftMargin += position.x;
                        params.topMargin += position.y;

                        view.setLayoutParams(params);

                        // The view leaves its old parent before addView, because a view that
                        // already has a parent can't be added to another.
                        if (view.getParent() != null) {
                            layout.removeView(view);
                        }

                        PlacedView placedView = new PlacedView();
                        placedView.view = view;
                        placedView.position = position;

                        this.placed.add(placedView);

                        addView(view);
                    }

                    continue;
                }

                View parent = this.container.findViewById(step.anchorId);

                if (view != null && parent != null) {

                    if (step.listener != null) {
                        view.setOnClickListener(step.listener);
                    }

                    Point point;

                    // Position of the view relative to its anchor. Directions count from 1, so
                    // direction - 1 picks the case.
                    switch (step.direction - 1) {
                        // Case 0 centers the view on the anchor, 1 puts it at the anchor's
                        // top-left, 2 below the anchor, 3 to its left, 4 to its right, and 5 puts
                        // the view's top-left at the anchor's center.
                        case 0:
                            point = getCenterOnScreen(parent);
                            point.x -= view.getLayoutParams().width / 2;
                            point.y -= view.getLayoutParams().height / 2;

                            break;
                        case 1:
                            point = getScreenPoint(parent);
                            break;
                        case 2:
                            point = getScreenPoint(parent);
                            point.y += parent.getLayoutParams().height;

                            break;
                        case 3:
                            point = getScreenPoint(parent);
                            point.x -= view.getLayoutParams().width;

                            break;
                        case 4:
                            point = getScreenPoint(parent);
                            point.x += parent.getLayoutParams().width;

                            break;

                        case 5:
                            point = getCenterOnScreen(parent);
                            break;

                        default:
                            throw new IllegalArgumentException();
                    }

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Screen coordinates are used as margins in this frame, so views line up with
                    // their anchors only when this view's top-left is at screen (0, 0).
                    params.leftMargin += point.x;
                    params.topMargin += point.y;

                    view.setLayoutParams(params);

                    if (view.getParent() != null) {
                        layout.removeView(view);
                    }

                    PlacedView placedView = new PlacedView();
                    placedView.view = view;
                    placedView.position = point;

                    this.placed.add(placedView);

                    addView(view);
                }
            }

        }
    }

    @Override
    public final void onClick(View v) {
        this.container.removeView(overlay);
        this.container.removeView(this);
    }
}
