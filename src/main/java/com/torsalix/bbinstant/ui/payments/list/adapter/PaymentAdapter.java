/*
 * Adapts a list of PaymentItem objects to a RecyclerView. getItemViewType maps each item's class,
 * and for PaymentEntity2 items its category, to a view type. onCreateViewHolder maps that type to
 * a layout and a holder class, and onBindViewHolder hands the item to the holder's bind and
 * toggles a bottom spacer. Holders reach back through the adapter's listener field to report
 * clicks, so that field is read at click time rather than captured.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;
import com.torsalix.bbinstant.ui.payments.list.PaymentListActionListener;
import com.torsalix.bbinstant.ui.payments.list.entity.BalanceItem;
import com.torsalix.bbinstant.ui.payments.list.entity.DueItem;
import com.torsalix.bbinstant.ui.payments.list.entity.OfferItem;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.TextItem;
import com.torsalix.bbinstant.ui.payments.list.entity.TitledItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;

import java.util.List;

public final class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The payment fragment's root view, where the list's consumers find the banner.
     */
    public View rootView;
    /**
     * Must be assigned before the RecyclerView asks for the item count. Positions index straight
     * into this list.
     */
    public List<PaymentItem> items;
    /**
     * May stay null. Holders check it before forwarding clicks.
     */
    public PaymentListActionListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Employer payment options use their own layout and view types (8..12)
    @Override
    public final int getItemViewType(int i) {
        // Subclasses are tested before their parents in both chains: DueItem and WalletItem extend
        // OfferItem, and TextItem extends TitledItem. For example, testing OfferItem first would
        // turn a DueItem into type 3 instead of 6. The employer chain has no WalletItem test, so
        // an employer WalletItem matches OfferItem and gets 9.
        if (this.items.get(i) instanceof PaymentEntity2 && ((PaymentEntity2) this.items.get(i)).category == PaymentType.EMPLOYER) {
            if (this.items.get(i) instanceof DueItem) {
                return 12;
            }
            if (this.items.get(i) instanceof OfferItem) {
                return 9;
            }
            if (this.items.get(i) instanceof TextItem) {
                return 11;
            }
            if (this.items.get(i) instanceof TitledItem) {
                return 10;
            }
            // Always true inside this branch. It catches plain PaymentEntity2 items that matched
            // no subclass above.
            if (this.items.get(i) instanceof PaymentEntity2) {
                return 8;
            }
        }
        if (this.items.get(i) instanceof WalletItem) {
            return 1;
        }
        if (this.items.get(i) instanceof DueItem) {
            return 6;
        }
        if (this.items.get(i) instanceof OfferItem) {
            return 3;
        }
        if (this.items.get(i) instanceof TextItem) {
            return 5;
        }
        if (this.items.get(i) instanceof TitledItem) {
            return 4;
        }
        if (this.items.get(i) instanceof PaymentEntity2) {
            return 2;
        }
        // Anything else, such as a HeaderItem, falls to type 0 and gets the header layout.
        return this.items.get(i) instanceof BalanceItem ? 7 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TextItemHolder textItemHolder;
        // Types 2 to 6 share one layout and 8 to 12 share the employer layout. Within each group,
        // types differ only in holder class and that holder's int argument. An unknown type
        // returns null.
        switch (i) {
            case 0:
                View inflate = ViewInflater.inflate(viewGroup, R.layout.layout_payment_header_item, viewGroup, false);
                // TextItemHolder serves both type 0 and type 7. Its mode argument and the label
                // view looked up here differ.
                textItemHolder = new TextItemHolder(0, inflate);
                textItemHolder.label = inflate.findViewById(R.id.text_header);
                return textItemHolder;
            case 1:
                View inflate2 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_wallet_item, viewGroup, false);
                return new WalletViewHolder(this, inflate2);
            case 2:
                View inflate3 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_other_item_, viewGroup, false);
                return new BasePaymentHolder(inflate3);
            case 3:
                View inflate4 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_other_item_, viewGroup, false);
                return new PaymentOptionHolder(this, inflate4, 0);
            case 4:
                View inflate5 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_other_item_, viewGroup, false);
                return new PaymentOptionHolder(this, inflate5, 1);
            case 5:
                View inflate6 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_other_item_, viewGroup, false);
                return new ErrorPaymentHolder(this, inflate6);
            case 6:
                View inflate7 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_other_item_, viewGroup, false);
                return new CheckedPaymentHolder(this, inflate7, 0);
            case 7:
                View inflate8 = ViewInflater.inflate(viewGroup, R.layout.layout_due_payment_adapter_item, viewGroup, false);
                textItemHolder = new TextItemHolder(1, inflate8);
                textItemHolder.label = inflate8.findViewById(R.id.text_due_amount);
                return textItemHolder;
            case 8:
                View inflate9 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_employer_wallet_item, viewGroup, false);
                return new BasePaymentHolder(inflate9);
            case 9:
                View inflate10 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_employer_wallet_item, viewGroup, false);
                return new PaymentOptionHolder(this, inflate10, 0);
            case 10:
                View inflate11 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_employer_wallet_item, viewGroup, false);
                return new PaymentOptionHolder(this, inflate11, 1);
            case 11:
                View inflate12 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_employer_wallet_item, viewGroup, false);
                return new ErrorPaymentHolder(this, inflate12);
            case 12:
                View inflate13 = ViewInflater.inflate(viewGroup, R.layout.layout_payment_employer_wallet_item, viewGroup, false);
                return new CheckedPaymentHolder(this, inflate13, 0);
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Relies on every holder built above being a PaymentItemHolder. Otherwise this cast throws
        // ClassCastException.
        PaymentItemHolder paymentItemHolder = (PaymentItemHolder) viewHolder;
        paymentItemHolder.bind((PaymentItem) this.items.get(i));
        int i2;
        boolean z = false;
        // The spacer shows only at the final index, e.g. with 5 items only position 4.
        if (i == this.items.size() - 1) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        // The bottom spacer is shown only for the last item
        View findViewById = paymentItemHolder.itemView.findViewById(R.id.view_for_dmb);
        // Layouts without this view skip the step. Visibility is set in both cases because a
        // recycled holder may still show the spacer from an earlier last position.
        if (findViewById != null) {
            if (i2 != 0) {
                z = true;
            }
            findViewById.setVisibility(z ? 0 : 8);
        }
    }
}
