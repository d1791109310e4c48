/*
 * Shows the details of one recharge offer from the intent extra "data", using the same
 * activity_offer_detail layout and view ids as the payment-offer screen. The title and description
 * fall back to empty strings when the extra is null. The terms and steps sections each switch only
 * their header's visibility according to whether the text is present. The close icon is wired to
 * ClickActionListener with action code 1.
 */
package com.torsalix.bbinstant.core.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.BaseActivity;

public class RechargeOfferDetailActivity extends BaseActivity
{
    public static final int CLOSE_ACTION = 0;

    public TextView titleView;
    public TextView descriptionView;
    public TextView tncView;
    public TextView howToUseView;
    public ImageView closeIcon;
    public TextView howToUseHeader;
    public TextView tncHeader;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_offer_detail);

        this.titleView = this.findViewById(R.id.text_main);
        this.descriptionView = this.findViewById(R.id.text_description);
        this.tncView = this.findViewById(R.id.text_tnc);
        this.howToUseView = this.findViewById(R.id.text_howto_use);
        this.closeIcon = this.findViewById(R.id.ic_close);
        this.howToUseHeader = this.findViewById(R.id.tv_header_howtouse);
        this.tncHeader = this.findViewById(R.id.tv_header_tnc);

        Intent intent = this.getIntent();
        OfferData.RechargeOffers data = (OfferData.RechargeOffers) intent.getSerializableExtra("data");

        // A null extra only protects these two views. The section checks below call getters on
        // data without a check, so a RechargeOffers must be supplied.
        this.titleView.setText(StringUtils.unescapeNewlines(data!=null?data.getSub_title():""));
        this.descriptionView.setText(StringUtils.unescapeNewlines(data!=null?data.getDescription():""));

        // Only the header's visibility changes here. The body view keeps whatever visibility the
        // layout gives it, and is simply left without text when the string is null or empty.
        if (data.getTermsAndCondition()!=null && !data.getTermsAndCondition().isEmpty()){
            this.tncView.setText(StringUtils.unescapeNewlines(data.getTermsAndCondition()));
            this.tncHeader.setVisibility(View.VISIBLE);
        }
        else {
            this.tncHeader.setVisibility(View.GONE);
        }


        if (data.getStepsToUse()!=null && !data.getStepsToUse().isEmpty()){
            this.howToUseView.setText(StringUtils.unescapeNewlines(data.getStepsToUse()));
            this.howToUseHeader.setVisibility(View.VISIBLE);
        }
        else {
            this.howToUseHeader.setVisibility(View.GONE);
        }

        // This passes action code 1, not CLOSE_ACTION (0). ClickActionListener decides what each
        // code does.
        this.closeIcon.setOnClickListener(new ClickActionListener(this, 1));
    }

}
