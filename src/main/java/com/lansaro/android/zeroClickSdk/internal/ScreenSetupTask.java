package com.lansaro.android.zeroClickSdk.internal;

import com.lansaro.android.zeroClickSdk.R;
import com.lansaro.approvalsdk.SimplUser;

public final class ScreenSetupTask implements SetupTask {

    public final BaseSimplScreen screen;

    public ScreenSetupTask(BaseSimplScreen screen) {
        this.screen = screen;
    }

    @Override
    /**
     * SetupTask implementation method which attaches fragment and sets UI parameters.
     */
    public final Object execute() {
        BaseSimplScreen screen = this.screen;

        int layoutId = R.layout.__activity_simpl;
        screen.setContentView(layoutId);

        screen.user = (SimplUser) screen.getIntent().getExtras().getParcelable("user");
        final String tagName;
        if (screen.getIntent().hasExtra("verification_url")) {
            screen.url = screen.getIntent().getExtras().getString("verification_url");
            tagName = "verification_url";
        } else if (screen.getIntent().hasExtra("redirection_url")) {
            screen.url = screen.getIntent().getExtras().getString("redirection_url");
            tagName = "redirection_url";
        } else {
            return null;
        }

        BaseSimplScreen.showWebViewFragment(screen, tagName);
        return null;
    }
}
