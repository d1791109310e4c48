/*
 * Shows the details of one payment offer passed in through the launching intent under the key
 * "data". onCreate binds the views of activity_offer_detail, then puts the offer's subtitle and
 * description, with escaped newlines converted, into the title and description views. The terms
 * and the how-to-use sections are each shown or hidden as a header-and-body pair, depending on
 * whether that text is present. The close icon hands action code 0 to ClickActionListener.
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

public class OfferDetailActivity extends BaseActivity
{
    /**
     * Action code passed to ClickActionListener for the close icon.
     */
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
        // The intent must carry an OfferData.PaymentOffer under "data". The getters below are
        // called on it with no null check.
        OfferData.PaymentOffer data = (OfferData.PaymentOffer) intent.getSerializableExtra("data");

        this.titleView.setText(StringUtils.unescapeNewlines(data.getSubTitle()));
        this.descriptionView.setText(StringUtils.unescapeNewlines(data.getDescription()));

        // A null or empty string hides both the header and the body, so a header never shows
        // without its text. For example, "" gives GONE on both views.
        if (data.getTermsAndCondition()!=null && !data.getTermsAndCondition().isEmpty()){
            this.tncView.setText(StringUtils.unescapeNewlines(data.getTermsAndCondition()));
            this.tncHeader.setVisibility(View.VISIBLE);
            this.tncView.setVisibility(View.VISIBLE);
        }
        else {
            this.tncHeader.setVisibility(View.GONE);
            this.tncView.setVisibility(View.GONE);
        }


        // Same rule for the steps-to-use section: a header and its body are shown or hidden
        // together.
        if (data.getStepsToUse()!=null && !data.getStepsToUse().isEmpty()){
            this.howToUseView.setText(StringUtils.unescapeNewlines(data.getStepsToUse()));
            this.howToUseHeader.setVisibility(View.VISIBLE);
            this.howToUseView.setVisibility(View.VISIBLE);
        }
        else {
            this.howToUseHeader.setVisibility(View.GONE);
            this.howToUseView.setVisibility(View.GONE);
        }

        this.closeIcon.setOnClickListener(new ClickActionListener(this, CLOSE_ACTION));
    }

}
