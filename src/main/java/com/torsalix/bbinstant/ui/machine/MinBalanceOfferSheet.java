/*
 * Bottom sheet that shows progress toward a minimum-balance offer, counted in transaction days.
 * The arguments of the shared object from getInstance() must hold a Serializable
 * MinBalanceOfferData under "dmb_data". onCreateView reads that data before onViewCreated uses it
 * for the header texts and for a MachineMinBalanceAdapter list. Text templates come from
 * PreferenceStore app settings, and onCreateDialog attaches a MinBalanceSheetShowListener.
 * onDestroy clears the shared reference, so the next getInstance() builds a new sheet.
 */
package com.torsalix.bbinstant.ui.machine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public class MinBalanceOfferSheet extends BottomSheetDialogFragment {
    /**
     * getInstance reuses this one object until it is destroyed, so its arguments and fields persist between showings.
     */
    public static MinBalanceOfferSheet instance;
    public Context context;
    public MinBalanceOfferData offerData;
    public LottieAnimationView animationView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.rcl_min_balance_offer);
        Button btnConfirmation = view.findViewById(R.id.btn_sheet_min_balance_offer);
        TextView tvOfferMessage = view.findViewById(R.id.tv_min_balance_offer_msg);
        TextView tvUnlockingMessage = view.findViewById(R.id.tv_min_balance_unlock_msg);
        ImageView ivBack = view.findViewById(R.id.iv_min_balance_sheet_back);
        animationView = view.findViewById(R.id.lotteAnimStates);

        // Days left is dmbDays minus userTransactionDays; for example, 7 and 5 give 2. Both
        // getters must return non-null numbers.
        int numberOfDaysLeft = (offerData.getDmbDays().intValue() - offerData.getUserTransactionDays().intValue());
        // Completion needs exact equality, so a transaction count above dmbDays falls into the
        // locked branch with a negative days-left value.
        boolean isDMBCompleted = offerData.getDmbDays().intValue() == offerData.getUserTransactionDays().intValue();

        if (isDMBCompleted) {
            String unlockingMsg = PreferenceStore.getInstance().getAppSettings().getEnjoyDmbText();
            tvUnlockingMessage.setText(unlockingMsg);
            String offerUnlockedMessage = PreferenceStore.getInstance().getAppSettings().getDmbUnlockedText();
            // The unlocked template is formatted with numberOfDaysLeft, which is 0 here because
            // the two counts are equal.
            tvOfferMessage.setText(String.format(offerUnlockedMessage, numberOfDaysLeft));

        } else {
            String unlockingMsg = PreferenceStore.getInstance().getAppSettings().getDmbLockedContinueText();
            tvUnlockingMessage.setText(unlockingMsg);
            // Only this branch sets a grey colour; on a new view the unlocked branch keeps the
            // layout's colour.
            tvUnlockingMessage.setTextColor(Color.parseColor("#8F8F8F"));
            String offerMessage = offerData.getDmbHeaderMessage();
            // Exactly one day left swaps in the singular template; for example, 7 and 6 give 1.
            if (numberOfDaysLeft == 1) {
                offerMessage = PreferenceStore.getInstance().getAppSettings().getDmbHeaderMessageSingular();
            }
            tvOfferMessage.setText(String.format(offerMessage, numberOfDaysLeft));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        final MachineMinBalanceAdapter adapter = new MachineMinBalanceAdapter();
        // Maps a 1-based day number to its ordinal word, and only days 1 to 10 have entries. The
        // adapter receives this same map before it is filled, so the later puts are visible to it.
        HashMap<Integer, String> dayNames = new HashMap<>();
        adapter.dayLabels = dayNames;
        adapter.minBalanceData = offerData;
        dayNames.put(1, "First");
        dayNames.put(2, "Second");
        dayNames.put(3, "Third");
        dayNames.put(4, "Fourth");
        dayNames.put(5, "Fifth");
        dayNames.put(6, "Sixth");
        dayNames.put(7, "Seventh");
        dayNames.put(8, "Eighth");
        dayNames.put(9, "Ninth");
        dayNames.put(10, "Tenth");
        recyclerView.setAdapter(adapter);


        // Confirm and back both only dismiss the sheet.
        btnConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MinBalanceOfferSheet.this.dismiss();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MinBalanceOfferSheet.this.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here, so destroying an older sheet
        // does not drop a newer one.
        if (instance == this)
            instance = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The listener receives this fragment, so it can act on the sheet once the dialog is
        // shown.
        dialog.setOnShowListener(new MinBalanceSheetShowListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated uses offerData; missing arguments throw
        // NullPointerException.
        offerData = (MinBalanceOfferData) getArguments().getSerializable("dmb_data");
        return inflater.inflate(R.layout.layout_min_balance_offer, container, false);
    }

    /**
     * Creates the shared instance on the first call and returns that same object until it is destroyed.
     */
    public static MinBalanceOfferSheet getInstance() {
        if (instance == null)
            instance = new MinBalanceOfferSheet();
        return instance;
    }

}
