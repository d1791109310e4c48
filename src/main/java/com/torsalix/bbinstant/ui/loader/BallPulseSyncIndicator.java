/*
 * Draws three coloured balls side by side across the indicator's width, each moved down by its own
 * entry in ballOffsets. createAnimators builds one endless 1000 ms animator per ball and pairs
 * each with a BallPulseUpdateListener, which writes the animated value into ballOffsets and
 * triggers a redraw. The start delays are staggered, so the balls rise and fall in a wave. Until
 * the first update every offset is 0, so the balls sit at the top edge.
 */
package com.torsalix.bbinstant.ui.loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseSyncIndicator extends Indicator {

    // vertical position of each ball, driven by its animator
    public final float[] ballOffsets = {0, 0, 0};

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // A width of 100 gives a radius of (100 - 8) / 6 ≈ 15.33 and x = 50 - 34.67 ≈ 15.33. The
        // centres then land at 15.33, 50 and 84.67, so the outer balls touch both edges.
        float radius = (rect.width() - circleSpacing * 2) / 6;

        float x = rect.width()/2;
        x = x - (radius*2+circleSpacing);
        //draw 3 circles
        for (int i = 0; i < 3; i++) {
            canvas.save();
            if (i == 0) paint.setColor(Color.parseColor("#458ef5"));
            else if (i == 1) paint.setColor(Color.parseColor("#679f37"));
            else paint.setColor(Color.parseColor("#8ec75e"));
            float translateX = x + ((radius*2)*i) + (4*i);
            canvas.translate(translateX, ballOffsets[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public final ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        float circleSpacing = 4;
        float radius = (rect.width() - circleSpacing * 2) / 6;
        int[] delays = new int[]{70,140,210};
        for(int i = 0;i < 3;i++){
            final int index = i;
            // A height of 100 with that radius runs 50 → 19.33 → 50. The range is fixed from rect
            // at the time of this call.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(rect.height()/2, rect.height()/2 - radius*2, rect.height()/2);
            scaleAnim .setDuration(1000);
            scaleAnim .setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim .setStartDelay(delays[i]);

            updateListeners.put(scaleAnim, new BallPulseUpdateListener(this, index));
            animators.add(scaleAnim);
        }
        return animators;
    }
}
