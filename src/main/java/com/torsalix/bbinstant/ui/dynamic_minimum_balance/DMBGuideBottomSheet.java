/*
 * Shows a bottom sheet built from a MinBalanceOfferData passed in its arguments under "dmb_data".
 * onCreateView stores that data before onViewCreated uses it. onViewCreated then wires three
 * GuideClickListener instances and builds the message text. That text combines the settings text
 * from PreferenceStore, a word picked from the text_nums array by the offer's day count, and a
 * trailing "Know more..." styled by DmbLinkSpan.
 */
package com.torsalix.bbinstant.ui.dynamic_minimum_balance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DMBGuideBottomSheet extends BottomSheetDialogFragment {

    public static DMBGuideBottomSheet instance;
    public MinBalanceOfferData offerData;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be set and hold "dmb_data": a missing bundle throws here, and a missing
        // entry leaves offerData null, which then fails in onViewCreated.
        offerData = (MinBalanceOfferData) args.getSerializable("dmb_data");
        return inflater.inflate(R.layout.bottom_sheet_dmb_guide, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView closeIcon = view.findViewById(R.id.iv_dmb_guide_close);
        TextView info2 = view.findViewById(R.id.tv_dmb_sheet_text2);
        Button addRechargeMethodButton = view.findViewById(R.id.btn_dmb_guide_add_payment);

        addRechargeMethodButton.setOnClickListener(new GuideClickListener(this, 0));
        closeIcon.setOnClickListener(new GuideClickListener(this, 1));

        String[] textNumbers = getResources().getStringArray(R.array.text_nums);
        String bottomSheetText = PreferenceStore.getInstance().getAppSettings().getDmbBottomSheetText();
        // getDmbDays must be non-null and a valid index into text_nums; for example 3 picks
        // textNumbers[3]. The suffix is appended before formatting, so any % in the settings text
        // is read as a format specifier, and the first specifier receives the picked word.
        String sourceString = String.format(bottomSheetText + " Know more...", textNumbers[offerData.getDmbDays()]);

        // creating the span
        SpannableString spannableString = new SpannableString(sourceString);
        DmbLinkSpan span = new DmbLinkSpan();
        info2.setOnClickListener(new GuideClickListener(this, 2));

        // span runs from "Know more..." to the end of the text
        spannableString.setSpan(span, sourceString.indexOf("Know more..."), sourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        info2.setText(spannableString);
        // LinkMovementMethod lets the span receive touches, but the span's onClick is empty, so
        // opening the offer details rests on the type 2 listener set on this TextView.
        info2.setMovementMethod(LinkMovementMethod.getInstance());
        info2.setHighlightColor(Color.RED);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);

    }
}
