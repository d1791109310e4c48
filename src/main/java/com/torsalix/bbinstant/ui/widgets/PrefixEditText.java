/*
 * Text input that draws the fixed prefix "+91 " ahead of the typed text. onMeasure measures the
 * prefix plus a gap, getCompoundPaddingLeft widens the left padding by that width, and onDraw
 * paints the prefix into the gap that this creates.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class PrefixEditText extends TextInputEditText {

    public final String prefix = "+91 ";
    public final Rect prefixBounds = new Rect();

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public int getCompoundPaddingLeft() {
        // prefixBounds is filled in onMeasure, so before the first measure its width is 0 and no
        // space is reserved.
        return super.getCompoundPaddingLeft() + this.prefixBounds.width();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the unwidened padding as the x position, so the prefix starts exactly where the
        // reserved gap begins, on the text baseline.
        canvas.drawText(this.prefix, (float) super.getCompoundPaddingLeft(), (float) this.getBaseline(), this.getPaint());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.getPaint().getTextBounds(this.prefix, 0, this.prefix.length(), this.prefixBounds);
        // Adds the width of three spaces so the typed text does not touch the prefix.
        this.prefixBounds.right += (int) this.getPaint().measureText("   ");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
