/*
 * Builds the OTP page with the provider logo, an OTP field, phone and description text, and
 * change, submit and resend buttons, then passes the view to the flow strategy through
 * showNumberStep. The same strategy call repeats whenever the page becomes visible, so whatever
 * the strategy shows is refreshed on each visit.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;

public class OtpFragment extends Fragment {

    public LinkPaymentActivity activity;
    public View rootView;
    public Button submitButton, resendButton;
    public TextView phoneText, descriptionText;
    public EditText otpInput;
    public ImageView logoView;
    /**
     * Shared by the change, submit and resend buttons below.
     */
    public final ClickActionListener changeClickListener = new ClickActionListener(this, 6);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (LinkPaymentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        activity = (LinkPaymentActivity) getActivity();

        submitButton = rootView.findViewById(R.id.btn_submit);
        resendButton = rootView.findViewById(R.id.btn_resend);
        phoneText = rootView.findViewById(R.id.text_phone);
        otpInput = rootView.findViewById(R.id.et_otp);
        descriptionText = rootView.findViewById(R.id.text_description);
        logoView = rootView.findViewById(R.id.logo);
        Button changeButton = rootView.findViewById(R.id.btn_change);

        changeButton.setOnClickListener(changeClickListener);
        submitButton.setOnClickListener(changeClickListener);
        resendButton.setOnClickListener(changeClickListener);

        // Needs the provider set by LinkPaymentActivity.onCreate; unlike the other pages, this one
        // sets no description text itself.
        logoView.setImageResource(activity.provider.getIconResId());

        // Let the flow strategy set up this page
        activity.flowStrategy.showNumberStep(rootView);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onAttach, activity is null and the hint is ignored; onCreateView does the first
        // setup.
        if (isVisibleToUser && activity != null)
            activity.flowStrategy.showNumberStep(rootView);
    }
}
