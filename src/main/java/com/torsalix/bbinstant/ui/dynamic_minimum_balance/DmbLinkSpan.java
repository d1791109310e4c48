/*
 * Styles the "Know more..." text in DMBGuideBottomSheet as a clickable span with a fixed colour
 * and no underline; its click handler does nothing.
 */
package com.torsalix.bbinstant.ui.dynamic_minimum_balance;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class DmbLinkSpan extends ClickableSpan {
    @Override
    public final void onClick(View widget) {

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super runs first because it applies the default link colour and underline, which the
        // next lines then override.
        super.updateDrawState(ds);
        String colorCode = "#8F8F8F";
        ds.setColor(Color.parseColor(colorCode));
        ds.setUnderlineText(false);
    }
}
