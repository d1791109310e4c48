package com.torsalix.bbinstant.ui.referral;

/**
 * Told when the referral dialog over the machine screen closes; the machine screen then listens to
 * its events again.
 */
public interface RefreshListener {
    void refresh();
}
