/*
 * Base row holder that looks up the shared payment row views once and resets them on every bind.
 * bind puts the item on the row's tag so click listeners can read it back. It then hides the
 * offer, error, amount and link views and disables and unticks the checkbox, leaving subclasses to
 * reveal what their row needs. EMPLOYER rows marked inactive show the employer error layout and
 * stop taking row taps.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;

public class BasePaymentHolder extends PaymentItemHolder {

    public final CheckBox checkBox;

    public final TextView nameView;

    public final TextView amountView;

    public final TextView linkView;

    public final TextView offerView;

    public final RelativeLayout offerLayout;

    public final TextView errorView;
    public final ImageView errorIcon;

    public final ImageView logoView;
    public final LinearLayout errorLayout;
    public final LinearLayout employerErrorLayout;

    /**
     * All lookups use ids in the row layout. A layout without one of these ids leaves that field
     * null, and the first use of it in bind throws.
     */
    public BasePaymentHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.text_payment_name);
        this.amountView = view.findViewById(R.id.text_payment_amount);
        this.linkView = view.findViewById(R.id.btn_link);
        this.offerView = view.findViewById(R.id.text_offer);
        this.offerLayout = view.findViewById(R.id.ll_payment_offer);
        this.errorView = view.findViewById(R.id.error_text);
        this.errorIcon=view.findViewById(R.id.errorIcon);
        this.logoView = view.findViewById(R.id.logo);
        this.errorLayout = view.findViewById(R.id.layout_error);
        this.employerErrorLayout = view.findViewById(R.id.layout_error_employer);

        this.checkBox = view.findViewById(R.id.checkbox);
    }

    @Override
    public void bind(PaymentItem paymentItem) {
        View view = this.itemView;
        // Tagging comes first because ItemClickListener reads the item back from this tag when the
        // row or checkbox is tapped.
        view.setTag(paymentItem);
        PaymentEntity2 paymentEntity2= (PaymentEntity2) paymentItem;
        // Holders are recycled, so every optional view starts hidden and the checkbox disabled;
        // otherwise a row would keep the state of a previous one.
        setViewsHidden(true, this.offerLayout, this.errorLayout, this.amountView, this.linkView);
        setViewsDisabled(true, this.checkBox);
        this.logoView.setImageResource(paymentEntity2.category.getIconResId());
        this.nameView.setText(paymentEntity2.getName());
        this.checkBox.setChecked(false);

        if (paymentEntity2.category.equals(PaymentType.EMPLOYER)){
            // An inactive employer row shows its error layout and ignores row taps. The checkbox
            // is made clickable but stays disabled from the reset above.
            if(!paymentEntity2.active){
                employerErrorLayout.setVisibility(View.VISIBLE);
                view.setClickable(false);
                this.checkBox.setClickable(true);

            }else {
                // Full opacity is set on each active bind, so any dimming set elsewhere on this
                // holder does not carry over.
                employerErrorLayout.setVisibility(View.GONE);
                this.checkBox.setClickable(true);
                view.setClickable(true);
                this.logoView.setAlpha(1f);
                this.nameView.setAlpha(1f);
                this.checkBox.setAlpha(1f);
                this.amountView.setAlpha(1f);
            }
        }else {
            employerErrorLayout.setVisibility(View.GONE);
            this.checkBox.setClickable(true);
            view.setClickable(true);

            this.logoView.setAlpha(1f);
            this.nameView.setAlpha(1f);
            this.checkBox.setAlpha(1f);
            this.amountView.setAlpha(1f);

        }
    }
}
