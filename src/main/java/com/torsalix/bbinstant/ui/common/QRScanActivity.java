package com.torsalix.bbinstant.ui.common;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.google.gson.internal.e_2;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.h_2;
import com.journeyapps.barcodescanner.l_2;

/**
 * The activity registers itself with setTorchListener in onCreate.
 */
public class QRScanActivity extends BaseActivity implements l_2  {

    public AppCompatImageView flashlightButton;
    public DecoratedBarcodeView barcodeView;
    public h_2 captureManager;
    public static final int DEFAULT_CODE=0;
    /**
     * QRScanClickListener reads this to choose between switching the torch on or off.
     */
    public boolean torchOn=false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscanner_layout);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        flashlightButton = (AppCompatImageView) findViewById(R.id.flashLight);
        AppCompatImageView chnaniteBack = (AppCompatImageView) findViewById(R.id.imgBack);
        // Mode 1 makes the back image finish the activity.
        chnaniteBack.setOnClickListener(new QRScanClickListener(this, 1));

        barcodeView.setTorchListener(this);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            // Hiding the button leaves no way to toggle a torch the device lacks.
            flashlightButton.setVisibility(View.GONE);
        } else {
            flashlightButton.setOnClickListener(new QRScanClickListener(this, 0));
        }


        // This is created in onCreate, so onResume, onPause, onSaveInstanceState and onDestroy
        // never see it null.
        captureManager = new h_2(this, barcodeView);
        // This receives the saved state bundle that onSaveInstanceState fills.
        captureManager.c(getIntent(), savedInstanceState);

        // start decoding a single result
        e_2 callback = captureManager.l;
        DecoratedBarcodeView decoratedView = captureManager.b;
        BarcodeView innerBarcodeView = decoratedView.a;
        com.lansaro.android.fingerprint.a.h_2 wrappedCallback =
                new com.lansaro.android.fingerprint.a.h_2(21, decoratedView, callback, false);
        innerBarcodeView.S = 2;
        innerBarcodeView.T = wrappedCallback;
        innerBarcodeView.k();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captureManager.g = true;
        captureManager.h.a();
        // Passing null removes every pending callback and message on this handler.
        captureManager.j.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees key events first. Default handling runs only if it does not
        // consume them.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with onPause, so the capture manager follows every resume and pause.
        captureManager.e();
    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.d();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is written after super, into the same bundle that comes back to onCreate.
        outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.c);
    }

    /**
     * Check if the device's camera has a Flashlight.
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
