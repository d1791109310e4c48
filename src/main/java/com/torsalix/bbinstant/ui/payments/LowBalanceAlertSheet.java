/*
 * Shows a bottom sheet telling the user how much more balance a purchase needs, and builds all of
 * its content once in onViewCreated. It binds a row for the Kwik24 credit wallet and, if a
 * different method is selected, a second row for that method. It then fills the shortfall, minimum
 * and due-amount texts. Two Rx subscriptions run while the sheet is attached: one fetches
 * minimum-balance offer data, and the other watches wallet events. onDetach disposes both.
 * ActionClickListener and SheetEventConsumer handle clicks and results by reaching back into this
 * sheet's public fields.
 */
package com.torsalix.bbinstant.ui.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.events.EventHub;
import com.torsalix.bbinstant.core.io.events.WalletEvent;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.ObservableSchedulerTransformer;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.DMBRepository;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LowBalanceAlertSheet extends BottomSheetDialogFragment {

    public TextView minBalanceText, dueAmountText, showOtherPaymentsButton, moreRequiredText;
    public ImageView closeButton, minBalanceMoreIcon;
    public LinearLayout dueAmountLayout;
    /**
     * walletItem is built with kind 1 (Kwik24 reading) and defaultItem with kind 0 (PaymentMethod
     * reading), which fixes how each row's bind casts its handler.
     */
    public BoundPaymentItemHolder walletItem, defaultItem;
    /**
     * Kept so onDetach can dispose them; both stay null until onViewCreated subscribes.
     */
    public Disposable balanceDisposable, dmbDisposable;

    @Nullable @Override public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_low_balance_alert_template, container, false);
    }

    @Override public final void onDetach() {
        super.onDetach();
        // Disposing here stops late results from touching views or calling dismiss after the sheet
        // is detached. The null checks cover a detach that happens before onViewCreated assigned
        // the subscriptions.
        if (dmbDisposable != null && !dmbDisposable.isDisposed()) dmbDisposable.dispose();
        if (balanceDisposable != null && !balanceDisposable.isDisposed()) balanceDisposable.dispose();
    }

    @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        moreRequiredText = view.findViewById(R.id.text_minimum_more_required);
        minBalanceText = view.findViewById(R.id.text_min_balance);
        dueAmountText = view.findViewById(R.id.text_due_amount);
        closeButton = view.findViewById(R.id.ic_close);
        showOtherPaymentsButton = view.findViewById(R.id.btn_show_other_payments);
        // The two rows use different child ids (the wallet row's carry a bb_ prefix), so each
        // holder's fields are looked up separately, and this must happen before bind is called.
        View walletView = view.findViewById(R.id.wallet_item);
        walletItem = new BoundPaymentItemHolder(1, walletView);
        walletItem.nameText = walletView.findViewById(R.id.bb_text_payment_name);
        walletItem.checkBox = walletView.findViewById(R.id.bb_checkbox);
        walletItem.logo = walletView.findViewById(R.id.bb_logo);
        walletItem.amountText = walletView.findViewById(R.id.bb_text_payment_amount);
        View defaultView = view.findViewById(R.id.default_item);
        defaultItem = new BoundPaymentItemHolder(0, defaultView);
        defaultItem.nameText = defaultView.findViewById(R.id.text_payment_name);
        defaultItem.checkBox = defaultView.findViewById(R.id.checkbox);
        defaultItem.logo = defaultView.findViewById(R.id.logo);
        defaultItem.amountText = defaultView.findViewById(R.id.text_payment_amount);
        dueAmountLayout = view.findViewById(R.id.ll_alert_due_amount);
        minBalanceMoreIcon = view.findViewById(R.id.iv_min_balance_more);

        closeButton.setOnClickListener(new ActionClickListener(this, 0));
        showOtherPaymentsButton.setOnClickListener(new ActionClickListener(this, 1));
        // get(0) assumes at least one recent location is stored. The offer data is delivered on
        // the main thread to SheetEventConsumer kind 0, and errors go to WifiResultConsumer.
        dmbDisposable = new DMBRepository().fetchMinBalanceOfferData(((Location) PreferenceStore.getLocationStore().getRecentLocations().get(0)).getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SheetEventConsumer(this, 0), new WifiResultConsumer(0));
        // Kind 1 reacts to wallet events (the app's event bus also carries other events) and
        // dismisses the sheet when the balance is no longer low.
        balanceDisposable = EventHub.getInstance().bus.observable.ofType(WalletEvent.class).compose(new ObservableSchedulerTransformer()).subscribe(new SheetEventConsumer(this, 1), new WifiResultConsumer(0));

        // The selected handler must be a PaymentMethod whose state is a PaymentBalance, as the
        // casts below require.
        Kwik24Method kwik = (Kwik24Method) PaymentManager.getInstance().getMethod(PaymentType.KWIK24CREDIT);
        PaymentHandler selected = PaymentManager.getInstance().getMethod(PaymentManager.getInstance().selectedType);
        walletItem.bind(kwik);

        // When the selected method has the same payment type as Kwik24 credit, only the wallet row
        // is shown, and the shortfall uses the wallet's balance alone.
        if (((PaymentBalance) ((PaymentMethod) selected).paymentState).paymentType == ((PaymentBalance) kwik.paymentState).paymentType) {
            defaultItem.itemView.setVisibility(View.GONE);
            PaymentBalance kwikBalance = (PaymentBalance) kwik.paymentState;
            // Unusable data shows a dash in both texts instead of numbers. This covers an unset
            // balance, a minBalance at or above Integer.MAX_VALUE, or a balance that
            // isInvalidAmount rejects.
            if (kwikBalance.isUnset() || kwikBalance.minBalance >= Integer.MAX_VALUE ||
                    StringUtils.isInvalidAmount(kwikBalance.balance)) {
                moreRequiredText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                        "\u2014"));
                minBalanceText.setText(StringUtils.formatRupeeString("\u2014"));
            } else {
                // Example: minBalance 500, balance 320 and amountDue 100 give diff 180 for the
                // "more required" text and minBalanceDiff 400 for the minimum text.
                double diff = kwikBalance.minBalance - kwikBalance.balance;
                Integer minBalanceDiff = StringUtils.toIntOrNull(kwikBalance.minBalance - kwik.amountDue);
                // If toIntOrNull yields null, both texts fall back to the dash, even though diff
                // was already computed.
                if (minBalanceDiff == null) {
                    moreRequiredText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                            "\u2014"));
                    minBalanceText.setText(StringUtils.formatRupeeString("\u2014"));
                } else {
                    moreRequiredText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                            StringUtils.formatAmount(diff)));
                    minBalanceText.setText(StringUtils.formatRupee(minBalanceText.getContext(), minBalanceDiff));
                }
            }
            showDueAmount(kwik);
        } else {
            defaultItem.itemView.setVisibility(View.VISIBLE);
            defaultItem.bind(selected);

            PaymentBalance selectedBalance = (PaymentBalance) ((PaymentMethod) selected).paymentState;
            // An invalid wallet balance blocks the numbers only when the wallet is enabled,
            // because only then is that balance used in diff.
            if (selectedBalance.minBalance >= Integer.MAX_VALUE ||
                    StringUtils.isInvalidAmount(selectedBalance.balance) ||
                    (kwik.walletEnabled && StringUtils.isInvalidAmount(((PaymentBalance) kwik.paymentState).balance))) {
                moreRequiredText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                        "\u2014"));
                minBalanceText.setText(StringUtils.formatRupeeString("\u2014"));
            } else {
                double diff;
                // An enabled wallet's balance counts toward the minimum as well. Example:
                // minBalance 500, wallet 120 and selected balance 200 give diff 180; with the
                // wallet disabled, diff is 300.
                if (kwik.walletEnabled)
                    diff = selectedBalance.minBalance - ((PaymentBalance) kwik.paymentState).balance - selectedBalance.balance;
                else
                    diff = selectedBalance.minBalance - selectedBalance.balance;
                // As in the wallet branch, the minimum text shows the selected method's minBalance
                // minus the Kwik24 amountDue.
                Integer minBalanceDiff = StringUtils.toIntOrNull(selectedBalance.minBalance - kwik.amountDue);
                if (minBalanceDiff == null) {
                    moreRequiredText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                            "\u2014"));
                    minBalanceText.setText(StringUtils.formatRupeeString("\u2014"));
                } else {
                    moreRequiredText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                            StringUtils.formatAmount(diff)));
                    minBalanceText.setText(StringUtils.formatRupee(minBalanceText.getContext(), minBalanceDiff));
                }
            }
            showDueAmount(kwik);
        }
    }

    /**
     * Shows the due-amount row only when amountDue is positive and toIntOrNull turns it into a
     * positive Integer. For example, 250.0 shows the formatted 250, while 0.0, a negative value or
     * a null conversion hides the row.
     */
    public final void showDueAmount(Kwik24Method kwik) {
        double amountDue = kwik.amountDue;
        if (amountDue <= 0.0) dueAmountLayout.setVisibility(View.GONE);
        else {
            Integer dueAmount = StringUtils.toIntOrNull(amountDue);
            if (dueAmount != null && dueAmount > 0) {
                dueAmountLayout.setVisibility(View.VISIBLE);
                dueAmountText.setText(StringUtils.formatRupee(dueAmountText.getContext(), dueAmount));
            } else dueAmountLayout.setVisibility(View.GONE);
        }
    }
}
