/*
 * Works out how much more meal-card balance a Kwik24 checkout needs and lets the user pay it
 * through the Sodexo flow. onCreate reads the Kwik24 and Zeta Sodexo methods from PaymentManager,
 * computes the amount, fills the text views and stores the amount in payableAmount for
 * CheckoutClickListener. When nothing is needed the dialog closes straight away. Otherwise the
 * Sodexo activity's result goes to CheckoutPayment.cancelTransaction and the dialog finishes.
 */
package com.torsalix.bbinstant.core.payments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.CheckoutPayment;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.BaseActivity;

public class CheckoutDialogActivity extends BaseActivity {

  public static final int CLOSE_ACTION = 0;

  public TextView minimumMoreRequiredText;
  public TextView minBalanceText;
  public TextView dueAmountText;
  public TextView totalBalanceRequiredText;
  public ImageView closeIcon;
  public Button checkoutButton;

  /**
   * Set at the end of onCreate and read by CheckoutClickListener when the checkout button is
   * tapped.
   */
  public double payableAmount;

  public double zetaBalance;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_checkout_template);

    minimumMoreRequiredText = findViewById(R.id.text_minimum_more_required);

     minBalanceText = findViewById(R.id.text_min_balance);
     dueAmountText = findViewById(R.id.text_due_amount);
     totalBalanceRequiredText = findViewById(R.id.text_total_balance_required);
     closeIcon = findViewById(R.id.ic_close);
     checkoutButton = findViewById(R.id.btn_checkout);

    closeIcon.setOnClickListener(new CheckoutClickListener(this, CLOSE_ACTION));
    checkoutButton.setOnClickListener(new CheckoutClickListener(this, 1));

    Kwik24Method kwik24Method =
        (Kwik24Method)
            PaymentManager.getInstance().getMethod(PaymentType.KWIK24CREDIT);

    // Falls back to 0 when the launching intent has no "amount" extra.
    double mealCardMinimumBalanceRequired = getIntent().getDoubleExtra("amount", 0);

    PaymentMethod sodexoMethod =
        (PaymentMethod)
            PaymentManager.getInstance().getMethod(PaymentType.ZETASODEXO);

    zetaBalance = ((PaymentBalance) sodexoMethod.paymentState).balance;
    dueAmountText.setText(StringUtils.formatRupee(this, (int) kwik24Method.amountDue));

    double amount;
    // With the wallet enabled, the Kwik24 wallet balance reduces what is needed: due 300 + minimum
    // 100 − wallet 150 gives 250, while without the wallet the amount is 400.
    amount =
        kwik24Method.walletEnabled
            ? kwik24Method.amountDue
                + mealCardMinimumBalanceRequired
                - ((PaymentBalance) kwik24Method.paymentState).balance
            : kwik24Method.amountDue + mealCardMinimumBalanceRequired;

    // Caps the amount at the Zeta balance unless StringUtils reports that balance as invalid; for
    // example, 250 with a balance of 200 becomes 200.
    if(!StringUtils.isInvalidAmount(zetaBalance)) {
      amount = Math.min(amount,zetaBalance);
    }

    // When nothing is due, the due-amount and total-required rows are hidden.
    if (kwik24Method.amountDue <= 0) {
      if (dueAmountText.getParent() instanceof View) {
        ((View) dueAmountText.getParent()).setVisibility(View.GONE);
      }
      if (totalBalanceRequiredText.getParent() instanceof View) {
        ((View) totalBalanceRequiredText.getParent()).setVisibility(View.GONE);
      }
    }
    // The (int) casts drop the fractional part, so 249.75 shows as 249 while payableAmount keeps
    // the full value.
    minBalanceText.setText(
        StringUtils.formatRupee(this, (int) mealCardMinimumBalanceRequired));
    minimumMoreRequiredText.setText(
        getString(
            R.string.sodexo_checkout_title,
          String.valueOf(amount)));

    totalBalanceRequiredText.setText(StringUtils.formatRupee(this, (int) amount));

    payableAmount = amount;

    // A zero or negative amount needs no payment, so true goes to cancelTransaction and the dialog
    // closes without waiting for input.
    if(amount <= 0) {
      CheckoutPayment.cancelTransaction(true);
      finish();
    }

  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request code is handled the same way, and only RESULT_OK counts as true.
    CheckoutPayment.cancelTransaction(resultCode == RESULT_OK);
    this.finish();
  }
}
