package com.torsalix.bbinstant.ui.referral;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks a new user for the referral code that brought them. The answer is handled by
 * DispatchingConsumer (type 11): an accepted code marks the user as returning and closes the
 * dialog, a refused one counts an attempt. Skip closes it at once. However it closes, listener is
 * told: a RefreshListener is refreshed, a ReferralActionListener opens the machine screen.
 */
public class ReferralVerificationDialog extends DialogFragment {

    /**
     * Set by the host before show; a RefreshListener or a ReferralActionListener.
     */
    public Object listener;
    /**
     * Codes tried so far and the most allowed.
     */
    public int attempted = 0;
    public final int attempts = 3;

    public EditText codeInput;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_referral_verification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput = view.findViewById(R.id.edit_referral_code);
        Button verifyButton = view.findViewById(R.id.btn_verify_referral);
        Button skipButton = view.findViewById(R.id.btn_skip_referral);
        verifyButton.setOnClickListener(v -> verify());
        skipButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * Sends the typed code, unless it is empty or every attempt is used up.
     */
    public void verify() {
        if (attempted >= attempts) {
            Toast.makeText(requireContext(), R.string.referral_attempts_exhausted, Toast.LENGTH_LONG).show();
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeInput.setError(getString(R.string.referral_code_empty));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("referralCode", code);
        ReferralService service = CloudClient.getInstance().retrofit.create(ReferralService.class);
        disposables.add(service.activateReferralCode("Bearer " + PreferenceStore.getInstance().getAccessToken(), body)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new DispatchingConsumer(this, 11), error -> showError((Throwable) error)));
    }

    private void showError(Throwable error) {
        if (getContext() == null) {
            return;
        }
        int message = error instanceof IOException ? R.string.no_internet : R.string.something_went_wrong;
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener instanceof RefreshListener) {
            ((RefreshListener) listener).refresh();
        } else if (listener instanceof ReferralActionListener) {
            ((ReferralActionListener) listener).showMachineFragment();
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
