/*
 * Shows an unsupported-payment-location bottom sheet on the same layout as
 * EmployerWalletBalanceExhausted, differing only in the codes 3 and 4 it gives OptionClickListener
 * and in its message string. Cancel dismisses the sheet; continue shows PaymentFragment when the
 * host is a BBInstantActivity, else finishes the host activity with result 112.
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

class UnSupportedPaymentLocation : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_unsupport_payment_loc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val messageText = view.findViewById<TextView>(R.id.text_message)
        val cancelButton = view.findViewById<AppCompatButton>(R.id.btn_unsupport_cancel)
        val continueButton = view.findViewById<AppCompatButton>(R.id.btn_unsupport_continue)

        // Each listener keeps this sheet so its click can dismiss it or reach its activity.
        cancelButton.setOnClickListener(
            OptionClickListener(3, this)
        )

        continueButton.setOnClickListener(
            OptionClickListener(4, this)
        )

        messageText.text = getString(R.string.unsupported_payment_msg_1)
    }
}
