/*
 * Runs the phone-number step of login: the user types a number, a LoginPresenter created in
 * onCreate reacts, and it reports back through setState, showMessage and onResult. onViewCreated
 * binds the views, builds the clickable terms text and forwards every text change of the number
 * field to a DispatchingConsumer. Those subscriptions live in a CompositeDisposable that is
 * cleared when the view is destroyed. When the presenter reports state 3, the fragment pushes
 * LoginOtpFragment with the full number. A true result finishes the host activity.
 */
package com.torsalix.bbinstant.ui.login

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ResultListener
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.ui.help.HelpLayoutListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable

open class LoginFragment : ParentFragment(), LoginView, ResultListener {

    /**
     * Created once in onCreate and cleared in onDestroyView; clear() disposes the current
     * subscriptions but keeps the container usable, so a recreated view can add new ones.
     */
    private lateinit var disposables: CompositeDisposable
    private lateinit var logo: ImageView
    private lateinit var loadingScreen: View
    lateinit var registerButton: MaterialButton
    private lateinit var progressBar: ProgressBar
    lateinit var contentView: View
    private lateinit var privacyText: TextView
    lateinit var phoneNumberEdit: TextInputEditText
    lateinit var presenter: LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginPresenter(this)
        disposables = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }


    /**
     * contentView is bound in onViewCreated, which runs before onResume. A HelpLayoutListener
     * built with HELP_SCALE is added on each resume.
     */
    override fun onResume() {
        super.onResume()
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            HelpLayoutListener(
                this,
                HELP_SCALE
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingScreen = view.findViewById(R.id.loading_screen)
        contentView = view.findViewById(R.id.content)
        privacyText = view.findViewById(R.id.text_privacy)
        phoneNumberEdit = view.findViewById(R.id.edit_phone_number)
        val loadingText = loadingScreen.findViewById<TextView>(R.id.text_loading)
        progressBar = view.findViewById(R.id.progressBar)
        logo = view.findViewById(R.id.imgLogo)
        registerButton = view.findViewById(R.id.btnRegisterLogin)
        registerButton.setOnClickListener(ClickActionListener(this, 13))
        val layout = view.findViewById<RelativeLayout>(R.id.layoutProvider)
        // The transition name lets a shared-element transition match this layout.
        ViewCompat.setTransitionName(layout, "sharedLayout")
        // The two anchors take their hrefs from string resources. Html.fromHtml turns them into
        // link spans, and LinkMovementMethod makes them respond to taps.
        val privacyText1 = ("By Signing in you are agreeing to the " + resources.getString(R.string.app_name)
                + " <a href='" + resources.getString(R.string.login_tos)
                + "'><b>Terms of Service</b></a>  and <a href='" + resources.getString(
            R.string.login_privacy
        ) + "'><b>Privacy Policy</b></a> ")
        val result =
            Html.fromHtml(privacyText1)
        privacyText.setMovementMethod(LinkMovementMethod.getInstance())
        privacyText.setText(result)
        // Each emission of the field's text goes to DispatchingConsumer with NUMBER_CHANGED.
        // Keeping it in disposables ends the subscription together with the view.
        disposables.add(
            phoneNumberEdit.textChanges()
                .subscribe(
                    DispatchingConsumer(
                        this,
                        NUMBER_CHANGED
                    )
                )
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun setState(state: Int) {
        // Returns early when the fragment is detached, because state 3 calls requireActivity,
        // which throws in that case.
        if (!LoginFragment@ this.isAdded) {
            return
        }
        // State codes reported by LoginPresenter
        when (state) {
            0 -> progressBar.visibility = View.GONE
            1 -> progressBar.visibility = View.VISIBLE
            // The number is "+91" plus the field text with its spaces removed, so "98765 43210"
            // becomes "+919876543210". The OTP fragment is added over this one, not in its place.
            // The back-stack entry lets Back return to this screen, and commitAllowingStateLoss
            // still commits after the state has been saved. Codes other than 0, 1 and 3 are
            // ignored.
            3 -> {
                registerButton.isEnabled = true
                progressBar.visibility = View.GONE
                if (!requireActivity().isFinishing) {
                    val number = "+91" + phoneNumberEdit.getText()
                    val fm = requireActivity().supportFragmentManager
                    val ft = fm.beginTransaction()
                    ft.add(
                        R.id.container,
                        LoginOtpFragment().apply {
                            this.arguments = Bundle().apply {
                                this.putString(
                                    "PHONE_NUMBER",
                                    number.replace(" ", "")
                                )
                            }
                        } as Fragment,
                        null as String?
                    )
                    ft.addToBackStack("LoginOtpFragment")
                    ft.commitAllowingStateLoss()
                }
            }
        }

    }

    /**
     * The snackbar allows up to four lines of text. Re-enabling the register button lets the user
     * try again.
     */
    override fun showMessage(message: String) {
        val snackbar =
            Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT)
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = 4
        snackbar.show()
        registerButton.isEnabled = true
    }

    /**
     * Does nothing on this screen.
     */
    override fun clearInput() {
    }

    override fun onResult(result: Boolean) {
        if (result) {
            requireActivity().finish()
        }
    }

    /**
     * Writes nothing to the bundle and does not call the superclass implementation.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
    }

    /**
     * Animates scaleX and scaleY together from their current values to the given scale over 250
     * ms, so 0.5 halves the logo.
     */
    fun scaleLogo(scale: Float) {
        val scaleX = ObjectAnimator.ofFloat(logo, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(logo, "scaleY", scale)
        scaleX.duration = 250
        scaleY.duration = 250
        val scaleDown = AnimatorSet()
        scaleDown.playTogether(scaleX, scaleY)
        scaleDown.start()
    }

    /**
     * NUMBER_CHANGED and HELP_SCALE are the codes passed to DispatchingConsumer and
     * HelpLayoutListener.
     */
    companion object {
        private const val NUMBER_CHANGED = 7
        private const val HELP_SCALE = 1
    }
}
