/*
 * Hosts the login flow in one fragment container, starting with PreLoginFragment on a fresh
 * launch. On creation, and again whenever a new intent reaches the running instance, it checks the
 * current intent for an error description and shows it in a dialog. The dialog check always reads
 * getIntent(), so onNewIntent must replace the stored intent before calling it. Autofill is turned
 * off for the whole window on platforms that support it.
 */
package com.torsalix.bbinstant.ui.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.login.prelogin.PreLoginFragment;
import com.google.android.material.button.MaterialButton;

/**
 * Hosts the login screens in a single container and shows an error dialog when the intent that
 * started it, or the latest one to reach it, carries a non-empty "error_description" extra.
 */
public class LoginActivity extends BaseActivity {
  public static final int DEFAULT_MODE = 0;

  @Override public final void onBackPressed() {
    super.onBackPressed();
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setImportantForAutofill exists only from API 26, so the call is kept behind this check and
    // done through PlatformCompat.
    if (Build.VERSION.SDK_INT >= 26) {
      PlatformCompat.excludeFromAutofill(getWindow().getDecorView());
    }
    setContentView(R.layout.fragment_container);

    // When the activity is recreated, the fragment manager restores the screen that was showing;
    // replacing it here would throw the user back to PreLoginFragment.
    if (savedInstanceState == null) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      final Fragment fragment = new PreLoginFragment();
      transaction.replace(R.id.container, fragment, null);
      // Unlike commit(), this does not throw if the activity state has already been saved; the
      // transaction may then be lost on restore.
      transaction.commitAllowingStateLoss();
    }
    // This also runs after recreation, so the dialog shows again after, for example, a rotation,
    // as long as the intent still carries the extra.
    showAuthErrorDialog();
  }

  @Override public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Checks again when an intent reaches the existing instance; the new intent becomes
    // getIntent(), which the check reads.
    setIntent(intent);
    showAuthErrorDialog();
  }

  public final void showAuthErrorDialog() {
    // A null intent or a missing or empty extra means there is nothing to report, so no dialog is
    // built.
    if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("error_description"))) {
      return;
    }
    // The view is inflated without a parent because the AlertDialog supplies its own container
    // once setView is called.
    @SuppressLint("InflateParams")
    final View dialogView =
        LayoutInflater.from(this).inflate(R.layout.dialog_auth_error, null);
    final AlertDialog deliverChangeDialog = new AlertDialog.Builder(this).create();
    TextView tvDesc = dialogView.findViewById(R.id.tvDesc);
    tvDesc.setText(getIntent().getStringExtra("error_description"));
    MaterialButton ok = dialogView.findViewById(R.id.btnOk);
    ok.setOnClickListener(new ClickActionListener(deliverChangeDialog, 12));
    deliverChangeDialog.setView(dialogView);
    deliverChangeDialog.show();
  }
}
