/*
 * Runs the OTP step of login for the number passed in the "PHONE_NUMBER" argument. onCreate reads
 * that argument and tracks an "otp_entry" analytics event. onViewCreated creates the presenter and
 * the disposables, routes the resend, verify and edit-number clicks to OtpActionConsumer, routes
 * OTP completion to MultiTaskHandler2, shows the keyboard and starts an OtpTimer. From then on the
 * presenter drives the screen through setState. The host window pans for the keyboard while this
 * fragment exists and is set back to resize in onDestroy.
 */
package com.torsalix.bbinstant.ui.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.torsalix.bbinstant.core.utils.KeyboardUtils
import com.torsalix.bbinstant.ui.login.otpview.OtpViewLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper

import io.reactivex.disposables.CompositeDisposable

open class LoginOtpFragment : ParentFragment(), LoginView {
    @JvmField
    var phoneNumber: String? = null
    private lateinit var contentView: View
    lateinit var timerText: TextView
    private lateinit var editNumberText: TextView
    private lateinit var titleText: TextView
    lateinit var verifyButton: MaterialButton
    lateinit var resendButton: MaterialButton
    lateinit var progressBar: ProgressBar
    lateinit var presenter: LoginPresenter
    lateinit var otpView: OtpViewLayout
    private lateinit var disposables: CompositeDisposable

    /**
     * Code 0 re-enables verify and hides progress, and code 1 does the reverse. Any code without a
     * branch, such as 3, is ignored.
     */
    override fun setState(state: Int) {
        // State codes reported by LoginPresenter
        when (state) {
            0 -> {
                verifyButton.isEnabled = true
                progressBar.visibility = View.GONE
            }
            1 -> {
                verifyButton.isEnabled = false
                progressBar.visibility = View.VISIBLE
            }
            // After a resend, the resend button is hidden and a new OtpTimer is started right
            // away.
            2 -> {
                progressBar.visibility = View.GONE
                resendButton.visibility = View.INVISIBLE
                timerText.visibility = View.VISIBLE
                val otpTimer = OtpTimer(this)
                otpTimer.start()
            }
            // The input is cleared for a new try. updateVerifyButton later replaces this title
            // with R.string.enter_otp.
            4 -> {
                otpView.editText.setText("")
                titleText.setText("OTP does not match")
                titleText.setTextColor(resources.getColor(R.color.red))
            }
        }
    }

    override fun showMessage(message: String) {
        val snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT)
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = 4
        snackbar.show()
    }

    /**
     * Instead of clearing fields, this goes back. That pops the back-stack entry LoginFragment
     * added and returns to the number screen. activity!! throws if the fragment is detached.
     */
    override fun clearInput() {
        activity!!.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            phoneNumber = arguments!!.getString("PHONE_NUMBER")
        }
        // The event is tracked on every onCreate, including recreation. App.instance!! throws if
        // it is unset.
        val ev: Properties = AnalyticsProperties.buildEventProperties("NA")
        ev.addAttribute("status", "SUCCESS");
        ev.addAttribute("error_message", "NA");
        val context: Context = App.instance!!
        MoEAnalyticsHelper.INSTANCE.trackEvent(context,
                "otp_entry",ev)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The mode is set on the activity's window, so it affects the whole window until onDestroy
        // sets ADJUST_RESIZE again.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return inflater.inflate(R.layout.fragment_login_otp, container, false)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The subscriptions made in onViewCreated last until the fragment is destroyed, not just
        // its view.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new container and presenter are made for each created view.
        disposables = CompositeDisposable()
        presenter = LoginPresenter(this)
        val loadingScreen = view.findViewById<View>(R.id.loading_screen)
        contentView = view.findViewById(R.id.content)
        verifyButton = view.findViewById(R.id.btn_verify)
        resendButton = view.findViewById(R.id.btn_resend_otp)
        otpView = view.findViewById(R.id.otpView)
        editNumberText = view.findViewById(R.id.txtEditNumber)
        timerText = view.findViewById(R.id.txtTimer)
        titleText = view.findViewById(R.id.txtOtpTitle)
        progressBar = view.findViewById(R.id.progressBar)
        // The resend, verify and edit-number clicks go to OtpActionConsumer with codes 0, 1 and 2.
        disposables.add(
            resendButton.clicks()
                .subscribe(
                    OtpActionConsumer(
                        this,
                        0
                    )
                )
        )
        disposables.add(
            verifyButton.clicks()
                .subscribe(
                    OtpActionConsumer(
                        this,
                        1
                    )
                )
        )
        disposables.add(
            editNumberText.clicks()
                .subscribe(
                    OtpActionConsumer(
                        this,
                        2
                    )
                )
        )
        // A completed OTP entry goes to MultiTaskHandler2 with code 17.
        otpView.setOnOtpCompletionListener(
            MultiTaskHandler2(
                this,
                17
            )
        )
        // Focuses the OTP field, then toggles the keyboard and shows it with SHOW_FORCED for that
        // field.
        otpView.editText.requestFocus()
        var imm =
            requireActivity().getSystemService("input_method") as InputMethodManager
        imm.toggleSoftInput(2, 0)
        // Passing null starts with verify disabled and sets the prompt title.
        updateVerifyButton(null)
        imm =
            requireActivity().getSystemService("input_method") as InputMethodManager
        imm.showSoftInput(otpView.editText, InputMethodManager.SHOW_FORCED)
        val otpTimer = OtpTimer(this)
        otpTimer.start()
    }

    /**
     * Verify is enabled only at exactly six characters. "12345" stays disabled with the
     * primary_color_40 tint, and "123456" turns enabled with colorPrimary. Every call resets the
     * title text.
     */
    fun updateVerifyButton(otp: String?) {
        titleText.setText(getString(R.string.enter_otp))
        if (otp != null && otp.length == 6) {
            verifyButton.isEnabled = true
            verifyButton.backgroundTintList = ContextCompat.getColorStateList(requireActivity(), R.color.colorPrimary)
        } else {
            verifyButton.isEnabled = false
            verifyButton.backgroundTintList = ContextCompat.getColorStateList(requireActivity(), R.color.primary_color_40)
        }
    }
}
