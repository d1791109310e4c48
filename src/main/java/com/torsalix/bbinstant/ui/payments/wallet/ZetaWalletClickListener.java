package com.torsalix.bbinstant.ui.payments.wallet;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

/**
 * Click handler for Zeta pages, the same as WalletItemClickListener is for Zeta Sodexo pages. Type
 * 0 opens the tapped offer, and any other type asks to confirm delinking.
 */
public final class ZetaWalletClickListener implements View.OnClickListener {
    public final int type;
    public final ZetaWalletItem item;

    public ZetaWalletClickListener(ZetaWalletItem item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // Opens the details of the tapped offer
                OfferData.PaymentOffer data = (OfferData.PaymentOffer) v.getTag();
                Intent intent = new Intent(v.getContext(), OfferDetailActivity.class);
                intent.putExtra("data", data);
                item.activity.startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation((WalletActivity) item.activity)
                                .toBundle());
                return;
            }
            default: {
                // Asks for confirmation before delinking
                Context context = v.getContext();
                PaymentType paymentType = ((PaymentBalance) item.paymentMethod.paymentState).paymentType;
                View dialog = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_delink_confirmation, null);
                TextView title = dialog.findViewById(R.id.text_title);
                TextView description = dialog.findViewById(R.id.text_description);
                title.setText(context.getResources().getString(R.string.dialog_delink_title, paymentType.getDisplayName()));
                // Avoids a doubled suffix. A name ending in "wallet" in any case is kept as is, so
                // "Meal" becomes "Meal Wallet" but "Meal Wallet" stays unchanged.
                final String paymentTypeDisplayName =
                        paymentType.getDisplayName().toLowerCase().endsWith("wallet") ?
                                paymentType.getDisplayName() :
                                paymentType.getDisplayName().concat(" Wallet");
                description.setText(context.getResources().getString(R.string.dialog_delink_description, paymentTypeDisplayName));
                Button cancel = dialog.findViewById(R.id.btn_cancel);
                Button delink = dialog.findViewById(R.id.btn_delink);
                final BottomSheetDialog dialogFragment = new BottomSheetDialog(
                        Objects.requireNonNull((WalletActivity) item.activity)
                );
                // The content is set before show, so the sheet opens with the confirmation layout.
                dialogFragment.setContentView(dialog);
                dialogFragment.show();
                // DiscoverClickHandler kind 11 delinks a Zeta page.
                cancel.setOnClickListener(new SheetDismissListener(dialogFragment, 14));
                delink.setOnClickListener(new DiscoverClickHandler(11, item, dialogFragment));
                return;
            }
        }
    }
}
