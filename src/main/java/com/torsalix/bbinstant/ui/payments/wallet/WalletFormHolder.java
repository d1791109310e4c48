/*
 * A wallet section holding form widgets: a button, four text views, an amount input, a choices
 * array and a click listener. The constructor only passes the target, cast to View, to
 * WalletSection.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torsalix.bbinstant.core.offers.ClickActionListener;

public final class WalletFormHolder extends WalletSection {
    public Button addButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText;
    public TextView termsText;
    public EditText amountInput;
    public String[] choices;
    public ClickActionListener onClickListener;

    public WalletFormHolder(Object target, int type) {
        super((android.view.View) target);
    }
}
