/*
 * Runs the Sodexo meal card web flow. The intent's payload type picks either registration by
 * mobile number or a TPIN debit of priceToDebit, each run as an Rx Single while a progress dialog
 * shows. ZetaSodexoResultConsumer loads the returned URL into the WebView. ZetaSodexoWebViewClient
 * then watches the page's redirects to confirm the result, set the activity result and finish.
 * Every subscription goes into disposables, which onDestroy clears.
 */
package com.torsalix.bbinstant.core.payments.activity;

import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoDebitOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoRepository;
import com.torsalix.bbinstant.ui.BaseActivity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public class ZetaSodexoActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  public WebView webView;
  public ZetaSodexoWebViewClient webViewClient;
  public final ZetaSodexoRepository repository = new ZetaSodexoRepository();
  public ProgressDialog progressDialog;
  /**
   * Stays empty when no type is supplied; then neither branch below runs and nothing is loaded.
   */
  public String payloadType;
  public double priceToDebit;
  /**
   * Package-private so ZetaSodexoWebViewClient can add its confirmation requests to the same set.
   */
  final CompositeDisposable disposables = new CompositeDisposable();


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sodexo);

    setTitle("Sodexo Meal Card");

    webViewClient = new ZetaSodexoWebViewClient(this);

    webView = findViewById(R.id.sodexo_webview);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(webViewClient);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait..");

    payloadType = "";

    if (getIntent() != null
        && getIntent().getExtras() != null
        && getIntent().getExtras().getString("ZETA_SDXO_PAYLOAD_TYPE") != null) {
      payloadType = getIntent().getExtras().getString("ZETA_SDXO_PAYLOAD_TYPE");
    }

    // A zero extra is skipped, which leaves priceToDebit at its default 0.0, so the outcome is the
    // same.
    if (getIntent() != null
        && getIntent().getExtras() != null
        && getIntent().getExtras().getDouble("ZETA_SDXO_PRICE_TO_DEBIT") != 0) {
      priceToDebit = getIntent().getExtras().getDouble("ZETA_SDXO_PRICE_TO_DEBIT");
    }

    if (payloadType.equals("ZETA_SDXO_PAYLOAD_TYPE_REG")) {
      String mobileNumber =
          getIntent().getExtras().getString("ZETA_SDXO_MOBILE_NUMBER");
      // Consumer action 2 loads the redirect URL from the JSON response; action 3 only dismisses
      // the dialog on error.
      disposables.add(Single.create(new ZetaSodexoOnSubscribe(repository, mobileNumber, 2)).compose(new SingleSchedulerTransformer(1))
          .subscribe(
              new ZetaSodexoResultConsumer(this, 2),
              new ZetaSodexoResultConsumer(this, 3)));
      progressDialog.show();
    } else if (payloadType.equals("ZETA_SDXO_PAYLOAD_TYPE_TPIN")) {
      // Consumer action 4 loads the returned URL when it is non-empty; action 5 only dismisses the
      // dialog on error.
      disposables.add(Single.create(new ZetaSodexoDebitOnSubscribe(repository, priceToDebit)).compose(new SingleSchedulerTransformer(1))
          .subscribe(
              new ZetaSodexoResultConsumer(this, 4),
              new ZetaSodexoResultConsumer(this, 5)));
      progressDialog.show();
    }
  }

  @Override
  protected void onDestroy() {
    // Disposing pending requests here keeps their consumers from touching the destroyed activity's
    // views.
    disposables.clear();
    super.onDestroy();
  }
}
