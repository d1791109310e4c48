package com.torsalix.bbinstant.ui.order.history

import android.view.View
import com.torsalix.bbinstant.core.AdapterHolder
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.payments.EmployerWalletBalanceExhausted
import com.torsalix.bbinstant.ui.payments.UnSupportedPaymentLocation
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment

/**
 * Dispatches a click by the code it was built with: 1 and 2 come from
 * EmployerWalletBalanceExhausted, 3 and 4 from UnSupportedPaymentLocation, and 0 or any other
 * value dismisses all rusks.
 */
class OptionClickListener(val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {
            /**when user clicks on OK*/
            0 -> {
                AdapterHolder.getInstance().dismissAllRusks()
            }
            /**when user clicks cancel on employer wallet balance exhausted dialog*/
            1 -> {
                // Both dialogs are Kotlin objects, so this dismisses the one shared instance.
                EmployerWalletBalanceExhausted.dismiss()
            }

            /** user clicks continue on Employer Wallet Balance Exhausted Dialog:
             *  open [PaymentFragment] or return to the calling activity
             * */
            2 -> {

                // as? yields null when the dialog's activity is not a BBInstantActivity, which
                // picks the result-and-finish branch instead.
                val mayBePaymentFragment =
                    EmployerWalletBalanceExhausted.activity as? BBInstantActivity

                // Requires the dialog to be attached: a null activity also fails the cast, and the
                // !! below then throws.
                if (mayBePaymentFragment != null)
                    mayBePaymentFragment.showFragment(
                        PaymentFragment.newInstance(null)
                    ) else {

                    /** hand result code 112 back to the calling activity */
                    EmployerWalletBalanceExhausted.activity!!.apply {
                        setResult(112)
                        finish()
                    }
                }
            }
            /**when user clicks cancel on unsupported payment location dialog*/
            3 -> {
                UnSupportedPaymentLocation.dismiss()
            }
            /**
             * when user clicks continue on Unsupported Payment Location Dialog:
             * open [PaymentFragment] or return to the calling activity
             * */
            4 -> {

                val mayBePaymentFragment =
                    UnSupportedPaymentLocation.activity as? BBInstantActivity

                if (mayBePaymentFragment != null)
                    mayBePaymentFragment.showFragment(
                        PaymentFragment.newInstance(null)
                    ) else {
                    /**
                     * hand result code 112 back to the calling activity
                     * */
                    UnSupportedPaymentLocation.activity!!.apply {
                        setResult(112)
                        finish()
                    }
                }

            }
            else -> {
                AdapterHolder.getInstance().dismissAllRusks()
            }
        }
    }
}
