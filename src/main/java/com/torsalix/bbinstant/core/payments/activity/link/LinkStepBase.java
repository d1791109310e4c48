/*
 * Holds the behaviour that all wallet-linking steps share. Subclasses start requests, and their
 * result consumers call back into showOtpPage, showSendFailure, showVerifyFailure or
 * finishWithResult. Each of these reaches the screen by casting host to LinkPaymentActivity, so
 * host must be that activity. Screen state 2 is set on construction and set again after each send
 * failure, after the base verify failure and after the move to the OTP page. Rx subscriptions,
 * including the offer fetch, are gathered in disposables so that one dispose call cancels all of
 * them.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.google.android.material.snackbar.Snackbar;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class LinkStepBase implements LinkActions {
    public final ActivityStarter host;
    public final PaymentType session;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String contact;
    public ViewGroup offerContainer;
    public TextView offerHeader;

    public final ClickActionListener offerListener = new ClickActionListener(this, 5);

    public LinkStepBase(ActivityStarter host, PaymentType session) {
        this.host = host;
        this.session = session;
        ((LinkPaymentActivity) host).setScreenState(2);
    }


    @Override
    public int getStepIndex(int step) {
        // Step 0 maps to 0, step 1 maps to 1, and any other value maps to -1. MultiModeLinkStep
        // changes step 0 in its mode 0.
        switch (step) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void showNumberStep(View v) {
        Bundle arguments = new Bundle();
        arguments.putString("contact", this.contact);
        arguments.putString("description", getSentMessage());

        // Page 1 of the pager adapter should hold the OtpFragment. If it holds another fragment,
        // or that fragment's text views do not exist yet, nothing is updated. The Bundle only
        // carries the two strings.
        Fragment f = (Fragment) ((LinkPaymentActivity) host).pagerAdapter.fragments.get(1);
        if (f instanceof OtpFragment) {
            OtpFragment otpFragment = (OtpFragment) f;
            TextView descriptionView = otpFragment.descriptionText;
            if (descriptionView != null && otpFragment.phoneText != null) {
                descriptionView.setText(arguments.getString("description"));
                otpFragment.phoneText.setText(arguments.getString("contact"));
            }
        }
    }

    @Override
    public void showOtpStep(View v) {
        offerContainer = v.findViewById(R.id.offer_container);
        offerHeader = v.findViewById(R.id.tv_offer_unlinked_header);
        loadOffers();
    }


    @Override
    public void showEmailStep(View v) {
        v.findViewById(R.id.offer_container);
        loadOffers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Subclasses override this to change the sentence shown on the OTP page.
     */
    public String getSentMessage() {
        return ((LinkPaymentActivity) host).getResources()
                .getString(R.string.an_otp_has_been_sent_to_your_mobile_number_to_link_your_wallet);
    }

    public final void loadOffers() {
        Disposable d = OfferManager.getInstance().fetchOffers().compose(new SingleSchedulerTransformer(1))
                .subscribe(new DispatchingConsumer(this, 1), new WifiResultConsumer(0));
        disposables.add(d);
    }

    public final void showOtpPage() {
        ((LinkPaymentActivity) host).pager.setCurrentItem(1);
        ((LinkPaymentActivity) host).setScreenState(2);
    }

    public final void showSendFailure() {
        Snackbar.make(((LinkPaymentActivity) host).pager, "Failed to request OTP", Snackbar.LENGTH_SHORT).show();
        ((LinkPaymentActivity) host).setScreenState(2);
    }

    /**
     * Ends the flow with RESULT_OK, and the caller of LinkPaymentActivity gets session.getKey()
     * under verified_payment_type.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("verified_payment_type", session.getKey());
        Activity activity = (LinkPaymentActivity) host;
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Not final, so SimplLinkStep and ZetaSodexoLinkStep can swap in their own message. Their
     * versions do not reset the screen state.
     */
    public void showVerifyFailure() {
        Snackbar.make(((LinkPaymentActivity) this.host).pager, "Invalid OTP, Please try again.", Snackbar.LENGTH_SHORT).show();
        ((LinkPaymentActivity) this.host).setScreenState(2);
    }
}
