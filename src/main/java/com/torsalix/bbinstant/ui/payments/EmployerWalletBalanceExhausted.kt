/*
 * Shows a bottom sheet whose cancel button closes it and whose continue button, through
 * OptionClickListener, either opens the payment list inside a BBInstantActivity or finishes the
 * host activity with result 112. The view is inflated in onCreateView and only wired and filled in
 * onViewCreated, once it exists.
 */
package com.torsalix.bbinstant.ui.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.order.history.OptionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Reuses the unsupported-payment-location layout and only swaps the message text.
 */
class EmployerWalletBalanceExhausted : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_unsupport_payment_loc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageText = view.findViewById<TextView>(R.id.text_message)
        val cancelButton = view.findViewById<AppCompatButton>(R.id.btn_unsupport_cancel)
        val continueButton = view.findViewById<AppCompatButton>(R.id.btn_unsupport_continue)

        // Codes 1 and 2 send cancel and continue through OptionClickListener, which reads this
        // sheet's activity.
        cancelButton.setOnClickListener(
            OptionClickListener(1, this))

        continueButton.setOnClickListener(
            OptionClickListener(2, this)
        )

        // Setting the text in code is what sets this sheet apart from the unsupported-location
        // sheet, which inflates the same layout.
        messageText.text = getString(R.string.balance_exhausted)

    }
}
