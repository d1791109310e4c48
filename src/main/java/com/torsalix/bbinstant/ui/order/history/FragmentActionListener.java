/*
 * Handles the history screen's continue-shopping and retry buttons. Action 0 swaps in a new
 * MachineFragment through the activity held by the fragment, and any other action asks the
 * fragment's presenter to load orders again.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.view.View;

import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

public final class FragmentActionListener implements View.OnClickListener {

    public final HistoryFragment fragment;
    public final int action;

    public FragmentActionListener(HistoryFragment historyFragment, int i) {
        this.action = i;
        this.fragment = historyFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0: continue shopping, otherwise: retry loading
        switch (action) {
            case 0:
                NavigationFragment navigationFragment = fragment;
                MachineFragment machineFragment = new MachineFragment();
                BBInstantActivity activity = navigationFragment.activity;
                // When the fragment holds no activity, the click does nothing.
                if (activity != null) {
                    activity.showFragment(machineFragment);
                }
                break;
            default:
                // Retry repeats the loadOrders() call made when the view is created.
                fragment.presenter.loadOrders();
                break;
        }
    }
}
