/*
 * URLSpan that keeps the link's normal styling and click handling but draws its text without an
 * underline.
 */
package com.solnebex.kapchatsdk;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public URLSpanNoUnderline(String url) {
        super(url);
    }
}
