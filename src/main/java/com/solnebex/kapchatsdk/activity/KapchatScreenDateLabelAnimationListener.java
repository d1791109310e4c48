/*
 * Animation listener that the scroll listener attaches to the date label's exit animation. When
 * the animation ends, it hides the label through the scroll listener's activity reference.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;
import android.view.animation.Animation;

class KapchatScreenDateLabelAnimationListener implements Animation.AnimationListener {
    public final KapchatScreenScrollListener scrollListener;

    public KapchatScreenDateLabelAnimationListener(KapchatScreenScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Gone, the label also stops taking layout space.
        scrollListener.activity.timeText.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
