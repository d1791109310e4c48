/*
 * Carries one ball's animator updates into BallPulseSyncIndicator. On each frame the animated
 * Float is stored at this listener's index in ballOffsets, and invalidateSelf is called so the
 * next draw uses it.
 */
package com.torsalix.bbinstant.ui.loader;

import android.animation.ValueAnimator;

public final class BallPulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BallPulseSyncIndicator indicator;
    private final int index;

    public BallPulseUpdateListener(BallPulseSyncIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.ballOffsets[index] = (Float) animation.getAnimatedValue();
        indicator.invalidateSelf();
    }
}
