/*
 * Holds one payment row's views; itemView is set at construction, and the other views are public
 * and assigned afterwards.
 */
package com.torsalix.bbinstant.ui.payments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PaymentItemHolder {

    public TextView nameText, amountText;
    public final View itemView;
    public CheckBox checkBox;
    public ImageView logo;

    public PaymentItemHolder(View view) {
        itemView = view;
    }

}
