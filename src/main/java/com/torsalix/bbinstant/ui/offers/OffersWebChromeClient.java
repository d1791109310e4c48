package com.torsalix.bbinstant.ui.offers;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The mode selects the behaviour. The offers screen passes 0, which keeps the default alert and
 * console handling.
 */
public final class OffersWebChromeClient extends WebChromeClient
{
    public final int mode;

    public OffersWebChromeClient(int mode)
    {
        this.mode = mode;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        switch (mode)
        {
            // Mode 1 came from the Paytm SDK's web client, which only took an empty lock on its
            // utility class here; it now behaves like the default.
            case 1:
                return super.onJsAlert(view, url, message, result);
            default:
                return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        switch (mode)
        {
            // Mode 2 returns true, so console messages are marked handled and not passed to the
            // default handler.
            case 2:
                consoleMessage.message();
                return true;
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }
}
