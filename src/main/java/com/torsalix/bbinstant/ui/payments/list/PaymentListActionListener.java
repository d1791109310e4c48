/*
 * Routes clicks on payment list rows and swipe-to-refresh gestures to the fragment's
 * PaymentListPresenter. onItemClick dispatches on the clicked view's id: the wallet and add-money
 * ids open the wallet, link starts linking for the item's category, and the checkbox either
 * toggles the wallet asynchronously or changes the default payment type. After any checkbox click
 * the available types are reloaded at once, without waiting for a wallet toggle's result. Every
 * branch except the wallet checkbox casts the item to PaymentEntity2, so those ids must only sit
 * on rows backed by that type.
 */
package com.torsalix.bbinstant.ui.payments.list;

import android.view.View;
import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.newiml.WalletSubscriber;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public final class PaymentListActionListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PaymentFragment fragment;

    public PaymentListActionListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ids not listed fall to the default case and are ignored.
     */
    public void onItemClick(View view, PaymentItem paymentItem) {
        switch (view.getId()) {
            case R.id.btn_addmoney:
            case R.id.ll_paymen_wallet:
                fragment.presenter.openWallet((PaymentEntity2) paymentItem);
                break;
            case R.id.btn_link:
                fragment.presenter.startLinkPayment(((PaymentEntity2) paymentItem).category);
                break;
            case R.id.checkbox:
                if (paymentItem instanceof WalletItem) {
                    // wallet only
                    PaymentListPresenter presenter = fragment.presenter;
                    // Read after the click, so this is the new state the user asked for, passed
                    // both to the request and to the result handlers.
                    boolean checked = ((CheckBox) view).isChecked();
                    Kwik24Method kwik24Method = (Kwik24Method) PaymentManager.getInstance()
                            .getMethod(PaymentType.KWIK24CREDIT);
                    // WalletToggleConsumer with code 0 takes the success result and with code 1
                    // the error. Both get the requested state.
                    Disposable disposable = Single.create(new WalletSubscriber(kwik24Method, checked, 0))
                            .compose(new SingleSchedulerTransformer(1))
                            .subscribe(new WalletToggleConsumer(presenter, checked, 0),
                                    new WalletToggleConsumer(presenter, checked, 1));
                    // Kept in the presenter's disposables so the pending toggle is tied to the
                    // presenter rather than to this listener.
                    presenter.disposables.add(disposable);
                } else {

                    // default payment cases
                    PaymentListPresenter presenter = fragment.presenter;
                    PaymentType paymentType = ((PaymentEntity2) paymentItem).category;
                    // Picking the current default only shows a notice; removePaymentType (which
                    // sets the default) is not called again.
                    if (paymentType == PaymentManager.getInstance().selectedType) {
                        // The notice is anchored to the activity's content view, reached by
                        // casting the presenter's view to PaymentFragment.
                        Snackbar.make(((PaymentFragment) presenter.view).getActivity()
                                        .findViewById(android.R.id.content),
                                paymentType.getDisplayName() + " is already set to default",
                                Snackbar.LENGTH_SHORT).show();
                    } else {
                        presenter.removePaymentType(paymentType);
                    }
                }
                // Runs for both checkbox branches, including the case where only the "already set
                // to default" notice was shown.
                fragment.presenter.reloadAvailableTypes();
                break;
            case R.id.payment_item:
                fragment.presenter.openWallet((PaymentEntity2) paymentItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        fragment.presenter.reloadAvailableTypes();
        // The spinner is turned off right after the reload is requested; this code does not wait
        // for the reload to finish.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
