/*
 * Binds a WalletItem into the wallet row layout (view type 1). It shows the name, amount, offer
 * text or pending notice, logo and checkbox state. Its two click targets report back through
 * OptionClickListener to the adapter's listener.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;

public final class WalletViewHolder extends PaymentItemHolder {
    /**
     * Kept so OptionClickListener can reach the adapter's listener at click time.
     */
    public final PaymentAdapter adapter;
    public final CheckBox checkBox;
    public final TextView amountView;
    public final TextView offerView;
    public final RelativeLayout offerLayout;
    public final ImageView logoView;
    public final TextView nameView;
    public final LinearLayout pendingLayout;

    public WalletViewHolder(PaymentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(R.id.text_payment_name);
        this.amountView = view.findViewById(R.id.text_payment_amount);
        this.offerView = view.findViewById(R.id.text_offer);
        this.offerLayout = view.findViewById(R.id.ll_payment_offer);
        this.logoView = view.findViewById(R.id.logo);
        this.checkBox = view.findViewById(R.id.checkbox);
        this.pendingLayout = view.findViewById(R.id.rl_payment_recharge_pending);
        View walletLayout = view.findViewById(R.id.ll_paymen_wallet);
        // Checkbox clicks use kind 0 and whole-row clicks use kind 1. Both read the item from this
        // row view's tag.
        this.checkBox.setOnClickListener(new OptionClickListener(this, view, 0));
        walletLayout.setOnClickListener(new OptionClickListener(this, view, 1));
    }

    @Override
    public final void bind(PaymentItem paymentItem) {
        // The tag is how the click listeners learn which item this recycled row currently shows.
        this.itemView.setTag(paymentItem);
        // Only type 1 uses this holder, and that type is only given to non-employer WalletItem
        // items, so the cast holds.
        WalletItem walletItem = (WalletItem) paymentItem;
        this.nameView.setText(walletItem.getName());
        TextView textView = this.amountView;
        // The amount line uses the name field (the constructor's second argument), while nameView
        // uses getName(), which appends " Wallet".
        textView.setText(textView.getContext().getResources().getString(R.string.rupee_symbol)
                .concat(walletItem.name));
        this.offerView.setText("     " + walletItem.description);
        // A pending wallet hides the offer even if it has a description.
        if (walletItem.pending) {
            this.offerLayout.setVisibility(View.GONE);
            this.pendingLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty description hides the offer block (8 is GONE, 0 is VISIBLE).
            this.offerLayout.setVisibility(walletItem.description.isEmpty() ? 8 : 0);
            this.pendingLayout.setVisibility(View.GONE);
        }
        this.logoView.setImageResource(walletItem.category.getIconResId());
        CheckBox checkBox = this.checkBox;
        checkBox.setChecked(walletItem.checked);
        // A non-clickable checkbox is dimmed to half opacity and ignores clicks, while the row
        // layout's listener stays active.
        checkBox.setClickable(walletItem.clickable);
        checkBox.setAlpha(walletItem.clickable ? 1.0f : 0.5f);
    }
}
