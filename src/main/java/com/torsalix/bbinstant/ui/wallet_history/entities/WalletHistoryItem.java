/*
 * Empty marker type shared by the credit, debit, pending and failed models.
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

public interface WalletHistoryItem {

}
