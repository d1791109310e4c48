package com.solnebex.kapchatsdk.activity;

import android.view.animation.Animation;

/**
 * Hides the date label only once its exit animation finishes, so the label stays drawn while the
 * animation plays.
 */
class KapchatScreenActivity$1$1 implements Animation.AnimationListener {
    public final KapchatScreenActivity$1 scrollListener;

    public KapchatScreenActivity$1$1(KapchatScreenActivity$1 scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the label also stops taking layout space.
        scrollListener.activity.timeText.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
