/*
 * Full-screen, transparent dialog listing an offer's activation rows under a summary line.
 * onCreateView reads an OfferData from the "offerList" argument and copies its activation details
 * into the list the ActivationOfferAdapter already holds. It then refreshes the table, and if any
 * detail is active it writes the total of all amounts and the row count into the offer text. The
 * header names the first recent location from PreferenceStore when one exists. show() commits its
 * own transaction allowing state loss and swallows IllegalStateException, so a failed commit
 * leaves no dialog and reports nothing.
 */
package com.torsalix.bbinstant.ui.machine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import java.util.ArrayList;

public class ActivationOfferDialogFragment extends DialogFragment implements View.OnClickListener {

    public LinearLayout closeButton;
    public RecyclerView offerTable;
    public ActivationOfferAdapter offerAdapter;
    public ArrayList offerList;
    public TextView offerText, tcLocationText;

    public ActivationOfferDialogFragment() {
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            // Only the close button is registered with this listener.
            getDialog().dismiss();
        }
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.layout_offer_dialog, container, false);
        closeButton = rootView.findViewById(R.id.dialog_closeBtn);

        ImageView offerLayout = rootView.findViewById(R.id.offer_layout);
        offerText = rootView.findViewById(R.id.offer_text);
        tcLocationText = rootView.findViewById(R.id.offer_tc_location);

        offerTable = rootView.findViewById(R.id.offer_table_rv);

        // The adapter keeps a reference to this list, so the addAll below is what fills the table.
        offerList = new ArrayList();
        offerAdapter = new ActivationOfferAdapter(offerList, getContext());
        RecyclerView.LayoutManager linearLayoutManager =

                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        offerTable.setLayoutManager(linearLayoutManager);
        offerTable.setItemAnimator(new DefaultItemAnimator());
        offerTable.setAdapter(offerAdapter);
        closeButton.setOnClickListener(this);

        // The first recent location is cast to Location, so the store's list must hold Location
        // objects.
        if(!PreferenceStore.getLocationStore().getRecentLocations().isEmpty()){
            String tc_header= getString(R.string.offer_tc_location,((Location) PreferenceStore.getLocationStore().getRecentLocations().get(0)).getName());
            tcLocationText.setText(tc_header);
        }

        // Arguments must carry a Serializable OfferData under "offerList"; with no arguments, this
        // line throws NullPointerException.
        OfferData offerData = (OfferData) getArguments().getSerializable("offerList");
        offerList.addAll(offerData.getActivationDetails());
        offerAdapter.notifyDataSetChanged();

        // The text is rewritten once per active detail with the same total, so several active rows
        // give the same result as one. For example, amounts 10, 20 and 30 with any active row give
        // a total of 60 and a count of 3.
        for (OfferData.ActivationDetail activationDeatail : offerData.getActivationDetails()) {
            if (activationDeatail.getIsActive()) {

                int offerPrice = 0;
                for (int i = 0; i < offerList.size(); i++) {
                    offerPrice += ((OfferData.ActivationDetail) offerList.get(i)).getAmount().intValue();
                }

                offerText.setText(getString(R.string.get_offer, getText(R.string.rupee_symbol), String.valueOf(offerPrice), String.valueOf(offerList.size())));

            }
        }

        return rootView;


    }





    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            // Runs after super.onStart() has shown the dialog, replacing the default dialog size
            // with full screen and a see-through background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @NonNull String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }
    }
}
