/*
 * Routes the results and errors of the payment list's reactive streams back into
 * PaymentListPresenter and its PaymentFragment. The kind given at construction picks one branch of
 * accept. That branch casts the emission to the type its stream carries: available types,
 * eligibility pairs, default results, minimum balance offer data, offer data, payment handlers or
 * throwables. Successful emissions mostly end in presenter calls such as loadBalances,
 * fetchBalance and updateWalletItem. Error branches either replace a row with a text row or change
 * the fragment's view state. Branches that touch the screen reach it by casting presenter.view, so
 * the view must then be a PaymentFragment.
 */
package com.torsalix.bbinstant.ui.payments.list;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.entity.AvailableTypes;
import com.torsalix.bbinstant.core.payments.exceptions.BalanceSyncException;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;
import com.torsalix.bbinstant.ui.machine.MinBalanceOfferSheet;
import com.torsalix.bbinstant.ui.payments.list.entity.DueItem;
import com.torsalix.bbinstant.ui.payments.list.entity.OfferItem;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.TextItem;
import com.torsalix.bbinstant.ui.payments.list.entity.TitledItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

// One consumer class shared by several presenter subscriptions; kind selects the callback.
public final class PaymentActionConsumer implements Consumer {
    /**
     * Fixed at construction. Values 0 to 10 pick a named callback in accept, and any other value
     * treats the emission as a PaymentHandler to be turned into a list row.
     */
    public final int kind;
    public final PaymentListPresenter presenter;

