/*
 * Binds a product order row: name, price with a rupee prefix, id, extra-items text, status, and
 * the product image loaded by Picasso. The constructor wires three ItemActionListeners: status
 * icon (0), status text (1) and whole row (2). updateStatusStyle colours the status and shows or
 * hides the info icon, and DueViewHolder uses it too.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.squareup.picasso.Picasso;

public class ProductViewHolder extends HistoryViewHolder {

    public final HistoryAdapter adapter;
    public final TextView productName;
    public final TextView price;
    public final TextView orderId;
    public final TextView moreText;
    public final TextView statusText;
    public final ImageView productImage;
    public final ImageView statusInfoIcon;

    public ProductViewHolder(HistoryAdapter historyAdapter, View view) {
        super(view);
        adapter = historyAdapter;
        this.productName = view.findViewById(R.id.text_product_name);
        this.price = view.findViewById(R.id.text_price);
        this.orderId = view.findViewById(R.id.text_order_id);
        this.moreText = view.findViewById(R.id.text_more);
        this.statusText = view.findViewById(R.id.text_status);
        this.productImage = view.findViewById(R.id.iv_product);
        this.statusInfoIcon = view.findViewById(R.id.iv_status_info);

        // The item view passed in is also the listener's tag source, since the adapter tags it
        // with the bound item.
        this.statusInfoIcon.setOnClickListener(new ItemActionListener(this, view, 0));
        this.statusText.setOnClickListener(new ItemActionListener(this, view, 1));
        this.itemView.setOnClickListener(new ItemActionListener(this, view, 2));
    }

    @Override
    public void bind(HistoryItem item) {
        OrderItem orderItem = (OrderItem)item;
        this.productName.setText(orderItem.name);
        this.price.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol)
                .concat(orderItem.amount));
        this.orderId.setText(orderItem.id);
        this.moreText.setText(orderItem.additionalItems);
        // Visibility is set on every bind, so a recycled row never keeps the previous item's
        // state.
        setHidden(this.moreText, orderItem.additionalItems.isEmpty());
        this.statusText.setText(orderItem.status);
        updateStatusStyle(orderItem.status);
        Picasso.get().load(orderItem.image).into(this.productImage, null);
    }

    /**
     * Each branch sets both the colour and the icon visibility, so a recycled row shows none of
     * the earlier styling; matching ignores case.
     */
    public final void updateStatusStyle(String status) {
        if ("Due Pending".equalsIgnoreCase(status)) {
            statusInfoIcon.setImageResource(R.drawable.ic_information_red);
            statusText.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
            setHidden(statusInfoIcon, false);
        } else if ("Incomplete Purchase".equalsIgnoreCase(status)) {
            statusInfoIcon.setImageResource(R.drawable.ic_information_yellow);
            statusText.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
            setHidden(statusInfoIcon, false);
        } else {
            // Any other status, such as "Payment Processed" or "Due Collected", hides the icon and
            // uses the primary colour.
            setHidden(statusInfoIcon, true);
            statusText.setTextColor(itemView.getContext().getResources().getColor(R.color.colorPrimary));
        }
    }
}
