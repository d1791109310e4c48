/*
 * EditText that can show a clear icon as its right-hand compound drawable. When inflated with
 * attributes that supply a clearIcon drawable and leave enableClearText on, it starts with the
 * icon hidden and registers one ClearIconListener for text changes, touches and focus changes.
 * That listener switches the icon through applyClearIconVisibility. The one-argument constructor
 * reads no attributes, so such an instance never gets the icon or the listener.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.torsalix.bbinstant.R;

public class ClearableEditText extends AppCompatEditText {
    /**
     * Stays null unless the clearIcon attribute is present and resolves to a drawable.
     */
    public Drawable clearIcon;
    /**
     * Tracks whether the icon is currently set as the right drawable.
     */
    public boolean clearIconVisible;

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ClearableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Only View.VISIBLE shows the icon; INVISIBLE and GONE both clear all four compound drawables,
     * so any left, top or bottom drawable is removed as well.
     */
    private void setClearIconVisibility(int visible) {
        if (visible == View.VISIBLE) {
            clearIconVisible = true;
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        } else {
            clearIconVisible = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public final void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
            if (typedArray.hasValue(R.styleable.ClearableEditText_clearIcon)) {
                clearIcon = typedArray.getDrawable(R.styleable.ClearableEditText_clearIcon);
                // enableClearText defaults to true when the attribute is omitted, so supplying
                // only clearIcon is enough to turn the feature on.
                final boolean enableClearText = typedArray.getBoolean(R.styleable.ClearableEditText_enableClearText, true);

                if (clearIcon != null && enableClearText) {
                    setClearIconVisibility(View.INVISIBLE);
                    ClearIconListener listener = new ClearIconListener(this);
                    addTextChangedListener(listener);
                    setOnTouchListener(listener);
                    setOnFocusChangeListener(listener);
                }
            }
            // Recycled on every path once attrs are non-null, after all values have been read.
            typedArray.recycle();
        }
    }

    public void setTextClearCallBack(TextClearCallback textClearCallBack) {
    }

    /**
     * Static entry point that reaches the private visibility switch from outside the class.
     */
    public static void applyClearIconVisibility(ClearableEditText clearableEditText, int visibility) {
        clearableEditText.setClearIconVisibility(visibility);
    }
}
