/*
 * Shows a bottom sheet that invites the user to add money. It inflates the low-balance discovery
 * layout and fills its title and description from the app settings. The add-money row, the
 * add-money button and the close icon each get a RecommendAlertClickListener, with codes 0, 1 and
 * 2.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RecommendAlertSheet extends BottomSheetDialogFragment {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.layout_low_balance_discovery, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout ll_discov_add_money = view.findViewById(R.id.ll_discov_add_money);
        ImageView iv_sheet_close = view.findViewById(R.id.iv_discov_sheet_close);
        Button btn_discov_add_money = view.findViewById(R.id.btn_discov_add_money);

         TextView tv_discov_title = view.findViewById(R.id.tv_discov_title);
         // Title and description are read from the app settings each time the view is created.
         tv_discov_title.setText(PreferenceStore.getInstance().getAppSettings().getNudgePopupTitle());

         TextView tv_discov_desc = view.findViewById(R.id.tv_discov_desc);
         tv_discov_desc.setText(PreferenceStore.getInstance().getAppSettings().getNudgePopupDesc());

        ll_discov_add_money.setOnClickListener(new RecommendAlertClickListener(this, 0));
        btn_discov_add_money.setOnClickListener(new RecommendAlertClickListener(this, 1));
        iv_sheet_close.setOnClickListener(new RecommendAlertClickListener(this, 2));
    }
}
