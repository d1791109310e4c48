/*
 * Abstract base for payment list view holders, with static helpers that set the visibility or
 * enabled state of several views at once.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;

public abstract class PaymentItemHolder extends RecyclerView.ViewHolder {

    /**
     * Hidden views use GONE so they take no space. All others become VISIBLE.
     */
    public static void setViewsHidden(boolean isHidden, View... viewArr) {
        for (View view : viewArr) {
            if (isHidden) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);

            }
        }
    }

    public PaymentItemHolder(View view) {
        super(view);
    }

    /**
     * The flag means disabled: true calls setEnabled(false), and false enables the views again.
     */
    public static void setViewsDisabled(boolean z, View... viewArr) {
        for (View view : viewArr) {
            view.setEnabled(!z);
        }
    }

    /**
     * Called with each item to show. Implementations cast it to the item type their view type
     * expects.
     */
    public abstract void bind(PaymentItem paymentItem);
}
