/*
 * Handles taps in the checkout dialog. Action 0, used by the close icon, behaves like the back
 * button. Any other action opens ZetaSodexoActivity in TPIN mode to debit the dialog's current
 * payableAmount.
 */
package com.torsalix.bbinstant.core.payments.activity;

import android.content.Intent;
import android.view.View;

public final class CheckoutClickListener implements View.OnClickListener {

  public final int action;
  public final CheckoutDialogActivity activity;

  public CheckoutClickListener(CheckoutDialogActivity activity , int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        activity.onBackPressed();
        return;
      default:
        // Debit the payable amount through the Sodexo TPIN flow; result comes back in onActivityResult
        double payableAmount = activity.payableAmount;
        Intent intent = new Intent(activity, ZetaSodexoActivity.class);
        intent.putExtra("ZETA_SDXO_PAYLOAD_TYPE", "ZETA_SDXO_PAYLOAD_TYPE_TPIN");
        intent.putExtra("ZETA_SDXO_PRICE_TO_DEBIT", payableAmount);
        // The dialog's onActivityResult ignores this request code, so whatever result comes back
        // ends the checkout.
        activity.startActivityForResult(intent, 2646);
        return;
    }
  }
}
