/*
 * Smoothly scrolls the machine fragment's scroll view back to its top-left corner when run. Both
 * action codes do the same thing.
 */
package com.torsalix.bbinstant.ui.machine;

import androidx.core.widget.NestedScrollView;

public final class MachineScrollRunnable implements Runnable {
    public final int action;
    public final MachineFragment fragment;

    public MachineScrollRunnable(MachineFragment machineFragment, int i) {
        this.action = i;
        this.fragment = machineFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NestedScrollView nestedScrollView = this.fragment.scrollView;
                // Scrolls by minus the current offset, so the view ends at the origin. Example: at
                // scrollY 300 it calls smoothScrollBy(0, -300).
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY());
                return;
            default:
                NestedScrollView nestedScrollView2 = this.fragment.scrollView;
                nestedScrollView2.smoothScrollBy(0 - nestedScrollView2.getScrollX(), 0 - nestedScrollView2.getScrollY());
                return;
        }
    }
}
