package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.widget.Button;

import com.torsalix.bbinstant.R;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the Buy button of the product detail dialog in step with the machine connection. The
 * dialog enables it while buying is possible, and a lost socket connection disables it
 * (DispatchingConsumer 8 on the connection bus).
 */
public final class BuyButtonController {
    public Button button;
    public Context context;
    public Disposable disposable;

    public void setBuyEnabled(boolean enabled) {
        button.setEnabled(enabled);
        button.setTextColor(context.getResources().getColor(enabled ? R.color.colorPrimary : R.color.secondary_text_color));
    }
}
