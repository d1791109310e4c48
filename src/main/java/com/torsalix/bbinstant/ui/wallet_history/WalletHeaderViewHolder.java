/*
 * Binds a date-header row of the wallet history list: the item is cast to the header model, and
 * DateUtils formats its timestamp into one text view.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.core.utils.DateUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryHeaderModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryItem;

public final  class WalletHeaderViewHolder extends WalletHistoryViewHolder {

    /**
     * The constructor leaves this unset; the adapter assigns it right after creating the holder,
     * before any bind.
     */
    public TextView timeStampText;

    public WalletHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public final void bind(WalletHistoryItem item) {
        WalletHistoryHeaderModel model  = (WalletHistoryHeaderModel) item;
        String dateStr = DateUtils.formatDisplayDate(model.getTimeStamp());
        timeStampText.setText(dateStr);

    }


}
