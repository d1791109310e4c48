package com.torsalix.bbinstant.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drives the clear icon of a ClearableEditText: it shows while the field has focus and holds
 * text, and a tap on it empties the field.
 */
public final class ClearIconListener implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    public final ClearableEditText editText;

    public ClearIconListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text typed or set while the field is not focused leaves the icon as it is.
        if (editText.isFocused()) {
            ClearableEditText.applyClearIconVisibility(editText, s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a touch that lifts inside the icon's area at the end of the field clears the text;
        // every other touch reaches the EditText as usual.
        if (editText.clearIconVisible && editText.clearIcon != null) {
            int iconStart = editText.getWidth() - editText.getPaddingRight() - editText.clearIcon.getIntrinsicWidth();
            if (event.getX() >= iconStart) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.setText("");
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean hasText = editText.getText() != null && editText.getText().length() > 0;
        ClearableEditText.applyClearIconVisibility(editText, hasFocus && hasText ? View.VISIBLE : View.INVISIBLE);
    }
}
