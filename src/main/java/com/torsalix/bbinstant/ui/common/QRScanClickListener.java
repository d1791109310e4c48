/*
 * Click handler for the scan screen's buttons. Mode 0 toggles the torch and any other mode
 * finishes the activity.
 */
package com.torsalix.bbinstant.ui.common;

import android.view.View;

public final class QRScanClickListener implements View.OnClickListener {

    public final QRScanActivity activity;
    public final int mode;

    public QRScanClickListener(final QRScanActivity activity, final int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // torchOn is not flipped here. It changes only when the barcode view reports the
                // new state through the activity's torch callbacks.
                if (!activity.torchOn) {
                    activity.barcodeView.setTorchOn();
                } else {
                    activity.barcodeView.setTorchOff();
                }
                break;
            default:
                int code = QRScanActivity.DEFAULT_CODE;
                activity.finish();
                break;
        }
    }
}
