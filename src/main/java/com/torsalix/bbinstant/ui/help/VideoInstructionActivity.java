/*
 * Activity that loads the video URL from stored app settings into a WebView with JavaScript
 * enabled, passing page events to PaymentWebViewClient with kind 2; without a URL it closes at
 * once.
 */
package com.torsalix.bbinstant.ui.help;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.PaymentWebViewClient;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BaseActivity;

public class VideoInstructionActivity extends BaseActivity{
    public WebView webView;
    /**
     * The screen's root; error snackbars are shown on it.
     */
    public View rootLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_instruction);
        rootLayout = findViewById(R.id.rootLayout);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient(this, 2));
        webView.setWebChromeClient(new WebChromeClient());

        String videoUrl = PreferenceStore.getInstance().getAppSettings().getVideoUrl();

        // Settings are read after the WebView is set up, and a null or empty URL finishes the
        // activity before anything loads.
        if (videoUrl == null || videoUrl.isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(videoUrl);
    }
}
