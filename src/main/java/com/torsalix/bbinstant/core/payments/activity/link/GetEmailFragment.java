/*
 * Builds the pager page that shows the provider's logo and description and a spinner of employer
 * domains, then hands the inflated view to the activity's flow strategy through showEmailStep. The
 * host activity is captured on attach and again on view creation. The strategy call runs once at
 * setup and again each time the page becomes the visible one. The spinner starts empty, and
 * ResponseConsumer later fills its adapter with the list from an Employer response and refreshes
 * it.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.payments.entity.Employer;

import java.util.ArrayList;
import java.util.List;

public class GetEmailFragment extends Fragment {

    public LinkPaymentActivity activity;
    public View rootView;
    public Button continueButton;
    public Spinner emailSpinner;
    public EditText phoneInput;
    public TextView descriptionText;
    public final ClickActionListener continueClickListener = new ClickActionListener(this, 2);
    public SpinnerAdapter spinnerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be a LinkPaymentActivity; any other activity throws
        // ClassCastException.
        activity = (LinkPaymentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_get_email, container, false);
        activity = (LinkPaymentActivity) getActivity();

        continueButton = rootView.findViewById(R.id.btn_continue);
        emailSpinner = rootView.findViewById(R.id.spinner);
        phoneInput = rootView.findViewById(R.id.et_phone);
        descriptionText = rootView.findViewById(R.id.text_description);
        ImageView logoView = rootView.findViewById(R.id.logo);
        LinearLayout offerLayout = rootView.findViewById(R.id.offer_container);

        // Reads provider and flowStrategy, which LinkPaymentActivity.onCreate sets before it
        // creates the pager adapter that adds this page.
        logoView.setImageResource(activity.provider.getIconResId());
        descriptionText.setText(rootView.getContext().getString(R.string.link_payment_description, activity.provider.getDisplayName()));
        continueButton.setOnClickListener(continueClickListener);

        // A new adapter is made on every view creation, so employers loaded into an earlier
        // adapter are not carried over.
        spinnerAdapter = new SpinnerAdapter();
        emailSpinner.setAdapter(spinnerAdapter);
        // Let the flow strategy set up this page
        activity.flowStrategy.showEmailStep(rootView);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check skips hints that arrive before onAttach, such as one sent while the
        // transaction adding this fragment is still pending; onCreateView then does the first
        // setup itself.
        if (isVisibleToUser && activity != null)
            activity.flowStrategy.showEmailStep(rootView);
    }

    public static class SpinnerAdapter extends BaseAdapter {
        /**
         * ResponseConsumer kind 4 replaces this list as a whole rather than appending to it.
         */
        public List<Employer.List> employers = new ArrayList<>();

        @Override
        public int getCount() {
            return employers.size();
        }

        @Override
        public Object getItem(int i) {
            return employers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell employers apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews built in code, so a recycled convertView is one of these
            // and casts back to TextView.
            if (convertView == null) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding stays at 30 by 15 raw pixels on every screen, while the 12 sp text size
                // scales with density and font size.
                view.setPadding(30, 15, 30, 15);
                view.setTextSize(12);
                view.setTextColor(parent.getContext().getResources().getColor(R.color.primary_text_color_dark));
                view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                view.setTypeface(view.getTypeface(), Typeface.BOLD);

                convertView = view;
            }
            TextView txtView = (TextView) convertView;

            txtView.setText(employers.get(position).getDomain());

            return txtView;
        }
    }
}
