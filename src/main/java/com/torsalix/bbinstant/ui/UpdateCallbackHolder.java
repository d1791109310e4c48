package com.torsalix.bbinstant.ui;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Declares no members of its own. ErrorConsumer passes a new instance to the update manager.
 */
public final class UpdateCallbackHolder implements InstallStateUpdatedListener {

    /**
     * The forced update is an immediate one, whose progress Play shows on its own screen, so the
     * install states need no handling here.
     */
    @Override
    public void onStateUpdate(InstallState state) {
    }
}
