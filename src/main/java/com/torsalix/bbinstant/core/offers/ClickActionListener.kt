/*
 * Routes click events from many screens through one listener. Each instance pairs a target object
 * with an int action code, and onClick picks a branch by that code, casts the target to the type
 * that branch expects and acts on it. Branches cover offer and wallet navigation, payment-link
 * contact and OTP entry, login OTP requests, the rating prompt, help and support contacts, account
 * deletion, order summary panels and onboarding screens. The listener keeps no state of its own
 * beyond the two constructor values; state lives in the target's views and view tags, or in
 * PreferenceStore. Some branches also select by the clicked view's id, so one instance can serve
 * several buttons.
 */
package com.torsalix.bbinstant.core.offers

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.solnebex.kapchatsdk.KapchatConnection
import com.solnebex.kapchatsdk.KapchatHelper
import com.solnebex.kapchatsdk.activity.KapchatScreenActivity
import com.solnebex.kapchatsdk.interfaces.CallBackResponse
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.activity.link.GetEmailFragment
import com.torsalix.bbinstant.core.payments.activity.link.GetNumberFragment
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity
import com.torsalix.bbinstant.core.payments.activity.link.LinkStepBase
import com.torsalix.bbinstant.core.payments.activity.link.OtpFragment
import com.torsalix.bbinstant.core.payments.entity.Employer
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.core.utils.KeyboardUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.discoverability.SheetDismissListener
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity
import com.torsalix.bbinstant.ui.feedback.PlayStoreRatingDialogFragment
import com.torsalix.bbinstant.ui.help.DeleteAccountActivity
import com.torsalix.bbinstant.ui.help.FaqAdapter
import com.torsalix.bbinstant.ui.help.FaqViewHolder
import com.torsalix.bbinstant.ui.help.HelpFragment
import com.torsalix.bbinstant.ui.help.VideoInstructionActivity
import com.torsalix.bbinstant.ui.help.activity.FAQWebViewActivity
import com.torsalix.bbinstant.ui.login.LoginFragment
import com.torsalix.bbinstant.ui.login.OtpRequestConsumer
import com.torsalix.bbinstant.ui.machine.ContentViewHolder
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.machine.MachineRowViews
import com.torsalix.bbinstant.ui.order.summary.LayoutAdjuster
import com.torsalix.bbinstant.ui.order.summary.PriceDetailsViewHolder
import com.torsalix.bbinstant.ui.order.summary.PurchaseDetailsViewHolder
import com.torsalix.bbinstant.ui.order.summary.SummaryActivity
import com.torsalix.bbinstant.ui.payments.errors.UnRegisterErrorSheet
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment
import com.torsalix.bbinstant.ui.payments.list.adapter.PaymentOptionHolder
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity
import com.torsalix.bbinstant.ui.payments.wallet.WalletFormHolder
import com.torsalix.bbinstant.ui.payments.wallet.WalletPage
import com.torsalix.bbinstant.ui.referral.ReferralVerificationDialog
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen
import com.torsalix.bbinstant.ui.showcase.ImageHolderFragment
import com.torsalix.bbinstant.ui.wallet_history.WalletHistoryActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The action fixes what type target must have. A mismatched target fails the cast with
 * ClassCastException, and a null target fails at the first !! or non-null cast, so each caller has
 * to pair the code with the right object.
 */
