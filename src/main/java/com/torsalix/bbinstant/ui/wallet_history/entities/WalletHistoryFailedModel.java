/*
 * Row model for entries whose type equals "Failed", ignoring case.
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

public class WalletHistoryFailedModel extends WalletHistoryBaseModel implements WalletHistoryItem { }
