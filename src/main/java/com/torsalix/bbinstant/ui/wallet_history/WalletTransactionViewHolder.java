/*
 * Binds credit and debit rows, chosen by the type flag: 0 casts to WalletHistoryCreditModel, and
 * any other value to WalletHistoryDebitModel. Each row shows a prefixed amount, an icon, the time
 * of day, the prefixed rupee closing balance, a status word, the tag and an optional reference.
 * The debit wiring links fields to views whose ids differ from the field names. bind therefore
 * fills each debit field with the value that its view id names.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.utils.DateUtils;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryCreditModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryDebitModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryItem;

public final class WalletTransactionViewHolder extends WalletHistoryViewHolder {
    // 0 for a credit row, 1 for a debit row
    public final int type;

    public final TextView amountText;

    public final ImageView iconView;

    public final TextView statusText;

    public final TextView closingBalanceText;

    public final TextView referenceText;

    public final TextView dateText;

    public final TextView headerText;

    public final WalletHistoryAdapter adapter;

    public WalletTransactionViewHolder(@NonNull WalletHistoryAdapter adapter, View view, int n) {
        super(view);
        this.type = n;
        this.adapter = adapter;

        // Any n other than 1 wires the credit ids. The adapter passes 0 for credit and 1 for
        // debit, which are the values bind expects.
        if (n != 1) {
            this.amountText = view.findViewById(R.id.tvCreditAmt);
            this.statusText = view.findViewById(R.id.tvTag);
            this.referenceText = view.findViewById(R.id.tvReference);
            this.dateText = view.findViewById(R.id.tvTransactionTime);
            this.closingBalanceText = view.findViewById(R.id.tvClosingBalance);
            this.iconView = view.findViewById(R.id.ivTransactionType);
            this.headerText = view.findViewById(R.id.tv_wallet_header);
        } else {
            // In the debit wiring, referenceText is tvTag, dateText is tvDebitHeader, headerText
            // is tvReference, closingBalanceText is tvTransactionTime and statusText is
            // tvClosingBalance.
            this.amountText = view.findViewById(R.id.tvDebitAmt);
            this.referenceText = view.findViewById(R.id.tvTag);
            this.dateText = view.findViewById(R.id.tvDebitHeader);
            this.headerText = view.findViewById(R.id.tvReference);
            this.closingBalanceText = view.findViewById(R.id.tvTransactionTime);
            this.statusText = view.findViewById(R.id.tvClosingBalance);
            this.iconView = view.findViewById(R.id.ivTransactionType);
        }
    }

    @Override
    public final void bind(WalletHistoryItem walletHistoryItem) {
        if (this.type == 0) {
            WalletHistoryCreditModel walletHistoryCreditModel = (WalletHistoryCreditModel)walletHistoryItem;
            // The amount is the prefix string followed by the raw amount in Java's default string
            // form.
            String amount = this.adapter.context.getResources().getString(R.string.credit_amt_prefix) + walletHistoryCreditModel.getTransactionAmt();
            this.amountText.setText(amount);
            this.iconView.setImageResource(R.drawable.ic_wallet_credit);
            String closingBalance = this.adapter.context.getString(R.string.prefix_closing_balance) + StringUtils.formatRupee(this.adapter.context, walletHistoryCreditModel.getClosingBalance());
            String string2 = DateUtils.formatTimeOfDay(walletHistoryCreditModel.getTransactionTime());
            this.dateText.setText(string2);
            this.closingBalanceText.setText(closingBalance);
            this.statusText.setText("Credited");
            // Recycled holders need both branches: a null reference hides the view rather than
            // leaving old text in it.
            if (walletHistoryCreditModel.getReference() != null) {
                this.referenceText.setVisibility(View.VISIBLE);
                this.referenceText.setText(walletHistoryCreditModel.getReference());
            } else {
                this.referenceText.setVisibility(View.GONE);
            }
            // The credit tag goes into the header text view.
            this.headerText.setText(walletHistoryCreditModel.getTag());
        } else {
            WalletHistoryDebitModel walletHistoryDebitModel = (WalletHistoryDebitModel)walletHistoryItem;
            String amount = this.adapter.context.getResources().getString(R.string.debit_amt_prefix) + walletHistoryDebitModel.getTransactionAmt();
            this.amountText.setText(amount);
            this.iconView.setImageResource(R.drawable.ic_wallet_debited);
            String string3 = this.adapter.context.getString(R.string.prefix_closing_balance) + StringUtils.formatRupee(this.adapter.context, walletHistoryDebitModel.getClosingBalance());
            // The values cross over by field name but land in matching views: the time goes to
            // tvTransactionTime, the closing balance to tvClosingBalance, Debited to tvTag and the
            // tag to tvDebitHeader.
            String time = DateUtils.formatTimeOfDay(walletHistoryDebitModel.getTransactionTime());
            this.closingBalanceText.setText(time);
            this.statusText.setText(string3);
            this.referenceText.setText("Debited");
            this.dateText.setText(walletHistoryDebitModel.getTag());
            // The optional reference lives in tvReference, which headerText holds here, so that
            // field is the one shown or hidden.
            if (walletHistoryDebitModel.getReference() != null) {
                this.headerText.setVisibility(View.VISIBLE);
                this.headerText.setText(walletHistoryDebitModel.getReference());
            } else {
                this.headerText.setVisibility(View.GONE);
            }
        }
    }
}
