package com.torsalix.bbinstant.ui.showcase;

import android.os.Bundle;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.BaseActivity;

/**
 * Hosts the machine screen's showcase (ShowCaseFragment), whose last page closes it with result 245.
 */
public class ShowCaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new ShowCaseFragment())
                    .commit();
        }
    }
}
