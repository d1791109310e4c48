/*
 * Hosts the on-boarding walkthrough fragment in a plain container layout.
 */
package com.torsalix.bbinstant.ui.walkthrough;

import android.os.Bundle;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.BaseActivity;

/**
 * Hosts the on-boarding walkthrough (OnBoardingFragment), which finishes this screen when it ends.
 */
public class OnBoardingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new OnBoardingFragment())
                    .commit();
        }
    }
}
