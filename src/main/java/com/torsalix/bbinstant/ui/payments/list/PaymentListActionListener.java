package com.torsalix.bbinstant.ui.payments.list;

import android.view.View;
import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.newiml.WalletSubscriber;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Routes clicks from payment list rows to the fragment's presenter and handles pull-to-refresh.
 */
public final class PaymentListActionListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PaymentFragment fragment;

    public PaymentListActionListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, PaymentItem paymentItem) {
        // Dispatch is on the clicked view's id, so one listener serves every button in a row.
        switch (view.getId()) {
            case R.id.btn_addmoney:
                fragment.presenter.openWallet((PaymentEntity) paymentItem);
            case R.id.ll_paymen_wallet:
                fragment.presenter.openWallet((PaymentEntity) paymentItem);
                break;
            case R.id.btn_link:
                fragment.presenter.startLinkPayment(((PaymentEntity) paymentItem).category);
                break;
            case R.id.checkbox:
                if (paymentItem instanceof WalletItem) {
                    // wallet only
                    PaymentPresenter presenter = fragment.presenter;
                    // The checkbox has already toggled when the click fires, so isChecked is the
                    // newly requested state.
                    boolean checked = ((CheckBox) view).isChecked();
                    Kwik24Method kwik24Method = (Kwik24Method) PaymentManager.getInstance()
                            .getMethod(PaymentType.KWIK24CREDIT);
                    // WalletUpdateConsumer with code 0 takes the success result and with code 1
                    // the error. Both get the requested state.
                    Disposable disposable = androidx.recyclerview.widget.c_2.e(
                                    Single.create(new WalletSubscriber(kwik24Method, checked, 0)))
                            .subscribe(new WalletUpdateConsumer(presenter, checked, 0),
                                    new WalletUpdateConsumer(presenter, checked, 1));
                    // Held in the presenter's disposables so the subscription can be disposed with
                    // the presenter.
                    presenter.disposables.add(disposable);
                } else {

                    // default payment cases
                    PaymentPresenter presenter = fragment.presenter;
                    PaymentType paymentType = ((PaymentEntity) paymentItem).category;
                    // Picking the current default only shows a notice; setDefaultPayment is not
                    // called again.
                    if (paymentType == PaymentManager.getInstance().selectedType) {
                        Snackbar.make(((PaymentFragment) presenter.paymentView).getActivity()
                                        .findViewById(android.R.id.content),
                                paymentType.getDisplayName() + " is already set to default",
                                Snackbar.LENGTH_SHORT).show();
                    } else {
                        presenter.setDefaultPayment(paymentType);
                    }
                }
                // Reloads the list after either branch, wallet or default.
                fragment.presenter.reloadAvailableTypes();
                break;
            case R.id.payment_item:
                fragment.presenter.openWallet((PaymentEntity) paymentItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        fragment.presenter.reloadAvailableTypes();
        // Clears the spinner as soon as the reload has been requested.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
