/*
 * Watches navigation in the Sodexo WebView to detect the end of the card flow. A URL that is not a
 * success and contains "FAILURE" or "failure" finishes the activity as canceled. A success URL
 * with a "q" query parameter sends that value once to the repository as a confirmation, for
 * registration or for TPIN with up to two retries, and the consumer then finishes the activity.
 * The requestStarted flag stops later success redirects from sending a second confirmation.
 */
package com.torsalix.bbinstant.core.payments.activity;

import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoRepository;

import io.reactivex.Single;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public final class ZetaSodexoWebViewClient extends WebViewClient {

  /**
   * Never reset, so one client instance sends at most one confirmation.
   */
  public boolean requestStarted = false;
  public final ZetaSodexoActivity activity;

  public ZetaSodexoWebViewClient(ZetaSodexoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    // Each page load dismisses the progress dialog unless the activity is already finishing.
    if (!activity.isFinishing()) {
      try {
        activity.progressDialog.dismiss();
      } catch (Exception e) {
        // ignore failures when dismissing the dialog
      }
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    activity.payloadType.equals("ZETA_SDXO_PAYLOAD_TYPE_REG");
    // Only all-lower or all-upper case matches. A URL containing both words counts as success,
    // and one that says "unsuccess" does not.
    if (!url.contains("SUCCESS") && !url.contains("success") || url.toLowerCase(Locale.ROOT).contains("unsuccess")) {
      activity.payloadType.equals("ZETA_SDXO_PAYLOAD_TYPE_REG");
      // A URL matching neither success nor failure, such as an intermediate page, falls through to
      // return false and loads normally.
      if (url.contains("FAILURE") || url.contains("failure")) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
      }
    } else {
      Uri uri = Uri.parse(url);
      String query = null;
      // Without a q parameter the success URL loads in the WebView like any other page.
      String rawQuery = uri.getQueryParameter("q");
      if (rawQuery != null) {
        // getQueryParameter already returns the decoded value
        query = rawQuery;
      }
      if (query != null) {
        // only send the confirmation once per page flow
        if (!requestStarted) {
          requestStarted = true;
          boolean isRegistration = activity.payloadType.equals("ZETA_SDXO_PAYLOAD_TYPE_REG");
          ZetaSodexoRepository repository = activity.repository;
          if (isRegistration) {
            // Action 0 finishes with OK or CANCELED from the Boolean result; action 1 cancels on
            // error.
            activity.disposables.add(Single.create(new ZetaSodexoOnSubscribe(repository, query, 1)).compose(new SingleSchedulerTransformer(1))
                .subscribe(
                    new ZetaSodexoResultConsumer(activity, 0),
                    new ZetaSodexoResultConsumer(activity, 1)));
          } else if (activity.payloadType.equals("ZETA_SDXO_PAYLOAD_TYPE_TPIN")) {
            // retry(2L) resubscribes up to two more times on error before action 7 cancels.
            activity.disposables.add(Single.create(new ZetaSodexoOnSubscribe(repository, query, 0)).retry(2L).compose(new SingleSchedulerTransformer(1))
                .subscribe(
                    new ZetaSodexoResultConsumer(activity, 6),
                    new ZetaSodexoResultConsumer(activity, 7)));
          }
        }
        // Returning true stops the WebView from loading the success URL while the confirmation
        // runs.
        return true;
      }
    }
    return false;
  }
}
