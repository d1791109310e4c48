/*
 * Debit transaction row model, built by the handler for type "DR".
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

import androidx.annotation.Keep;

@Keep
public class WalletHistoryDebitModel extends WalletHistoryBaseModel implements WalletHistoryItem { }