class ClickActionListener(
    val target: Any?,
    val action: Int
) : View.OnClickListener {

    /**
     * Any action value not listed in the companion object falls through to the last branch, which
     * treats target as a WalletHistoryActivity.
     */
    override fun onClick(view: View) {
        when (action) {
            CLOSE_ACTION -> (target as OfferDetailActivity).onBackPressed()
            ACTION_SKIP_UI_OPT -> (target as RechargeOfferDetailActivity).onBackPressed()
            ACTION_LINK_EMAIL -> {
                // Only the continue button acts here; clicks from any other view wired to this
                // listener are ignored.
                val fragment = target as GetEmailFragment?
                if (view.id == R.id.btn_continue) {
                    val employer = fragment!!.emailSpinner!!.selectedItem as Employer.List
                    val email = fragment.phoneInput!!.text.toString() + employer.domain
                    val patternMatches = Patterns.EMAIL_ADDRESS.matcher(email).matches()
                    // On success the contact is submitted as the email, a newline, then the
                    // employer id; on failure only an inline error is set and nothing is
                    // submitted.
                    if (!patternMatches) fragment.phoneInput!!.error = "Enter a valid Email" else fragment.activity!!.flowStrategy!!.submitContact(
                        StringBuilder(email).append("\n").append(employer.id).toString()
                    )
                }
            }
            ACTION_LINK_NUMBER -> {
                val fragment = target as GetNumberFragment?
                if (view.id == R.id.btn_continue) {
                    val text = fragment!!.phoneInput!!.text.toString()
                    // An empty field is rejected before the pattern check, and a number is
                    // submitted only if it also matches the platform phone pattern.
                    if (!TextUtils.isEmpty(text) && Patterns.PHONE.matcher(text).matches()) {
                        fragment.activity!!.flowStrategy!!.submitContact(fragment.phoneInput!!.text.toString())
                    } else {
                        fragment.phoneInput!!.error = "Enter a valid Phone number"
                    }
                }
            }
            ACTION_LINK_BACK -> (target as LinkPaymentActivity?)!!.onBackPressed()
            ACTION_LINK_BACK_OPT -> {
                val stepBase = target as LinkStepBase?
                val nextIntent = Intent(view.context, OfferDetailActivity::class.java)
                // The clicked view's tag must hold a PaymentOffer or null; any other tag type
                // makes this cast throw.
                nextIntent.putExtra("data", view.tag as OfferData.PaymentOffer?)
                val activity = stepBase!!.host as LinkPaymentActivity
                // The scene transition bundle is built from the hosting LinkPaymentActivity, so
                // stepBase.host must be that activity type.
                activity.startActivity(nextIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle())
            }
            ACTION_LINK_OTP -> {
                val fragment = target as OtpFragment?
                when (view.id) {
                    R.id.btn_change -> fragment!!.activity!!.onBackPressed()
                    // The resend request uses the number shown on the OTP screen, not a value kept
                    // by this listener.
                    R.id.btn_resend -> fragment!!.activity!!.flowStrategy!!.resendOtp(
                        fragment.phoneText!!.text.toString()
                    )
                    // The OTP is accepted only when it has 4 to 6 characters. For example "12345"
                    // is submitted, while "123" or "1234567" only sets the error.
                    R.id.btn_submit -> if (fragment!!.otpInput!!.text.toString().length < 4
                        || fragment.otpInput!!.text.toString().length > 6
                    ) fragment.otpInput!!.error = "Invalid OTP" else fragment.activity!!.flowStrategy!!.submitOtp(
                        fragment.otpInput!!.text.toString()
                    )
                }
            }
            mRate -> {
                val fragment = target as PlayStoreRatingDialogFragment
                // Nothing happens once the dialog has lost its context. Otherwise the dialog is
                // dismissed before any follow-up action runs.
                if (fragment.context != null) {
                    fragment.dismiss()
                    val id = view.id
                    val listener = fragment.listener
                    if (listener != null) {
                        // The listener is cast to NewFeedbackActivity, so a dialog given any other
                        // listener type throws here.
                        val activity = listener as NewFeedbackActivity
                        when (id) {
                            R.id.tvLeave -> activity.finishFeedback()
                            R.id.tvNotNow -> activity.finishFeedback()
                            R.id.tvRateNow -> activity.rateNowPressed = true
                            // The stay button forces the soft keyboard through the input method
                            // service.
                            R.id.tvStay -> (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                        }
                    }
                    // After the listener step, this flag is stored and the store listing is opened
                    // for whichever of these buttons was clicked.
                    PreferenceStore.getInstance().putBoolean("hasUserPressedRateNow", true)
                    val packageName = fragment.context!!.packageName
                    try {
                        // The market scheme opens an installed store app directly; when no app
                        // handles it, startActivity throws ActivityNotFoundException and the catch
                        // block opens the web listing instead.
                        val uri = Uri.parse("market://details?id=$packageName")
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        // No store app installed, fall back to the web listing
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
            ACTION_DELETE_FAQ_BACK -> {
                val holder = target as FaqViewHolder
                // The check icon's tag holds the toggle state as "0" or "1". A tag of "0" switches
                // to checked and enables the delete button; any other tag, including null,
                // switches back to unchecked and disables it.
                if (holder.ivCheck.tag == "0") {
                    holder.ivCheck.setImageResource(R.drawable.ic_understand_checked)
                    holder.ivCheck.tag = "1"
                    holder.btnDelete.isEnabled = true
                } else {
                    holder.ivCheck.setImageResource(R.drawable.ic_understand_un_checked)
                    holder.ivCheck.tag = "0"
                    holder.btnDelete.isEnabled = false
                }
            }
            ACTION_DELETE_BUTTON -> {
                val adapter = target as FaqAdapter
                val mContext = adapter.activity
                // The delete screen is opened for a result, and only when the adapter still holds
                // an activity.
                if (mContext != null) {
                    val intent = Intent(mContext, DeleteAccountActivity::class.java)
                    mContext.startActivityForResult(intent, 210)
                }
            }
            ACTION_LIVE_HELP -> {
                val helpData = (target as HelpFragment).helpData
                when (view.id) {
                    R.id.faq -> {
                        val faqIntent = Intent(view.context, FAQWebViewActivity::class.java)
                        view.context.startActivity(faqIntent)
                    }
                    R.id.app_guide -> {
                        val faqActivityIntent =
                            Intent(view.context, VideoInstructionActivity::class.java)
                        view.context.startActivity(faqActivityIntent)
                    }
                    R.id.mailus -> {
                        val mailId =
                            App.instance!!.applicationContext.getString(R.string.help_support_email)
                        var orderId = ""
                        // The order id goes into the mail subject only when helpData.data is
                        // non-empty; otherwise the subject is left blank.
                        if (helpData.data != null && !helpData.data!!.isEmpty()) {
                            orderId = "Regarding my last order, ID [" + helpData.data + "]"
                        }
                        // The mail chooser is opened only if the support address resource is
                        // non-empty.
                        if (!mailId!!.isEmpty()) {
                            val selectorIntent = Intent(Intent.ACTION_SENDTO)
                            selectorIntent.data = Uri.parse("mailto:$mailId?subject=$orderId")
                            val finalIntent =
                                Intent.createChooser(selectorIntent, "Select App")
                            view.context.startActivity(finalIntent)
                        }
                    }
                    R.id.callus -> {
                        // When app settings are missing, the dial intent carries an empty number.
                        val phoneNumber =
                            if (PreferenceStore.getInstance().appSettings == null) "" else PreferenceStore.getInstance()
                                .appSettings.helpPhoneNo
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:$phoneNumber")
                        view.context.startActivity(intent)
                    }
                    R.id.chat_with_us -> {
                        val mContext = view.context
                        // The progress dialog is shown before the connection check. It is
                        // dismissed here when already connected, otherwise by the sign-in
                        // callback passed to KapchatHelper.loginCustomer.
                        val pd = ProgressDialog(mContext)
                        pd.setMessage("Please wait..")
                        pd.show()
                        val customerId = PreferenceStore.getInstance().user.user.phoneNo
                        val connection = KapchatConnection.connection
                        if (connection != null && connection.isConnected) {
                            val intent = Intent(mContext as Activity, KapchatScreenActivity::class.java)
                            // REORDER_TO_FRONT brings an existing chat screen to the front instead
                            // of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            intent.putExtra(
                                "flag",
                                false
                            )
                            mContext.startActivity(intent)
                            pd.dismiss()
                        } else {
                            KapchatHelper.loginCustomer(
                                mContext,
                                customerId,
                                App.instance!!.applicationContext.getString(R.string.kapchat_support_key),
                                App.instance!!.applicationContext.getString(R.string.kapchat_encription_key),
                                CallBackResponse { result ->
                                    // Once signed in, the chat opens as in the connected case above.
                                    if (result == "success") {
                                        // Opening the chat here also needs the view's context to
                                        // be an Activity. The progress dialog below is dismissed
                                        // whatever the result is.
                                        val intent = Intent(mContext as Activity, KapchatScreenActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                        intent.putExtra("flag", false)
                                        mContext.startActivity(intent)
                                    }
                                    pd.dismiss()
                                }
                            )
                        }
                    }
                }
            }
            ACTION_HELP_BACK -> {
                val activity = target as FAQWebViewActivity
                // The back arrow first steps back through the web view's own history and leaves
                // the screen only when there is no earlier page.
                if (activity.webViewFragment.webView
                        .canGoBack()
                ) {
                    activity.webViewFragment.webView
                        .goBack()
                } else {
                    activity.onBackPressed()
                }
            }
            ACTION_OTP_DIALOG -> (target as AlertDialog).dismiss()
            ACTION_LOGIN_CONTINUE -> {
                val loginFragment = target as LoginFragment?
                val phoneNumber = loginFragment!!.phoneNumberEdit!!.text!!.toString()
                if (!phoneNumber.isEmpty()) {
                    // The button is disabled before the request so that repeated taps cannot send
                    // several OTP requests; the consumers are expected to handle re-enabling it.
                    loginFragment.registerButton!!.isEnabled = false
                    val presenter = loginFragment.presenter!!
                    // Spaces are removed, so "98765 43210" becomes "9876543210".
                    val number = phoneNumber.replace(" ", "")
                    presenter.view.setState(1)
                    PlowUtils.Debug.log("requesting OTP - attempt")
                    // For tracking, the number gets a "+91" prefix unless it already contains one.
                    // The request itself is sent with the unprefixed number.
                    PlowUtils.Login.trackLogin(2, if (number.contains("+91")) number else "+91$number")
                    // A failed request is resubscribed up to 3 more times before the error
                    // consumer runs. Success and error go to two OtpRequestConsumer instances told
                    // apart by their second argument.
                    val disposable = presenter.loginRepository.loginService.sendOtp(presenter.bearerToken, "BB-Instant-Android", number)
                        .compose(SingleSchedulerTransformer(0)).retry(3L)
                        .subscribe(OtpRequestConsumer(presenter, 1), OtpRequestConsumer(presenter, 2))
                    // The subscription is kept in the presenter's disposables so that it can be
                    // disposed together with the presenter's other work.
                    presenter.disposables.add(disposable)
                } else {
                    KeyboardUtils.hideKeyboard(loginFragment.requireActivity())
                    loginFragment.showMessage("Phone number is empty")
                }
            }
            // The header cycles through three messages, using the subtitle's tag as the step
            // number. For example, a null tag or "1" moves to message 2 with tag "2", "2" moves to
            // message 3 with the title "BACK", and any other tag wraps back to message 1 with the
            // title "NEXT".
            ACTION_BLE_HEADER -> if (view.id == R.id.tv_ble_header_next) {
                val machineRowViews = target as MachineRowViews?
                val limitString = machineRowViews!!.subtitleText!!.tag as String?
                val c = machineRowViews.context
                if (limitString == null || limitString.equals("1", ignoreCase = true)) {
                    machineRowViews.subtitleText!!.text = c.getString(R.string.ble_header_msg_2)
                    machineRowViews.subtitleText!!.tag = "2"
                } else if (limitString.equals("2", ignoreCase = true)) {
                    machineRowViews.subtitleText!!.text = c.getString(R.string.ble_header_msg_3)
                    machineRowViews.subtitleText!!.tag = "3"
                    machineRowViews.titleText!!.text = "BACK"
                } else {
                    machineRowViews.subtitleText!!.text = c.getString(R.string.ble_header_msg_1)
                    machineRowViews.subtitleText!!.tag = "1"
                    machineRowViews.titleText!!.text = "NEXT"
                }
            }
            ACTION_MACHINE_CLOSE -> (target as Dialog?)!!.dismiss()
            ACTION_SWAP_LEARN_MORE -> {
                val mContentViewHolder = target as ContentViewHolder?
                val headsUpView = mContentViewHolder!!.view

                when (view.id) {
                    R.id.btn_ok -> {
                        // The heads-up view is removed only when it is still attached to a
                        // ViewGroup, so a second tap does nothing.
                        if (headsUpView.parent is ViewGroup) {
                            (headsUpView.parent as ViewGroup).removeView(headsUpView)
                        }
                        // Stores false under "shouldShowOfflineHeadsUp" in PreferenceStore.
                        PreferenceStore.getInstance().putBoolean("shouldShowOfflineHeadsUp", false)
                    }
                    R.id.btn_learn_more -> {
                        val dialog = BottomSheetDialog(headsUpView.context)
                        val learnMoreView = LayoutInflater.from(headsUpView.context)
                            .inflate(R.layout.dialog_learn_more, null)
                        val okButton = learnMoreView.findViewById<Button>(R.id.btn_ok)!!
                        // The sheet's own OK button closes the sheet through SheetDismissListener
                        // rather than through this listener.
                        okButton.setOnClickListener(
                            SheetDismissListener(
                                dialog,
                                10
                            )
                        )
                        if (okButton.parent is View) {
                            val view1Parent = okButton.parent as View
                            // Raises the elevation of the OK button's parent so that it draws
                            // above the sheet content.
                            ViewCompat.setElevation(view1Parent, 99f)
                        }
                        learnMoreView.background =
                            ColorDrawable(learnMoreView.context.resources.getColor(android.R.color.transparent))
                        dialog.setContentView(learnMoreView)
                        dialog.show()
                        // The sheet's container exists only after setContentView and show, so its
                        // background can be made transparent only at this point; until then the
                        // parent is null and this cast would throw.
                        val parent = learnMoreView.parent as View
                        parent.background =
                            ColorDrawable(learnMoreView.context.resources.getColor(android.R.color.transparent))
                    }
                }
            }
            ACTION_SUMMARY_BACK -> {
                (target as SummaryActivity).onBackPressed()
            }
            ACTION_SUMMARY_INFO -> {
                val holder = target as PriceDetailsViewHolder
                val infoIcon = holder.infoIcon
                // The transactions panel toggles only while the info icon is visible.
                if (infoIcon.visibility == View.VISIBLE) {
                    val transactionsContainer = holder.transactionsContainer
                    if (transactionsContainer.visibility == View.VISIBLE) {
                        // On collapse, the panel scales to zero height over 200 ms, and
                        // LayoutAdjuster with 0 runs at the end; the icon turns 180 degrees.
                        transactionsContainer.animate().scaleY(0f).setDuration(200)
                            .withEndAction(LayoutAdjuster(holder, 0))
                        infoIcon.animate().rotationBy(180f).setDuration(200).start()
                    } else {
                        // On expand, the panel is made visible first so that the scale animation
                        // can be seen, the icon turns back by 180 degrees, and LayoutAdjuster with
                        // 1 runs when that rotation ends.
                        transactionsContainer.visibility = View.VISIBLE
                        transactionsContainer.animate().scaleY(1f).setDuration(200)
                        infoIcon.animate().rotationBy(-180f).setDuration(200)
                            .withEndAction(LayoutAdjuster(holder, 1))
                    }
                }
            }
            ACTION_CHECK_HELP -> {
                val viewHolder = target as PurchaseDetailsViewHolder?
                val ref = viewHolder!!.adapter!!.itemListener
                // Nothing happens if the adapter has no item listener. Otherwise the listener's
                // params must hold a SummaryActivity.
                if (ref != null) {
                    val params = ref.params
                    val activity = params.activity as SummaryActivity
                    val mainIntent = Intent(activity, BBInstantActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP returns to an existing BBInstantActivity, closing
                    // the screens above it, instead of creating a new instance.
                    mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    val extras = Bundle()
                    extras.putString("deeplink", "help")
                    extras.putString(
                        "data",
                        params.order.id.toString().split("-".toRegex())[0]
                    )
                    // The deep link and the order id are nested in one Bundle under the "extras"
                    // key, not placed as top-level extras.
                    mainIntent.putExtra("extras", extras)
                    activity.startActivity(mainIntent)
                }
            }
            ACTION_INFO_ERROR_DIALOG -> {
                val dialog = target as UnRegisterErrorSheet?
                val context = dialog!!.requireContext()
                val nextIntent = Intent(context, LinkPaymentActivity::class.java)
                // The link screen receives the key of the payment type currently selected in
                // PaymentManager as "data".
                nextIntent.putExtra("data", PaymentManager.getInstance().selectedType.getKey())
                dialog.startActivity(nextIntent)
            }
            ACTION_PAYMENT_REFRESH -> {
                val presenter = (target as PaymentFragment?)!!.presenter
                // Refresh reloads the available payment types through the fragment's presenter,
                // which must be non-null.
                presenter!!.reloadAvailableTypes()
            }
            ACTION_OFFER_APPLY_OPTION -> {
                val holder = target as PaymentOptionHolder?
                holder!!.linkView!!.performClick()
            }
            ACTION_WALLET_BACK -> {
                (target as WalletActivity).onBackPressed()
            }
            ACTION_WALLET_SELECT_RS -> {
                val viewHolder = target as WalletFormHolder?
                val id = view.id
                val inputView = viewHolder!!.amountInput
                // Each of the four amount chips copies the matching entry of choices, at indices 0
                // to 3, into the amount field; clicks from other ids leave it unchanged.
                if (id == R.id.text_rs_1) {
                    inputView!!.setText(viewHolder.choices.get(0))
                } else if (id == R.id.text_rs_2) {
                    inputView!!.setText(viewHolder.choices.get(1))
                } else if (id == R.id.text_rs_3) {
                    inputView!!.setText(viewHolder.choices.get(2))
                } else if (id == R.id.text_rs_4) {
                    inputView!!.setText(viewHolder.choices.get(3))
                }
            }
            ACTION_WALLET_OFFER -> {
                val walletPage = target as WalletPage
                val context = view.context
                val detailIntent = Intent(context, OfferDetailActivity::class.java)
                // As with the link flow, the clicked view's tag must be a PaymentOffer or null.
                detailIntent.putExtra("data", view.tag as OfferData.PaymentOffer?)
                // The transition bundle comes from the page's host, which must be a
                // WalletActivity.
                val activity = walletPage.activity as WalletActivity
                activity.startActivity(detailIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle())
            }
            ACTION_SHOWCASE_DONE -> {
                val screen = target as FragmentMachineScreen
                val showcaseView = screen.showcaseView
                // The overlay is removed from the container before the showcase view itself.
                showcaseView.container.removeView(showcaseView.overlay)
                showcaseView.container.removeView(showcaseView)
                // parseBoolean gives false for null or any text other than "true" in any case, so
                // referral stays disabled unless the setting says exactly that.
                val referralEnabled = java.lang.Boolean.parseBoolean(
                    PreferenceStore.getInstance().appSettings.enableReferral
                )
                // The referral dialog is shown only to a user who is not returning and only when
                // referral is enabled. Everyone else goes straight to MachineFragment, and nothing
                // is shown if activity is null.
                if (!PreferenceStore.getInstance().user.user.getIsReturningUser() && referralEnabled) {
                    val dialog = ReferralVerificationDialog()
                    // The referral dialog reports back to the screen through a MultiTaskHandler2.
                    dialog.listener = MultiTaskHandler2(screen, 20)
                    dialog.show(screen.childFragmentManager, "")
                } else {
                    val fragment = MachineFragment()
                    screen.activity?.showFragment(fragment)
                }
            }
            ACTION_IMAGE_HOLDER_CLOSE -> {
                val fragment = target as ImageHolderFragment
                // The close event is tracked before the host activity is given its result and
                // finished.
                Plower.getInstance().track(AuthScreenEvent(18, 12, 8))
                // The result code is set on the activity hosting the fragment, so the caller that
                // started it receives it once finish completes.
                fragment.requireActivity().setResult(245)
                fragment.requireActivity().finish()
            }
            else -> (target as WalletHistoryActivity).onBackPressed()
        }
    }

    /**
     * Codes 0 to 27 select the branches in onClick. Because the constants are private, code
     * outside this class has to pass the matching plain int.
     */
    companion object {
        private val CLOSE_ACTION = 0
        private val ACTION_SKIP_UI_OPT = 1
        private val ACTION_LINK_EMAIL = 2
        private val ACTION_LINK_NUMBER = 3
        private val ACTION_LINK_BACK = 4
        private val ACTION_LINK_BACK_OPT = 5
        private val ACTION_LINK_OTP = 6
        private val mRate = 7
        private val ACTION_DELETE_FAQ_BACK = 8
        private val ACTION_DELETE_BUTTON = 9
        private val ACTION_LIVE_HELP = 10
        private val ACTION_HELP_BACK = 11
        private val ACTION_OTP_DIALOG = 12
        private val ACTION_LOGIN_CONTINUE = 13
        private val ACTION_BLE_HEADER = 14
        private val ACTION_MACHINE_CLOSE = 15
        private val ACTION_SWAP_LEARN_MORE = 16
        private val ACTION_SUMMARY_BACK = 17
        private val ACTION_SUMMARY_INFO = 18
        private val ACTION_CHECK_HELP = 19
        private val ACTION_INFO_ERROR_DIALOG = 20
        private val ACTION_PAYMENT_REFRESH = 21
        private val ACTION_OFFER_APPLY_OPTION = 22
        private val ACTION_WALLET_BACK = 23
        private val ACTION_WALLET_SELECT_RS = 24
        private val ACTION_WALLET_OFFER = 25
        private val ACTION_SHOWCASE_DONE = 26
        private val ACTION_IMAGE_HOLDER_CLOSE = 27
    }

}
