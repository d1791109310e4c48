/*
 * A one-line OTP entry widget: an EditText from the otp_view layout takes the typed code, and a
 * row of boxed TextViews shows it one character per box. The constructor first reads the styling
 * and the length from XML attributes, then builds the views, because the box count, sizes and
 * input limit depend on those values. After every text change, each box is redrawn from the whole
 * string and the listener receives the full current code.
 */
package com.torsalix.bbinstant.ui.login.otpview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;

import java.util.ArrayList;

public class OtpViewLayout extends LinearLayout {

    /**
     * Sets both the number of boxes and the EditText's maximum length.
     */
    public int otpLength;
    /**
     * Pixel sizes. itemSpacing is used as both the left and the right margin, so two neighbouring
     * boxes sit 2 × itemSpacing apart.
     */
    public int itemHeight, itemWidth, itemSpacing;

    public int cornerRadius;
    public int strokeWidth;
    /**
     * Null when the attribute is absent; it is passed as-is to each box's stroke.
     */
    public ColorStateList strokeColor;
    public ColorStateList textColor;
    public float textSize;

    /**
     * List index equals character position in the typed code.
     */
    public final ArrayList<TextView> otpViews = new ArrayList<>();
    public OtpCompletionListener completionListener;

    public EditText editText;

    public OtpViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before inflateViews, which reads otpLength and the sizes.
        readAttributes(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Indices are positions in R.styleable.OtpLayout. The defaults are 6 characters, dimen_50
     * high, dimen_35 wide, corner radius 0 and text size 18.
     */
    public final void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.OtpLayout, defStyleAttr, 0);

        Resources resources = getResources();

        int inputType  = a.getInt(5, 0 /*defaultValue*/);
        otpLength = a.getInt(0, 6);

        // getDimension returns a float pixel value and the cast truncates it: 50.7 px becomes 50.
        itemHeight = (int)a.getDimension(1, resources.getDimensionPixelSize(R.dimen.dimen_50));
        itemWidth = (int)a.getDimension(4, resources.getDimensionPixelSize(R.dimen.dimen_35));
        // Unlike the casts above, getDimensionPixelSize rounds the value.
        itemSpacing = a.getDimensionPixelSize(3, resources.getDimensionPixelSize(R.dimen.otp_view_item_spacing));

        cornerRadius = (int)a.getDimension(2,0);
        strokeWidth = (int)a.getDimension(7, resources.getDimensionPixelSize(R.dimen.otp_view_item_line_width));

        textSize = a.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.getDisplayMetrics()));

        strokeColor = a.getColorStateList(6);
        textColor = a.getColorStateList(8);

        // The TypedArray is released once all values have been copied into fields.
        a.recycle();
    }

    public final void inflateViews(Context context) {
        // equipped with otp_view.xml
        View view = View.inflate(context, R.layout.otp_view, null);
        editText = view.findViewById(R.id.edit);
        // limit the input to the OTP length
        setEditTextMaxLength(otpLength);
        // contain TextViews
        LinearLayout txtLayout = view.findViewById(R.id.txtLayout);

        for (int i = 0; i < otpLength; i++) {
            TextView txtView = new TextView(context);
            txtView.setGravity(Gravity.CENTER);

            // constructing layout params based on attributes
            LayoutParams txtLayoutParams = new LayoutParams(itemWidth, itemHeight);

            txtLayoutParams.setMargins(itemSpacing, 0, itemSpacing, 0);

            // setting text color
            if (textColor != null) {
                txtView.setTextColor(textColor);
            }
            // styling TextView with params
            txtView.setLayoutParams(txtLayoutParams);
            // Each box gets its own drawable, so one box's background can change without affecting
            // the others.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            // Eight values, an x and a y radius for each of the four corners, all set to the same
            // radius.
            gd.setCornerRadii(new float[]{(float) cornerRadius, (float) cornerRadius,
                    (float) cornerRadius, (float) cornerRadius,
                    (float) cornerRadius, (float) cornerRadius,
                    (float) cornerRadius, (float) cornerRadius});
            gd.setColor(Color.WHITE);
            gd.setStroke(strokeWidth, strokeColor);
            txtView.setBackground(gd);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // adding to arrayList
            otpViews.add(txtView);
            // adding to layout
            txtLayout.addView(txtView);
        }
        // Mirrors the typed code into the boxes, one character each, and reports every change.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds every box from the full string, so deletes and pastes show correctly.
                // With "12" and six boxes, the boxes show "1", "2" and four blanks.
                for (int i = 0; i < otpViews.size(); i++) {
                    otpViews.get(i).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (completionListener != null) {
                    // Fired for partial codes too; the listener must compare the length with
                    // otpLength to know the code is complete.
                    completionListener.onOtpChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The layout was inflated without a parent, so it is attached here as this layout's only
        // child.
        addView(view);
    }

    public String getText() {
        // Reads the EditText, not the boxes.
        return editText.getText().toString();
    }

    //set max length for entered text
    public void setEditTextMaxLength(int length) {
        // setFilters replaces any filters set in XML. Changing the length later does not add or
        // remove boxes, so characters beyond the box count are never shown.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }

    //set listener
    public void setOnOtpCompletionListener(OtpCompletionListener otpCompletionListener) {
        this.completionListener = otpCompletionListener;
    }
}
