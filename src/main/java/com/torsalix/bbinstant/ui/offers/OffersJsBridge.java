/*
 * Object handed to page script. Its one JavaScript-callable method shows a short fixed toast using
 * the context given at construction.
 */
package com.torsalix.bbinstant.ui.offers;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public final class OffersJsBridge
{
    public final Context context;

    public OffersJsBridge(Context context)
    {
        super();
        this.context = context;
    }

    @JavascriptInterface
    public void toast()
    {
        Toast.makeText(context, "Tosty toast", Toast.LENGTH_SHORT).show();
    }
}
