/*
 * Error sheet variant for an expired default method: the title names the selected type, the
 * description appends a prompt to link it, and after the base binding the default row's amount is
 * replaced by a red "LINK" label that hands clicks to a ClickActionListener with code 20.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;

public class UnRegisterErrorSheet extends ErrorBottomSheet {

    @Override
    public final String getDescription() {
        // For a selected type shown as "X" this yields "Your payment method X is expired please
        // link it to continue purchase".
        return getTitle() + " please link it to continue purchase";
    }

    @Override
    public final String getTitle() {
        return "Your payment method " + PaymentManager.getInstance().selectedType.getDisplayName() +
                " is expired";
    }

    @Override
    public final void bindContent() {
        // Super runs first so bind's balance text is written before being overwritten with "LINK".
        super.bindContent();
        defaultItem.amountText.setText("LINK");
        defaultItem.amountText.setTextColor(App.instance.getApplicationContext()
                .getResources().getColor(R.color.red));
        defaultItem.amountText.setOnClickListener(new ClickActionListener(this, 20));
    }
}
