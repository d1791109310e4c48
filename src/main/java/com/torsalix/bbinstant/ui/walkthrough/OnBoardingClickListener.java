/*
 * Handles taps on the onboarding fragment's buttons. Each click records an AuthScreenEvent through
 * Plower and then calls completeWalkthrough, so the action code only changes which event arguments
 * are sent.
 */
package com.torsalix.bbinstant.ui.walkthrough;

import android.view.View;

import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;

public final class OnBoardingClickListener implements View.OnClickListener {

    public final int action;
    public final OnBoardingFragment fragment;

    public OnBoardingClickListener(OnBoardingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Action 0 is the skip button as wired in OnBoardingFragment; any other value, including
        // the go button's 1, takes the default branch.
        switch(action) {
            case 0:
                Plower.getInstance().track(new AuthScreenEvent(16, 9, 6));
                this.fragment.completeWalkthrough();
                break;
            default:
                Plower.getInstance().track(new AuthScreenEvent(16, 10, 6));
                this.fragment.completeWalkthrough();
                break;
        }
    }
}
