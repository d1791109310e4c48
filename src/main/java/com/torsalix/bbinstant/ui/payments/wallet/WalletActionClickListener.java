/*
 * Click handler for a GenericWalletItem, with its behaviour fixed by the type given at
 * construction. Type 0 reads and validates the entered amount, then starts an add-money request
 * through the payment method's repository. It sends success to WalletPaymentCallback type 0 and
 * failure to type 1, and stores the subscription in the item's disposables. Any other type opens a
 * bottom sheet that asks the user to confirm delinking. Its cancel button goes to
 * SheetDismissListener and its delink button passes the item to DiscoverClickHandler.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.AddMoneyOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler;
import com.torsalix.bbinstant.ui.discoverability.SheetDismissListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public final class WalletActionClickListener implements View.OnClickListener {
    public final int type;
    public final GenericWalletItem item;

    public WalletActionClickListener(GenericWalletItem item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // Adds the entered amount, without the rupee sign, to the wallet
                String amountString = item.addMoneySection.amountInput.getText().toString();
                amountString = (amountString).replace("\u20b9", "").trim();
                // The value stays -1 when parsing fails, for example on empty input or "50.5", so
                // the range check below rejects it.
                int amountInt = -1;
                try {
                    amountInt = Integer.parseInt(amountString);
                } catch (Exception ignored) {
                }
                // Only 1 through 9999 pass. Zero, negatives, and 10000 or more show the toast
                // instead.
                if (amountInt <= 0 || amountInt >= 10000) {
                    Toast.makeText(App.instance, "Please Enter amount between 1 to 10000", Toast.LENGTH_SHORT).show();
                } else {
                    ((WalletActivity) item.activity).showLoading(1);
                    PaymentRepository repository = item.paymentMethod.repository;
                    // The repository call runs inside Single.create, and
                    // SingleSchedulerTransformer with argument 1 applies the scheduling.
                    Disposable disposable = Single.create(new AddMoneyOnSubscribe(amountInt, 1, repository))
                            .compose(new SingleSchedulerTransformer(1))
                            .subscribe(
                            new WalletPaymentCallback(item, 0),
                            new WalletPaymentCallback(item, 1)
                    );
                    // The subscription is kept with the item's other disposables rather than
                    // dropped.
                    item.disposables.add(disposable);
                }
                return;
            }
            default: {
                // Asks for confirmation before delinking
                Context context = v.getContext();
                // The payment type comes from the method's PaymentBalance state, so a state of any
                // other class fails this cast.
                PaymentType paymentType = ((PaymentBalance) item.paymentMethod.paymentState).paymentType;
                View dialog = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_delink_confirmation, null);
                TextView title = dialog.findViewById(R.id.text_title);
                TextView description = dialog.findViewById(R.id.text_description);
                title.setText(context.getResources().getString(R.string.dialog_delink_title, paymentType.getDisplayName()));
                // This avoids a doubled suffix. "Cash" becomes "Cash Wallet", while "Cash Wallet"
                // or "cash WALLET" stays as it is, because the check ignores case.
                final String paymentTypeDisplayName =
                        paymentType.getDisplayName().toLowerCase().endsWith("wallet") ?
                                paymentType.getDisplayName() :
                                paymentType.getDisplayName().concat(" Wallet");
                description.setText(context.getResources().getString(R.string.dialog_delink_description, paymentTypeDisplayName));
                Button cancel = dialog.findViewById(R.id.btn_cancel);
                Button delink = dialog.findViewById(R.id.btn_delink);
                // A null item.activity casts to null, and requireNonNull then throws before any
                // sheet is built.
                final BottomSheetDialog dialogFragment = new BottomSheetDialog(
                        Objects.requireNonNull((WalletActivity) item.activity)
                );
                dialogFragment.setContentView(dialog);
                dialogFragment.show();
                // Both button handlers receive this same sheet instance. The codes 11 and 8 are
                // passed to them as given.
                cancel.setOnClickListener(new SheetDismissListener(dialogFragment, 11));
                delink.setOnClickListener(new DiscoverClickHandler(8, item, dialogFragment));
                return;
            }
        }
    }
}
