/*
 * Binds failed and pending rows, which share one layout and differ only in the model cast, the
 * status word and the tooltip text. The type flag, fixed at construction, picks the branch in
 * bind: 0 reads a WalletHistoryFailedModel, and any other value reads a WalletHistoryPendingModel.
 * Tapping the row container shows a status tooltip anchored at the pending icon. The tooltip is
 * registered in the AdapterHolder singleton's map, so it can be dismissed from elsewhere.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bbirusk.Rusk;
import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.core.utils.DateUtils;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryFailedModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryItem;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryPendingModel;

import java.util.HashMap;

public final class WalletPendingViewHolder extends WalletHistoryViewHolder {
    // 0 for a failed row, 1 for a pending row
    public final int type;

    public final ImageView pendingIcon;

    public final RelativeLayout container;

    public final TextView amountText;

    public final ImageView iconView;

    public final TextView statusText;

    public final TextView closingBalanceText;

    public final TextView referenceText;

    public final TextView dateText;

    public final WalletHistoryAdapter adapter;

    /**
     * n is stored as the type that bind tests; the adapter passes 0 for view type 5 and 1 for view
     * type 4. Both branches look up the same view ids.
     */
    public WalletPendingViewHolder(@NonNull WalletHistoryAdapter adapter, View view, int n) {
        super(view);
        this.type = n;
        this.adapter = adapter;

        if (n == 1) {
            this.amountText = view.findViewById(R.id.tvPendingAmt);
            this.statusText = view.findViewById(R.id.tvTag);
            this.referenceText = view.findViewById(R.id.tvReference);
            this.dateText = view.findViewById(R.id.tvTransactionTime);
            this.closingBalanceText = view.findViewById(R.id.tvClosingBalance);
            this.iconView = view.findViewById(R.id.ivTransactionType);
            this.pendingIcon = view.findViewById(R.id.iv_wallet_pending);
            this.container = view.findViewById(R.id.rl_wallet_dynamic);
        } else {
            this.amountText = view.findViewById(R.id.tvPendingAmt);
            this.statusText = view.findViewById(R.id.tvTag);
            this.referenceText = view.findViewById(R.id.tvReference);
            this.dateText = view.findViewById(R.id.tvTransactionTime);
            this.closingBalanceText = view.findViewById(R.id.tvClosingBalance);
            this.iconView = view.findViewById(R.id.ivTransactionType);
            this.pendingIcon = view.findViewById(R.id.iv_wallet_pending);
            this.container = view.findViewById(R.id.rl_wallet_dynamic);
        }
    }

    @Override
    public final void bind(WalletHistoryItem walletHistoryItem) {
        if (this.type == 0) {
            WalletHistoryFailedModel failedModel = (WalletHistoryFailedModel)walletHistoryItem;
            // The raw amount is shown with String.valueOf, without the prefix string used for the
            // closing balance.
            String amount = String.valueOf(failedModel.getTransactionAmt());
            this.amountText.setText(amount);
            this.iconView.setImageResource(R.drawable.ic_wallet_pending);
            // The prefix string is joined to the rupee-formatted closing balance, and both are
            // read through the adapter's context.
            String closingBalance = this.adapter.context.getString(R.string.prefix_closing_balance) + StringUtils.formatRupee(this.adapter.context, failedModel.getClosingBalance());
            String string2 = DateUtils.formatTimeOfDay(failedModel.getTransactionTime());
            this.dateText.setText(string2);
            this.closingBalanceText.setText(closingBalance);
            this.statusText.setText("Failed");
            this.statusText.setTextColor(this.adapter.context.getColor(R.color.bb_wallet_pending));
            // Rows are recycled, so visibility is set on both paths; a null reference hides the
            // view instead of keeping an earlier row's text.
            if (failedModel.getReference() != null) {
                this.referenceText.setVisibility(View.VISIBLE);
                this.referenceText.setText(failedModel.getReference());
            } else {
                this.referenceText.setVisibility(View.GONE);
            }
            // This is set on every bind because the icon also anchors the tooltip.
            this.pendingIcon.setVisibility(View.VISIBLE);
            // A tap on the row explains the status in a tooltip at the pending icon.
            View.OnClickListener clickListener = v -> showStatusTip("Failed", R.string.wallet_history_failed_info);
            // Each bind replaces the listener, so a recycled holder always explains its current
            // status.
            this.container.setOnClickListener(clickListener);
        } else {
            WalletHistoryPendingModel pendingModel = (WalletHistoryPendingModel)walletHistoryItem;
            String amount = String.valueOf(pendingModel.getTransactionAmt());
            this.amountText.setText(amount);
            this.iconView.setImageResource(R.drawable.ic_wallet_pending);
            String closingBalance = this.adapter.context.getString(R.string.prefix_closing_balance) + StringUtils.formatRupee(this.adapter.context, pendingModel.getClosingBalance());
            String string3 = DateUtils.formatTimeOfDay(pendingModel.getTransactionTime());
            this.dateText.setText(string3);
            this.closingBalanceText.setText(closingBalance);
            // The text colour is the same as in the failed branch; only the word differs.
            this.statusText.setText("Pending");
            this.statusText.setTextColor(this.adapter.context.getColor(R.color.bb_wallet_pending));
            if (pendingModel.getReference() != null) {
                this.referenceText.setVisibility(View.VISIBLE);
                this.referenceText.setText(pendingModel.getReference());
            } else {
                this.referenceText.setVisibility(View.GONE);
            }
            this.pendingIcon.setVisibility(View.VISIBLE);
            View.OnClickListener clickListener = v -> showStatusTip("Pending", R.string.wallet_history_pending_info);
            this.container.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows the status tooltip at the pending icon. It is kept in the shared rusk map, so its cancel
     * icon (OptionClickListener 5, which dismisses all rusks) closes it; any other open tip is
     * closed first.
     */
    private void showStatusTip(String heading, int textRes) {
        // The tooltip is anchored at the pending icon, not at the tapped container.
        Rusk rusk = WalletHistoryAdapter.showTooltip(this.adapter, heading, this.adapter.context.getString(textRes), this.pendingIcon);
        AdapterHolder holder = AdapterHolder.getInstance();
        holder.dismissAllRusks();
        ((HashMap<String, Rusk>) holder.target).put("wallet_history_status", rusk);
        // The tip is shown only after it is stored, so the shared map already holds it while it is
        // visible.
        rusk.show();
    }
}
