package com.torsalix.bbinstant.ui.wallet_history;

import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;

/**
 * Presenter of the wallet passbook: the screen that the history response updates, and the
 * repository the history is loaded from.
 */
public final class WalletHistoryPresenter {

    public final WalletHistoryView view;

    public final Kwik24Repository repository;

    public WalletHistoryPresenter(WalletHistoryView view) {
        this.view = view;
        this.repository = new Kwik24Repository();
    }
}
