/*
 * Adapter for the wallet history list. getItemViewType maps each item's runtime class to a view
 * type: header 1, credit 2, debit 3, pending 4, anything else 5. onCreateViewHolder turns that
 * type into a layout and a holder subclass with a row flag. onBindViewHolder passes the item to
 * the holder's bind, which casts it to the matching model. The caller must set the public fields
 * context and items before the list is shown. showTooltip builds the status tooltip that pending
 * and failed rows open.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bbirusk.Rusk;
import com.torsalix.bbinstant.ui.order.history.OptionClickListener;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryCreditModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryDebitModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryHeaderModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryItem;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryPendingModel;

import java.util.ArrayList;

public final class WalletHistoryAdapter extends RecyclerView.Adapter{
    public Context context;
    public ArrayList<WalletHistoryItem> items;

    /**
     * Builds the tooltip but does not show it. The template is inflated against the anchor's root
     * view without being attached, then filled with the heading and content. Its cancel icon gets
     * a listener, and the bubble is anchored and pointed at the anchor, with a fixed duration and
     * a dark text colour as background.
     */
    public static Rusk showTooltip(WalletHistoryAdapter adapter, String heading, String content, View anchor)
    {
        View tooltipView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.history_rusk_template_layout,
                (ViewGroup)anchor.getRootView(), false);
        ((TextView)tooltipView.findViewById(R.id.text_heading)).setText(heading);
        ((TextView)tooltipView.findViewById(R.id.text_content)).setText(content);
        tooltipView.findViewById(R.id.iv_cancel).setOnClickListener(new OptionClickListener(5));
        return Rusk.bake(anchor.getContext(),"CUSTOM").setCustomView(tooltipView).setAnchor(anchor).setPointed(true).setDuration(6000).setBackground(anchor.getContext().getResources().getColor(R.color.primary_text_color_dark));
    }

    @Override
    public final int getItemCount() {
        // Null items count as an empty list, so the RecyclerView can be attached before any data
        // arrives.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        WalletHistoryItem item = (WalletHistoryItem)this.items.get(position);
        int viewType;
        if (item instanceof WalletHistoryHeaderModel) {
            viewType = 1;
        } else if (item instanceof WalletHistoryCreditModel) {
            viewType = 2;
        } else if (item instanceof WalletHistoryPendingModel) {
            // Pending is tested before debit, so an item that is an instance of both gets type 4
            // and the pending layout.
            viewType = 4;
        } else if (item instanceof WalletHistoryDebitModel) {
            viewType = 3;
        } else {
            // Every other item gets type 5, which binds as a failed row, so such an item must be a
            // WalletHistoryFailedModel.
            viewType = 5;
        }

        return viewType;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        WalletHistoryViewHolder holder = (WalletHistoryViewHolder)viewHolder;
        holder.bind((WalletHistoryItem)this.items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = this.context;
        WalletHistoryViewHolder holder;
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        if (viewType != 5) {
                            // An unknown view type yields a null holder; getItemViewType only
                            // produces 1 to 5.
                            holder = null;
                        } else {
                            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_pending_item, parent, false);
                            // Type 5 reuses the pending layout with flag 0, which makes the holder
                            // bind the failed model.
                            holder = new WalletPendingViewHolder(this, itemView,0);
                        }
                    } else {
                        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_pending_item, parent, false);
                        holder = new WalletPendingViewHolder(this,itemView,1);
                    }
                } else {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_debit_item, parent, false);
                    holder = new WalletTransactionViewHolder(this, itemView,1);
                }
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_credit_item, parent, false);
                holder = new WalletTransactionViewHolder(this, itemView,0);
            }
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_header_item, parent, false);
            WalletHeaderViewHolder walletHeaderViewHolder = new WalletHeaderViewHolder(itemView);
            holder = walletHeaderViewHolder;
            // The header holder's text view is wired here, not in its constructor.
            walletHeaderViewHolder.timeStampText = itemView.findViewById(R.id.tvTimeStamp);
        }

        return holder;
    }

}
