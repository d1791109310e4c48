/*
 * Text field that hands the back key to a listener before the soft keyboard can act on it. The
 * listener is set through setBackPressInterceptListener; while it is null, back presses reach the
 * field and keyboard as they would for a plain AppCompatEditText.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackBtnPressInterceptingEditText extends AppCompatEditText {

public BackPressListener backPressListener;

public BackBtnPressInterceptingEditText(Context context) {
    super(context);
}

public BackBtnPressInterceptingEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
}

public BackBtnPressInterceptingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
}

public void setBackPressInterceptListener(BackPressListener backPressListener) {
    this.backPressListener = backPressListener;
}

@Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Only the release is consumed. Returning true keeps the event from reaching the input method,
    // while ACTION_DOWN returns false and passes on normally.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressListener != null) {
        backPressListener.onBackPress();
        return true;
    }
    return false;
}
}
