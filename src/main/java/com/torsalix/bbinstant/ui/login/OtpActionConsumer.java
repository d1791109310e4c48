/*
 * Rx Consumer tied to a LoginOtpFragment, where kind picks one of three actions for the event it
 * receives. Resend clears the OTP field and disables the resend button, then sends a resendOtp
 * request carrying the saved refId. Its success goes to OtpRequestConsumer kind 0 and its errors
 * go to MachineEventConsumer. Verify builds a "user" JSON object from the OTP, the phone, the
 * device profile name, the first Google account, ANDROID_ID and app data. It posts this with
 * registerUser, and VerifyConsumer kinds 0 and 1 take the result. Both requests share the "refId"
 * preference and the presenter's disposables.
 */
package com.torsalix.bbinstant.ui.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.utils.KeyboardUtils;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.login.enitity.OtpData;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class OtpActionConsumer implements Consumer{
  public final int kind;
  public final LoginOtpFragment fragment;
  
  public OtpActionConsumer(LoginOtpFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  /**
   * The emitted value is never read; only kind decides what happens.
   */
  @Override public final void accept(Object obj) {
    // 0: resend OTP, 1: verify OTP, otherwise: go back
    switch(this.kind) {
      case 0:
        LoginOtpFragment bbinstantFragment = this.fragment;
        bbinstantFragment.resendButton.setEnabled(false);
        KeyboardUtils.hideKeyboard(bbinstantFragment.requireActivity());
        bbinstantFragment.otpView.editText.setText((CharSequence) "");
        bbinstantFragment.progressBar.setVisibility(View.VISIBLE);
        LoginPresenter loginPresenter = bbinstantFragment.presenter;
        // Spaces are removed only for resend, e.g. "98765 43210" becomes "9876543210"; the verify
        // branch sends phoneNumber unchanged.
        String phoneNumber = bbinstantFragment.phoneNumber.replace(" ", "");
        Objects.requireNonNull(loginPresenter);
        PlowUtils.Debug.logLogin("Resend OTP clicked ");
        LoginView loginView = loginPresenter.view;
        loginView.setState(1);
        // OtpRequestConsumer stores refId after every successful send or resend, so this is the
        // reference from the latest one.
        String refId = PreferenceStore.getInstance().getString("refId");
        PlowUtils.Debug.logLogin("Resend OTP - attempt");
        PlowUtils.Login.trackLogin(4, phoneNumber);
        OtpData otpData = new OtpData();
        otpData.setRefId(refId);
        // On success, OtpRequestConsumer kind 0 stores the new refId and sets state 2. The
        // subscription is kept in the presenter's disposables.
        loginPresenter.disposables.add(loginPresenter.loginRepository.loginService.resendOtp(loginPresenter.bearerToken, "BB-Instant-Android", otpData, phoneNumber).compose(new SingleSchedulerTransformer(1)).subscribe(new OtpRequestConsumer(loginPresenter, 0), new MachineEventConsumer(3, loginPresenter, refId)));
        return;
      case 1:
        LoginOtpFragment fragment = this.fragment;
        KeyboardUtils.hideKeyboard(fragment.requireActivity());
        fragment.progressBar.setVisibility(View.VISIBLE);
        String text = fragment.otpView.getText();
        // A null OTP text throws here, before any state change or request.
        Objects.requireNonNull(text);
        String otp = text.trim();
        LoginPresenter presenter = fragment.presenter;
        String phone = fragment.phoneNumber;
        Objects.requireNonNull(presenter);
        PlowUtils.Debug.logLogin("User clicked verify OTP, phone: " + phone);
        LoginView view = presenter.view;
        view.setState(1);
        PlowUtils.Login.trackLogin(1, phone);
        
        JsonObject userDetails = new JsonObject();
        
        String androidId = Settings.Secure.getString(view.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String carriedName = null;
        try {
          String profileName = null;
          Cursor cursorProfile = view.getContext().getContentResolver().query(
                  ContactsContract.Profile.CONTENT_URI, null, null, null, null);
          if( cursorProfile == null ) {
            carriedName = "NA";
          } else {
            try {
              if( cursorProfile.getCount() > 0 ) {
                cursorProfile.getColumnNames();
                cursorProfile.moveToFirst();
                profileName = cursorProfile.getString(cursorProfile.getColumnIndex("display_name"));
              }
              carriedName = profileName;
            } finally {
              cursorProfile.close();
            }
          }
        } catch( Exception e ) {
        }
  
        String accountName = null;
        try {
          AccountManager manager = AccountManager.get(view.getContext());
          Account[] gmailAccounts = null;
          Account account = null;
          try {
            // Takes the first account of type "com.google". Any exception here leaves account
            // null, which becomes "NA".
            gmailAccounts = manager.getAccountsByType("com.google");
            account = gmailAccounts.length > 0 ? gmailAccounts[0] : null;
          } catch( Exception e ) {
          }
          if( account == null ) {
            accountName = "NA";
          } else {
            accountName = gmailAccounts[0].name;
          }
        } catch( Exception e ) {
    
        }
        userDetails.addProperty("firstName",
                TextUtils.isEmpty(carriedName) ? "NA" : carriedName);
        userDetails.addProperty("lastName", "");
        // The key is profilePicUrl, but the value sent is the app version from
        // StringUtils.getAppVersion.
        userDetails.addProperty("profilePicUrl", StringUtils.getAppVersion(view.getContext()));
        userDetails.addProperty("phoneNo", phone);
        userDetails.addProperty("otp", otp);
        userDetails.addProperty("name", "");
        userDetails.addProperty("dateOfBirth", "1970-01-01");
        userDetails.addProperty("email",
                TextUtils.isEmpty(accountName) ? "NA" : accountName);
        userDetails.addProperty("appType", view.getContext().getString(R.string.app_type));
        // ANDROID_ID is sent under the "imei" key, or "NA" when it is null.
        userDetails.addProperty("imei", androidId != null ? androidId : "NA");
        userDetails.addProperty("refId",
                PreferenceStore.getInstance().getString("refId"));
        // VerifyConsumer kind 0 decrypts clientId and clientSecret when the returned user has
        // isClientDataEncrypted set.
        userDetails.add("isClientDataEncrypted", new JsonPrimitive(Boolean.TRUE));
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("user", userDetails);
        
        view.setState(1);
        PlowUtils.Debug.logLogin("OTP verification attempted. phone: " + phone);
        // Unlike resend, which uses presenter.bearerToken, this request is authorized with a token
        // taken from string resources.
        presenter.disposables.add(presenter.loginRepository.loginService.registerUser(
                "Bearer " + view.getContext().getString(R.string.long_live_token), "BB-Instant-Android",
                jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new VerifyConsumer(presenter, otp, phone, 0),
                new VerifyConsumer(presenter, otp, phone, 1)));
        // The verify button is disabled after the request is sent; nothing in this branch enables
        // it again.
        fragment.verifyButton.setEnabled(false);
        return;
      default:
        Fragment current = this.fragment;
        KeyboardUtils.hideKeyboard(current.requireActivity());
        // requireFragmentManager throws if the fragment is detached. popBackStack returns to the
        // previous login screen asynchronously.
        FragmentManager fragmentManager = current.requireFragmentManager();
        Objects.requireNonNull(fragmentManager);
        fragmentManager.popBackStack();
    }
  }
}
