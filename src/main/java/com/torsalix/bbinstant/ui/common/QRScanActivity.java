/*
 * Full-screen barcode scanner built on the ZXing embedded CaptureManager and DecoratedBarcodeView.
 * onCreate inflates the layout and wires the back button to a QRScanClickListener. It also wires
 * the torch button, or hides it when the camera has no flash. It registers this activity as torch
 * listener, then creates the CaptureManager from the launching intent and any saved state and
 * starts decoding one result. The pause, resume, destroy and state-saving callbacks forward to
 * captureManager, which relies on onCreate having created it first.
 */
package com.torsalix.bbinstant.ui.common;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener  {

    public AppCompatImageView flashlightButton;
    public DecoratedBarcodeView barcodeView;
    public CaptureManager captureManager;
    public static final int DEFAULT_CODE=0;
    /**
     * Starts false. Only onTorchOn and onTorchOff change it, and the torch button reads it to
     * choose between switching on and switching off.
     */
    public boolean torchOn=false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscanner_layout);

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        flashlightButton = findViewById(R.id.flashLight);
        AppCompatImageView backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new QRScanClickListener(this, 1));

        // Registered before the torch button gets its listener, so every torch change reported by
        // the view reaches torchOn.
        barcodeView.setTorchListener(this);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            flashlightButton.setVisibility(View.GONE);
        } else {
            flashlightButton.setOnClickListener(new QRScanClickListener(this, 0));
        }


        captureManager = new CaptureManager(this, barcodeView);
        // Reads the scan options from the intent and restores state saved by onSaveInstanceState.
        // It must run before decode so the decode uses them.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);

        // start decoding a single result
        captureManager.decode();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the capture resources once the activity itself is torn down.
        captureManager.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first. Only when it returns false does the activity's
        // default handling run.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the capture state in the same bundle that initializeFromIntent reads back in
        // onCreate.
        captureManager.onSaveInstanceState(outState);
    }

    /**
     * Check if the device's camera has a Flashlight.
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The barcode view reports the torch state here, so torchOn follows the real torch.
     */
    @Override
    public final void onTorchOn() {
        torchOn = true;
    }

    @Override
    public final void onTorchOff() {
        torchOn = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
