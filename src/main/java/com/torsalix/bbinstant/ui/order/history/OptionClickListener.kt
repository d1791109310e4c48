package com.torsalix.bbinstant.ui.order.history

import android.view.View
import androidx.fragment.app.DialogFragment
import com.torsalix.bbinstant.core.AdapterHolder
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment

/**
 * Dispatches a click by the code it was built with: 1 and 2 come from
 * EmployerWalletBalanceExhausted, 3 and 4 from UnSupportedPaymentLocation (each handing in the
 * sheet), and 0 or any other value dismisses all rusks.
 */
class OptionClickListener @JvmOverloads constructor(val action: Int, val sheet: DialogFragment? = null) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {
            /**when user clicks on OK*/
            0 -> {
                AdapterHolder.getInstance().dismissAllRusks()
            }
            /**when user clicks cancel on employer wallet balance exhausted dialog*/
            1 -> {
                sheet!!.dismiss()
            }

            /** user clicks continue on Employer Wallet Balance Exhausted Dialog:
             *  open [PaymentFragment] or return to the calling activity
             * */
            2 -> {

                // as? yields null when the dialog's activity is not a BBInstantActivity, which
                // picks the result-and-finish branch instead.
                val mayBePaymentFragment =
                    sheet!!.activity as? BBInstantActivity

                // Requires the dialog to be attached: a null activity also fails the cast, and the
                // !! below then throws.
                if (mayBePaymentFragment != null)
                    mayBePaymentFragment.showFragment(
                        PaymentFragment.newInstance(null)
                    ) else {

                    /** hand result code 112 back to the calling activity */
                    sheet.activity!!.apply {
                        setResult(112)
                        finish()
                    }
                }
            }
            /**when user clicks cancel on unsupported payment location dialog*/
            3 -> {
                sheet!!.dismiss()
            }
            /**
             * when user clicks continue on Unsupported Payment Location Dialog:
             * open [PaymentFragment] or return to the calling activity
             * */
            4 -> {

                val mayBePaymentFragment =
                    sheet!!.activity as? BBInstantActivity

                if (mayBePaymentFragment != null)
                    mayBePaymentFragment.showFragment(
                        PaymentFragment.newInstance(null)
                    ) else {
                    /**
                     * hand result code 112 back to the calling activity
                     * */
                    sheet.activity!!.apply {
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
