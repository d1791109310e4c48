/*
 * Handles taps on a DefaultWalletPage, with one action per instance. Action 0 opens the offer
 * detail screen for the tapped offer view. Action 1 checks the entered amount and posts the
 * add-money request. Any other value shows the delink confirmation sheet. The add-money response
 * goes to PaytmWalletConsumer action 3, which starts the Paytm transaction, and a failure goes to
 * action 4.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferDetailActivity;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler;
import com.torsalix.bbinstant.ui.discoverability.SheetDismissListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import java.util.Objects;

public final class PaytmWalletClickListener implements View.OnClickListener {
    public final int action;
    public final DefaultWalletPage page;

    public PaytmWalletClickListener(DefaultWalletPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        DefaultWalletPage defaultWalletPage = this.page;
        switch (this.action) {
            case 0:
                Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
                // The view's tag must be an OfferData.PaymentOffer, as PaytmWalletConsumer action
                // 5 sets it, or this cast throws ClassCastException.
                intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
                ActivityLauncher activityLauncher = defaultWalletPage.activity;
                // The scene transition needs the launcher to be a WalletActivity.
                activityLauncher.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((WalletActivity) activityLauncher).toBundle());
                return;
            case 1:
                WalletFormHolder walletFormHolder = defaultWalletPage.addMoneySection;
                boolean z = true;
                // The rupee sign and surrounding spaces are removed, so "₹ 250 " parses as 250.
                String trim = walletFormHolder.amountInput.getText().toString().replace("₹", "").trim();
                int i;
                try {
                    // Any value that is not a plain integer, such as "12.5" or an empty field,
                    // becomes -1 and so fails the range test.
                    i = Integer.parseInt(trim);
                } catch (Exception unused) {
                    i = -1;
                }
                // Only whole amounts from 1 to 9999 pass.
                if (i <= 0 || i >= 10000) {
                    z = false;
                }
                if (z) {
                    WalletActivity walletActivity = (WalletActivity) defaultWalletPage.activity;
                    // The matching showLoading(0) runs in PaytmWalletConsumer action 3 or
                    // 4.
                    walletActivity.showLoading(1);
                    PaytmRepository paytmRepository = defaultWalletPage.paymentHandler.paytmRepository;
                    JsonObject requestBody = new JsonObject();
                    // The amount goes into the body as a string, for example "250".
                    requestBody.addProperty("amount", Integer.toString(i));
                    // Authorization header value for the add-money request
                    String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                    // The subscription is kept in the page's disposables.
                    defaultWalletPage.disposables.add(paytmRepository.paytmService.addMoney("kwik24/v2/payment/paytm/add", authorization, requestBody).compose(new SingleSchedulerTransformer(1)).subscribe(new PaytmWalletConsumer(defaultWalletPage, 3), new PaytmWalletConsumer(defaultWalletPage, 4)));
                    return;
                }
                // Invalid input only sets an error on the field. No request is sent and the loader
                // is never shown.
                walletFormHolder.amountInput.setError("Please enter amount between 1 - 10000");
                return;
            default:
                // Ask for confirmation before delinking the wallet
                Context context = view.getContext();
                // The payment state must be a PaymentBalance for this cast.
                PaymentType paymentType = ((PaymentBalance) defaultWalletPage.paymentHandler.paymentState).paymentType;
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_delink_confirmation, null);
                TextView textView = inflate.findViewById(R.id.text_title);
                TextView textView2 = inflate.findViewById(R.id.text_description);
                textView.setText(context.getResources().getString(R.string.dialog_delink_title, paymentType.getDisplayName()));
                String displayName = paymentType.getDisplayName();
                // The check ignores case. A display name of "Paytm" becomes "Paytm Wallet", while
                // "Paytm wallet" stays as it is.
                if (!displayName.toLowerCase().endsWith("wallet")) {
                    displayName = paymentType.getDisplayName().concat(" Wallet");
                }
                textView2.setText(context.getResources().getString(R.string.dialog_delink_description, displayName));
                View findViewById = inflate.findViewById(R.id.btn_cancel);
                View findViewById2 = inflate.findViewById(R.id.btn_delink);
                // requireNonNull throws NullPointerException when the page has no activity.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Objects.requireNonNull((WalletActivity) defaultWalletPage.activity));
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
                findViewById.setOnClickListener(new SheetDismissListener(bottomSheetDialog, 13));
                // The delink button passes both the page and the dialog to
                // DiscoverClickHandler. The cancel button gets only the dialog.
                findViewById2.setOnClickListener(new DiscoverClickHandler(10, defaultWalletPage, bottomSheetDialog));
                return;
        }
    }
}
