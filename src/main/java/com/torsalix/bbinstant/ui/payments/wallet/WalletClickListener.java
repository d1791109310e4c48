/*
 * Handles taps on the LazyPay wallet page, with one action per instance. LazyPayWalletPresenter
 * gives action 0 to offer views, and it opens the offer detail screen for the tapped offer. Any
 * other value, such as the 1 given to the delink button, shows a bottom sheet that asks the user
 * to confirm the delink.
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
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler;
import com.torsalix.bbinstant.ui.discoverability.SheetDismissListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class WalletClickListener implements View.OnClickListener {
    public final int action;
    public final LazyPayWalletPresenter presenter;

    public WalletClickListener(LazyPayWalletPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        LazyPayWalletPresenter lazyPayWalletPresenter = this.presenter;
        int i = this.action;
        // Any non-zero action, not only 1, opens the delink sheet.
        if (i != 0) {
            // Ask for confirmation before delinking the wallet
            Context context = view.getContext();
            // The payment state must be a PaymentBalance for this cast.
            PaymentType paymentType = ((PaymentBalance) lazyPayWalletPresenter.paymentHandler.paymentState).paymentType;
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_delink_confirmation, null);
            TextView textView = inflate.findViewById(R.id.text_title);
            TextView textView2 = inflate.findViewById(R.id.text_description);
            textView.setText(context.getResources().getString(R.string.dialog_delink_title, paymentType.getDisplayName()));
            String displayName = paymentType.getDisplayName();
            // The check ignores case. "LazyPay" becomes "LazyPay Wallet", while a name that ends
            // in "wallet" in any case is used as it is.
            if (!displayName.toLowerCase().endsWith("wallet")) {
                displayName = paymentType.getDisplayName().concat(" Wallet");
            }
            textView2.setText(context.getResources().getString(R.string.dialog_delink_description, displayName));
            View findViewById = inflate.findViewById(R.id.btn_cancel);
            View findViewById2 = inflate.findViewById(R.id.btn_delink);
            // requireNonNull throws NullPointerException when the presenter has no activity.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Objects.requireNonNull((WalletActivity) lazyPayWalletPresenter.activity));
            bottomSheetDialog.setContentView(inflate);
            bottomSheetDialog.show();
            findViewById.setOnClickListener(new SheetDismissListener(bottomSheetDialog, 12));
            // The delink button passes both the presenter and the dialog to
            // DiscoverClickHandler. The cancel button gets only the dialog.
            findViewById2.setOnClickListener(new DiscoverClickHandler(9, lazyPayWalletPresenter, bottomSheetDialog));
            return;
        }
        Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
        // WalletStateConsumer action 0 sets this tag. Any other tag type makes this cast throw
        // ClassCastException.
        intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
        ActivityLauncher activityLauncher = lazyPayWalletPresenter.activity;
        // The scene transition needs the launcher to be a WalletActivity.
        activityLauncher.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((WalletActivity) activityLauncher).toBundle());
    }
}
