/*
 * Bottom sheet offering a Play Store rating after a successful post with rating 4 or 5.
 * NewFeedbackActivity.onFeedbackPosted shows it with cancel disabled and its listener set to the
 * activity. It inflates dialog_playstore_rating and wires its two buttons.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;

public class PlayStoreRatingDialogFragment extends BaseBottomSheetDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_playstore_rating, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvRateNow = view.findViewById(R.id.tvRateNow);
        TextView tvNotNow = view.findViewById(R.id.tvNotNow);
        // Not Now dismisses and ends the feedback flow, as Leave does on the exit dialog.
        tvNotNow.setOnClickListener(new FeedbackDialogClickListener(this, 1));
        // Rate Now is handed to ClickActionListener rather than FeedbackDialogClickListener, so
        // the tvRateNow case in that class does not handle this button.
        tvRateNow.setOnClickListener(new ClickActionListener(this, 7));
    }
}
