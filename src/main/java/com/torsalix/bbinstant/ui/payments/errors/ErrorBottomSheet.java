/*
 * Bottom sheet shown when a payment fails: it inflates an error layout, wraps two payment-option
 * rows (the wallet and the current default method) in holders, then fills text and rows from
 * PaymentManager in bindContent. onViewCreated must look up every view before bindContent runs,
 * because bindContent writes to all of them. Subclasses change the wording by overriding getTitle
 * and getDescription, and may extend bindContent after calling super. The close icon and the "show
 * other payments" button each get an ErrorSheetClickListener whose action code picks between
 * dismissing and reopening the payment screen.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ErrorBottomSheet extends BottomSheetDialogFragment {

    public PaymentOptionViewHolder defaultItem;
    public PaymentOptionViewHolder walletItem;
    public TextView descriptionView;
    public TextView titleView;
    public TextView showOtherPaymentsView;
    public ImageView closeIcon;


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the sheet itself.
        return inflater.inflate(R.layout.layout_check_error, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.text_title);

        view.findViewById(R.id.due_item);

        View walletView = view.findViewById(R.id.wallet_item);
        // viewType 1 makes bind treat its handler as a Kwik24Method (wallet row), while 0 below
        // treats it as a PaymentMethod; the two rows use different child ids, so each holder's
        // fields are looked up inside its own row view.
        walletItem = new PaymentOptionViewHolder(1, walletView);
        walletItem.nameText = walletView.findViewById(R.id.bb_text_payment_name);
        walletItem.checkBox = walletView.findViewById(R.id.bb_checkbox);
        walletItem.logo = walletView.findViewById(R.id.bb_logo);
        walletItem.amountText = walletView.findViewById(R.id.bb_text_payment_amount);

        View defaultView = view.findViewById(R.id.default_item);
        defaultItem = new PaymentOptionViewHolder(0, defaultView);
        defaultItem.nameText = defaultView.findViewById(R.id.text_payment_name);
        defaultItem.checkBox = defaultView.findViewById(R.id.checkbox);
        defaultItem.logo = defaultView.findViewById(R.id.logo);
        defaultItem.amountText = defaultView.findViewById(R.id.text_payment_amount);

        descriptionView = view.findViewById(R.id.text_description);
        closeIcon = view.findViewById(R.id.ic_close);
        showOtherPaymentsView = view.findViewById(R.id.btn_show_other_payments);

        // Runs last so every field used for binding is already assigned.
        bindContent();
    }

    public void bindContent() {
        titleView.setText(getTitle());
        descriptionView.setText(getDescription());
        walletItem.bind(PaymentManager.getInstance().getMethod(PaymentType.KWIK24CREDIT));
        // When the selected type is the wallet itself, the wallet row already shows it, so the
        // default row is hidden instead of being bound.
        if (PaymentManager.getInstance().selectedType == PaymentType.KWIK24CREDIT) {
            defaultItem.itemView.setVisibility(View.GONE);
        } else {
            defaultItem.bind(PaymentManager.getInstance().getMethod(PaymentManager.getInstance().selectedType));
        }

        // Action 0 only dismisses; the other code opens the payment screen.
        closeIcon.setOnClickListener(new ErrorSheetClickListener(this, 0));
        showOtherPaymentsView.setOnClickListener(new ErrorSheetClickListener(this, 1));
    }

    /**
     * Base wording; subclasses replace it, and their descriptions are built from their own titles.
     */
    public String getDescription() {
        return "Something went wrong, please try again.";
    }

    public String getTitle() {
        return "Something went wrong";
    }
}
