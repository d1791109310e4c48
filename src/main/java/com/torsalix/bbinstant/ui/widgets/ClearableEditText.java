package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.m2;
import androidx.appcompat.widget.o2;
import androidx.appcompat.widget.z1;

import com.torsalix.bbinstant.AppStyleables;

/**
 * EditText that can show a clear icon at its end. The one-argument constructor reads no
 * attributes, so no icon is set up through it.
 */
public class ClearableEditText extends AppCompatEditText {
    public Drawable clearIcon;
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
     * Only View.VISIBLE shows the icon; INVISIBLE and GONE both remove it. Replacing all four
     * compound drawables also clears any start, top or bottom drawable.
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
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppStyleables.ClearableEditText);
            // Attribute 0 holds the icon and attribute 1 the enable flag, which defaults to true.
            // Without an icon nothing else is wired.
            if (typedArray.hasValue(0)) {
                clearIcon = typedArray.getDrawable(0);
                final boolean enableClearText = typedArray.getBoolean(1, true);

                // The listeners are attached only when an icon exists and clearing is enabled, and
                // the icon starts hidden.
                if (clearIcon != null && enableClearText) {
                    setClearIconVisibility(View.INVISIBLE);
                    addTextChangedListener(new m2(this,4));
                    setOnTouchListener(new z1(this,1));
                    setOnFocusChangeListener(new o2(this,1));
                }
            }
            // The TypedArray is recycled whether or not an icon was found.
            typedArray.recycle();
        }
    }

    public void setTextClearCallBack(TextClearCallback textClearCallBack) {
    }

    /**
     * Static access to the private setter for callers outside the class.
     */
    public static void applyClearIconVisibility(ClearableEditText clearableEditText, int visibility) {
        clearableEditText.setClearIconVisibility(visibility);
    }
}
