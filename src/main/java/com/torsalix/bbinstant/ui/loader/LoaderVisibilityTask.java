/*
 * A Runnable that sets a CustomLoader's visibility when it runs. Mode 0 sets it to GONE and any
 * other mode sets it to VISIBLE, so the caller picks the outcome when it builds the task.
 */
package com.torsalix.bbinstant.ui.loader;

import android.view.View;

public final class LoaderVisibilityTask implements Runnable {
    private final CustomLoader loader;
    private final int mode;

    public LoaderVisibilityTask(CustomLoader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                loader.setVisibility(View.GONE);
                break;
            default:
                System.currentTimeMillis();
                loader.setVisibility(View.VISIBLE);
                break;
        }
    }
}
