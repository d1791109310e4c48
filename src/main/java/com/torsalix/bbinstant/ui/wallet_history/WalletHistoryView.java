/*
 * Empty marker; the activity implements it and the presenter holds it as its view.
 */
package com.torsalix.bbinstant.ui.wallet_history;

public interface WalletHistoryView {
}
