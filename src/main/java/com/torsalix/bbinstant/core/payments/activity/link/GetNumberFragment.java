/*
 * Builds the pager page with the provider's logo, a description naming the provider, a phone field
 * and a continue button, and lets the activity's flow strategy finish it through showOtpStep. The
 * same strategy call runs again each time the page becomes the visible one, so the strategy can
 * refresh the view as the flow moves between steps.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;

public class GetNumberFragment extends Fragment {

    public LinkPaymentActivity activity;
    public View rootView;
    public Button continueButton;
    public EditText phoneInput;
    public TextView descriptionText;
    public final ClickActionListener continueClickListener = new ClickActionListener(this, 3);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Requires a LinkPaymentActivity host; the field is set here so visibility hints that come
        // after attach can reach the flow strategy.
        activity = (LinkPaymentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_get_number, container, false);
        activity = (LinkPaymentActivity) getActivity();

        continueButton = rootView.findViewById(R.id.btn_continue);
        phoneInput = rootView.findViewById(R.id.et_phone);
        descriptionText = rootView.findViewById(R.id.text_description);
        ImageView logoView = rootView.findViewById(R.id.logo);
        LinearLayout offerLayout = rootView.findViewById(R.id.offer_container);

        // Reads provider and flowStrategy, which LinkPaymentActivity.onCreate sets before the
        // pager adapter exists.
        logoView.setImageResource(activity.provider.getIconResId());
        descriptionText.setText(rootView.getContext().getString(R.string.link_payment_description, activity.provider.getDisplayName()));
        continueButton.setOnClickListener(continueClickListener);
        // Let the flow strategy set up this page
        activity.flowStrategy.showOtpStep(rootView);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Ignored before attach, when activity is still null; the setup call in onCreateView
        // covers the first display.
        if (isVisibleToUser && activity != null)
            activity.flowStrategy.showOtpStep(rootView);
    }
}
