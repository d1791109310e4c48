/*
 * Shows the signed-in user's referral code on a navigation screen and lets the user share it
 * through the system share sheet. onViewCreated checks the code once, when the view is created. A
 * missing user, an empty code or "NA" shows an unavailable message and disables the button. Any
 * other code is shown, and the button calls shareCode, which puts the code into a text/plain send
 * intent.
 */
package com.torsalix.bbinstant.ui.referral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

/**
 * Refer-a-friend screen: shows the user's own referral code and shares it. It marks nav_referral
 * as the selected menu item.
 */
public class FragmentReferral extends NavigationFragment {
    public TextView codeView;
    public Button shareButton;
    /**
     * Set in onViewCreated and read by shareCode. It is wired to the button only when it holds a
     * usable code.
     */
    public String referralCode;

    @Override
    public int getSelectedMenuId() {
        return R.id.nav_referral;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_referral, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.referral_title));
        codeView = view.findViewById(R.id.text_referral_code);
        shareButton = view.findViewById(R.id.btn_share_referral);

        UserEntity entity = PreferenceStore.getInstance().getUser();
        // The stored entity or its inner user can each be null, so both are checked and the code
        // falls back to null.
        referralCode = entity != null && entity.getUser() != null ? entity.getUser().getReferalCode() : null;
        // Without a code there is nothing to share.
        if (TextUtils.isEmpty(referralCode) || "NA".equals(referralCode)) {
            codeView.setText(R.string.referral_code_unavailable);
            shareButton.setEnabled(false);
        } else {
            codeView.setText(referralCode);
            shareButton.setEnabled(true);
            // The listener is attached only in this branch, so the button never shares a null or
            // "NA" code.
            shareButton.setOnClickListener(v -> shareCode());
        }
    }

    public void shareCode() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_message, referralCode));
        // createChooser makes the system show its app picker every time instead of a remembered
        // default.
        startActivity(Intent.createChooser(intent, getString(R.string.referral_share_title)));
    }
}
