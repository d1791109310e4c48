/*
 * ViewPager2 page transformer that shifts each page against its scroll offset and shrinks its
 * height slightly.
 */
package com.torsalix.bbinstant.ui.invoice.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class ParallaxPageTransformer implements ViewPager2.PageTransformer {
    public final float translationFactor;

    public ParallaxPageTransformer(float factor) {
        translationFactor = factor;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-translationFactor * position);
        // Position 0 is the centred page; at position 1 the scale is 0.99 and the translation is
        // -factor.
        float scale = 1 - Math.abs(position) * 0.01f;
        page.setScaleY(scale);
    }
}