    public PaymentActionConsumer(PaymentListPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // Each branch casts obj to the type its subscription emits, so pairing a kind with the
        // wrong stream ends in a ClassCastException.
        switch (this.kind) {
            case 0:
                // The stream's AvailableTypes are passed straight to the presenter, which loads
                // balances from them.
                this.presenter.loadBalances((AvailableTypes) obj);
                return;
            case 1:
                Throwable throwable =(Throwable)obj;
                PaymentListPresenter paymentListPresenter = this.presenter;
                // Only a BalanceSyncException carries the payment type whose row should show the
                // failure. Any other throwable is dropped without changing the list.
                if (throwable instanceof BalanceSyncException) {
                    BalanceSyncException balanceSyncException = (BalanceSyncException) throwable;
                    paymentListPresenter.updateWalletItem(new TextItem(balanceSyncException.balanceSync, balanceSyncException.getMessage()));
                }
                return;
            case 2:
                Pair pair = (Pair) obj;
                PaymentListPresenter paymentListPresenter2 = this.presenter;
                // first holds the PaymentType and second its eligibility flag. An eligible type
                // goes on to a balance fetch, while an ineligible one has its row replaced by a
                // text row saying it cannot be used.
                if (((Boolean) pair.second).booleanValue()) {
                    paymentListPresenter2.fetchBalance((PaymentType) pair.first);
                    return;
                }
                PaymentType paymentType = (PaymentType) pair.first;
                String displayName = paymentType.getDisplayName();
                // Throws a NullPointerException before the message is built when the type has no
                // display name.
                Objects.requireNonNull(displayName);
                paymentListPresenter2.updateWalletItem(new TextItem(paymentType, "You are not eligible to use ".concat(displayName)));
                return;
            case 3:
                Throwable throwable2 =(Throwable)obj;
                PaymentListPresenter paymentListPresenter3 = this.presenter;
                // Handled the same way as kind 1: only a BalanceSyncException changes the list, by
                // putting its message on that type's row.
                if (throwable2 instanceof BalanceSyncException) {
                    BalanceSyncException balanceSyncException2 = (BalanceSyncException) throwable2;
                    paymentListPresenter3.updateWalletItem(new TextItem(balanceSyncException2.balanceSync, balanceSyncException2.getMessage()));
                    return;
                }
                return;
            case 4:
                // The throwable itself is not read; the fragment is simply moved to view state 1.
                Throwable throwable3 =(Throwable)obj;
                ((PaymentFragment) this.presenter.view).updateViewState(1);
                return;
            case 5:
                // Same as kind 4: the error is ignored apart from moving the fragment to view
                // state 1.
                Throwable throwable4 =(Throwable)obj;
                ((PaymentFragment) this.presenter.view).updateViewState(1);
                return;
            case 6:
                // The Boolean result is unboxed and handed to showDefaultResult.
                this.presenter.showDefaultResult(((Boolean) obj).booleanValue());
                return;
            case 7:
                Throwable throwable5 =(Throwable)obj;
                // A failure is reported the same way as a false result.
                this.presenter.showDefaultResult(false);
                return;
            case 8:
                MinBalanceOfferData minBalanceOfferData = (MinBalanceOfferData) obj;
                // The bar appears only when the offer is enabled and the required days exceed the
                // user's transaction days. A null offer, or a user who has reached the count,
                // leaves the footer as it is. The Integer getters are unboxed, so a null count
                // throws.
                if (minBalanceOfferData != null && minBalanceOfferData.getDmbEnabled()
                        && minBalanceOfferData.getDmbDays().intValue() > minBalanceOfferData.getUserTransactionDays().intValue()) {
                    PaymentFragment paymentFragment = (PaymentFragment) this.presenter.view;
                    paymentFragment.footer = paymentFragment.getActivity().findViewById(R.id.ll_bar_unlock_min_balance_bar);
                    paymentFragment.footer.setVisibility(View.VISIBLE);
                    TextView textView = paymentFragment.getActivity().findViewById(R.id.tv_dmb_bar_text);
                    TextView textView2 = paymentFragment.getActivity().findViewById(R.id.tv_dmb_bar_number);
                    // Days still needed, e.g. dmbDays 10 and userTransactionDays 7 give 3. The
                    // number view then shows "3", and the text comes from the offer's own message.
                    int intValue = minBalanceOfferData.getDmbDays().intValue() - minBalanceOfferData.getUserTransactionDays().intValue();
                    // Exactly one remaining day uses the singular message from the stored app
                    // settings. Any other count formats the offer's message through String.format.
                    textView.setText(intValue == 1 ? PreferenceStore.getInstance().getAppSettings().getDmbToastMessageSingular() : String.format(minBalanceOfferData.getDmbToastMessage(), ""));
                    textView2.setText(String.valueOf(intValue));
                    // The same bundle feeds both the sheet and the footer's click handler, so both
                    // open with this offer data.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dmb_data", minBalanceOfferData);
                    // isAdded keeps the shared sheet instance from being shown while it is already
                    // attached.
                    if (minBalanceOfferData.getDmbDays().intValue() == minBalanceOfferData.getUserTransactionDays().intValue()
                            && !MinBalanceOfferSheet.getInstance().isAdded()) {
                        MinBalanceOfferSheet minBalanceOfferSheet = MinBalanceOfferSheet.getInstance();
                        minBalanceOfferSheet.setArguments(bundle);
                        minBalanceOfferSheet.show(paymentFragment.getFragmentManager(), "NA");
                    }
                    paymentFragment.footer.setOnClickListener(new DiscoverClickHandler(6, paymentFragment, bundle));
                }
                return;
            case 9:
                Throwable throwable6 =(Throwable)obj;
                // Moves the fragment to view state 0 and toasts the error text. String
                // concatenation turns a null message into the text "null" instead of failing.
                PaymentFragment paymentFragment2 = (PaymentFragment) this.presenter.view;
                paymentFragment2.updateViewState(0);
                Toast.makeText(paymentFragment2.getActivity(), "" + throwable6.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 10:
                OfferData offerData = (OfferData) obj;
                PaymentListPresenter paymentListPresenter4 = this.presenter;
                // This loop only changes fields of rows already in the adapter, then notifies the
                // adapter once.
                paymentListPresenter4.offerData = offerData;
                for (PaymentItem paymentItem : (List<PaymentItem>) ((PaymentFragment) paymentListPresenter4.view).adapter.items) {
                    if (paymentItem instanceof TitledItem) {
                        TitledItem titledItem = (TitledItem) paymentItem;
                        titledItem.title = paymentListPresenter4.getPaymentOfferTitle(titledItem.category);
                        continue;
                    } else if (paymentItem instanceof OfferItem) {
                        OfferItem offerItem = (OfferItem) paymentItem;
                        offerItem.description = paymentListPresenter4.getPaymentOfferTitle(offerItem.category);
                    }
                    if (paymentItem instanceof WalletItem) {
                        ((WalletItem) paymentItem).description = paymentListPresenter4.getRechargeOfferTitle();
                    }
                }
                ((PaymentFragment) paymentListPresenter4.view).adapter.notifyDataSetChanged();
                return;
            default:
                // Any kind outside 0 to 10 lands here. The handler must also be a PaymentMethod
                // whose paymentState is a PaymentBalance, because every field below is read
                // through those casts.
                PaymentHandler paymentHandler = (PaymentHandler) obj;
                PaymentListPresenter paymentListPresenter5 = this.presenter;
                PaymentMethod paymentMethod = (PaymentMethod) paymentHandler;
                PaymentType paymentType2 = ((PaymentBalance) paymentMethod.paymentState).paymentType;
                PaymentType paymentType3 = PaymentType.KWIK24CREDIT;
                // Used whenever StringUtils.isInvalidAmount rejects the balance, so such a row
                // shows "0" instead of a formatted amount.
                String balanceText = "0";
                PaymentEntity2 paymentEntity;
                // The KWIK24CREDIT method becomes the wallet row. Every other method becomes a
                // titled, due or offer row depending on its registration and whether it is the
                // selected type.
                if (paymentType2 == paymentType3) {
                    Kwik24Method kwik24Method = (Kwik24Method) paymentHandler;
                    PaymentType paymentType4 = ((PaymentBalance) kwik24Method.paymentState).paymentType;
                    double d = ((PaymentBalance) kwik24Method.paymentState).balance;
                    if (!StringUtils.isInvalidAmount(d)) {
                        balanceText = StringUtils.formatAmount(d);
                    }
                    String rechargeOfferTitle = paymentListPresenter5.getRechargeOfferTitle();
                    boolean walletChecked;
                    // The wallet is shown ticked when it is enabled or is already the selected
                    // type.
                    if (kwik24Method.walletEnabled || PaymentManager.getInstance().selectedType == paymentType3) {
                        walletChecked = true;
                    } else {
                        walletChecked = false;
                    }
                    WalletItem walletItem = new WalletItem(paymentType4, balanceText, rechargeOfferTitle, walletChecked, kwik24Method.rechargeInProgress);
                    paymentEntity = walletItem;
                    boolean clickable;
                    // A wallet that is already the selected type cannot be tapped again; otherwise
                    // it stays clickable.
                    if (PaymentManager.getInstance().selectedType != paymentType3) {
                        clickable = true;
                    } else {
                        clickable = false;
                    }
                    walletItem.clickable = clickable;
                } else {
                    String title;
                    String offerTitle;
                    // An unregistered or unauthenticated method gets a titled row with only its
                    // offer title. A balance is shown only once both flags are true.
                    if (!((PaymentBalance) paymentMethod.paymentState).registered || !((PaymentBalance) paymentMethod.paymentState).authenticated) {
                        title = paymentListPresenter5.getPaymentOfferTitle(paymentType2);
                        paymentEntity = new TitledItem(paymentType2, title);
                    } else if (PaymentManager.getInstance().selectedType.equals(((PaymentBalance) paymentMethod.paymentState).paymentType)) {
                        paymentType2 = ((PaymentBalance) paymentMethod.paymentState).paymentType;
                        double d2 = ((PaymentBalance) paymentMethod.paymentState).balance;
                        title = !StringUtils.isInvalidAmount(d2) ? StringUtils.formatAmount(d2) : balanceText;
                        offerTitle = paymentListPresenter5.getPaymentOfferTitle(((PaymentBalance) paymentMethod.paymentState).paymentType);
                        boolean z2 = paymentHandler.isImmediate();
                        paymentEntity = new DueItem(paymentType2, title, offerTitle, z2);
                    } else {
                        paymentType2 = ((PaymentBalance) paymentMethod.paymentState).paymentType;
                        double d3 = ((PaymentBalance) paymentMethod.paymentState).balance;
                        title = !StringUtils.isInvalidAmount(d3) ? StringUtils.formatAmount(d3) : balanceText;
                        offerTitle = paymentListPresenter5.getPaymentOfferTitle(((PaymentBalance) paymentMethod.paymentState).paymentType);
                        boolean z2 = paymentHandler.isImmediate();
                        paymentEntity = new OfferItem(paymentType2, title, offerTitle, z2);
                    }
                }
                // The row is pushed to the presenter here, then again after the EMPLOYER check.
                // That way a location-ineligible employer row ends up marked inactive, which
                // BasePaymentHolder shows with its employer error layout.
                paymentListPresenter5.updateWalletItem(paymentEntity);
                PaymentType paymentType5 = PaymentType.EMPLOYER;
                if (paymentEntity.category.equals(paymentType5) && !((PaymentBalance) paymentMethod.paymentState).locationEligible) {
                    paymentEntity.active = false;
                    paymentListPresenter5.updateWalletItem(paymentEntity);
                } else {
                    paymentListPresenter5.updateWalletItem(paymentEntity);
                }
                // The banner depends on the selected method, not the one just handled, and
                // getMethod's result is cast to PaymentMethod.
                PaymentMethod selectedMethod = (PaymentMethod) PaymentManager.getInstance().getMethod(PaymentManager.getInstance().selectedType);
                // The banner is hidden for an employer method that is not location-eligible. For
                // any other selection it shows only when minBalanceAvailable is false, e.g. an
                // eligible method without minimum balance shows it, and one with minimum balance
                // hides it.
                if (!selectedMethod.getWalletName().equalsIgnoreCase(PaymentType.EMPLOYER.getDisplayName()) || ((PaymentBalance) selectedMethod.paymentState).locationEligible) {
                    boolean minBalanceAvailable;
                    if (((PaymentBalance) selectedMethod.paymentState).minBalanceAvailable) {
                        minBalanceAvailable = true;
                    } else {
                        minBalanceAvailable = false;
                    }
                    if (!minBalanceAvailable) {
                        ((PaymentFragment) paymentListPresenter5.view).adapter.rootView.findViewById(R.id.tv_fragment_payment_banner).setVisibility(View.VISIBLE);
                        return;
                    }
                    ((PaymentFragment) paymentListPresenter5.view).adapter.rootView.findViewById(R.id.tv_fragment_payment_banner).setVisibility(View.GONE);
                    return;
                } else {
                    ((PaymentFragment) paymentListPresenter5.view).adapter.rootView.findViewById(R.id.tv_fragment_payment_banner).setVisibility(View.GONE);
                    return;
                }
        }
    }
}
