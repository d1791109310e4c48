/*
 * Opens, in a JavaScript-enabled WebView, the redirect URL held by the ZetaResponseData serialized
 * into the "zeta_data" extra, with navigation handled by an ActivityWebViewClient built with
 * action 0.
 */
package com.torsalix.bbinstant.core.payments.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.entity.ZetaResponseData;
import com.torsalix.bbinstant.ui.BaseActivity;

public class ZetaActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;
  public WebView webView;
  public ActivityWebViewClient webViewClient;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zeta);

    ZetaResponseData zetaResponseData =
        (ZetaResponseData) getIntent().getSerializableExtra("zeta_data");

    webView = findViewById(R.id.webview_zeta);
    webViewClient = new ActivityWebViewClient(this, 0);

    webView.getSettings().setJavaScriptEnabled(true);
    // The client is attached before loadUrl so it also sees the first navigation.
    webView.setWebViewClient(webViewClient);

    webView.loadUrl(zetaResponseData.getRedirectUserTo());
  }
}
