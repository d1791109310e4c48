package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Intent;

import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.RepositorySingleSource;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

import io.reactivex.Single;

/**
 * Presenter for the Kwik wallet page. orderId holds the order of the payment in progress and is
 * set when the Dortarix payload arrives.
 */
public final class KwikWalletPresenter extends WalletPage {
    public Kwik24Method repositoryHolder;
    public WalletClickHandler termsClickListener;
    public String orderId;

    public KwikWalletPresenter(ActivityLauncher activityLauncher, PaymentType paymentType) {
        super(activityLauncher, paymentType);
    }

    // Shows the loader and asks the backend for the order's payment status
    public static void checkPaymentStatus(KwikWalletPresenter kwikWalletPresenter, String orderId, String status) {
        ((WalletActivity) kwikWalletPresenter.activity).showLoading(1);
        // Results go to PaymentResultConsumer action 4 and errors to its default branch (action
        // 5). Both call refresh. The subscription is kept in disposables.
        kwikWalletPresenter.disposables.add(Single.create(new RepositorySingleSource(kwikWalletPresenter.repositoryHolder.kwik24Repository, orderId, status, 1)).compose(new SingleSchedulerTransformer(1)).subscribe(new PaymentResultConsumer(kwikWalletPresenter, 4), new PaymentResultConsumer(kwikWalletPresenter, 5)));
    }

    @Override
    public final void handleActivityResult(int i, int i2, Intent intent) {
        super.handleActivityResult(i, i2, intent);
    }
}
