/*
 * Receives Rx results for LowBalanceAlertSheet, and kind decides how each result is handled. Kind
 * 0 takes minimum-balance offer data and reveals the sheet's info icon, wired to
 * DiscoverClickHandler. Any other kind takes a WalletEvent and dismisses the sheet once the
 * balance is no longer low.
 */
package com.torsalix.bbinstant.ui.payments;

import android.view.View;

import com.torsalix.bbinstant.core.io.events.WalletEvent;
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;

import io.reactivex.functions.Consumer;

public final class SheetEventConsumer implements Consumer {

    public final int kind;
    public final LowBalanceAlertSheet sheet;

    public SheetEventConsumer(LowBalanceAlertSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override public final void accept(Object result) {
        switch (kind) {
            case 0: {
                MinBalanceOfferData data = (MinBalanceOfferData) result;
                // The icon is shown only if the offer is enabled and getDmbDays exceeds the user's
                // transaction days; for example, 30 against 12 shows it. A null result or a
                // smaller day count leaves the icon unchanged.
                if (data != null && data.getDmbEnabled()
                        && data.getDmbDays().intValue() > data.getUserTransactionDays().intValue()) {
                    sheet.minBalanceMoreIcon.setVisibility(View.VISIBLE);
                    sheet.minBalanceMoreIcon.setOnClickListener(new DiscoverClickHandler(5, sheet, data));
                }
                break;
            }
            default: {
                WalletEvent event = (WalletEvent) result;
                if (!event.isBalanceLow()) {
                    sheet.dismiss();
                }
                break;
            }
        }
    }
}
