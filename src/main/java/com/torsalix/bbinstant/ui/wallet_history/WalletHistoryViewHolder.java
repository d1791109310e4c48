/*
 * Common base for wallet history row holders: the adapter calls bind with the row's item, and each
 * subclass casts that item to its own model.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryItem;

public abstract class WalletHistoryViewHolder extends RecyclerView.ViewHolder {

    public WalletHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(WalletHistoryItem walletHistoryItem);
}
