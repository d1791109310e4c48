/*
 * Base fragment for screens under the bottom navigation. Once its view exists, it stores the host
 * activity, hides the toolbar for MachineFragment and shows it otherwise, then checks the menu
 * item of whichever fragment the activity currently shows. Subclasses override getSelectedMenuId
 * to name their item.
 */
package com.torsalix.bbinstant.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

public class NavigationFragment extends Fragment {
    public BBInstantActivity activity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the host is not a BBInstantActivity.
        activity = (BBInstantActivity) getActivity();
        activity.getToolbar().setVisibility(isMachineFragment() ? View.GONE : View.VISIBLE);

        syncSelectedMenuItem();
    }

    public int getSelectedMenuId() {
        // -1 means no item, so syncSelectedMenuItem leaves the menu unchanged.
        return -1;
    }

    public boolean isMachineFragment() {
        return this instanceof MachineFragment;
    }

    // Checks the menu item belonging to the fragment the activity currently shows
    private void syncSelectedMenuItem() {
        // Reads the activity's current fragment, which need not be this one.
        Fragment fragment = activity.currentFragment();
        if (!(fragment instanceof NavigationFragment))
            return;
        int menuId = ((NavigationFragment) fragment).getSelectedMenuId();
        if (menuId == -1)
            return;

        MenuItem item = activity.getBottomNav().getMenu().findItem(menuId);
        // An id missing from the menu leaves the check unchanged.
        if (item != null)
            activity.syncMenuCheck(item);
    }

    public final void setToolbarTitle(String title) {
        // activity is set only in onViewCreated, so a call before that does nothing.
        if (activity != null) {
            // Clears the activity title so the text shows only through the toolbar_title view.
            activity.setTitle("");
            ((TextView) activity.findViewById(R.id.toolbar_title)).setText(title);
        }
    }
}
