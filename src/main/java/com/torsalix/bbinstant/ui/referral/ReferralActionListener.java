package com.torsalix.bbinstant.ui.referral;

/**
 * Told when the referral dialog over the walkthrough's machine screen closes; the walkthrough then
 * hands over to the real machine screen.
 */
public interface ReferralActionListener {
    void showMachineFragment();
}
