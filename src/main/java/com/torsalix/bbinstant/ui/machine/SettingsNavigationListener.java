/*
 * Click handler for the settings prompt sheet. Action 0 dismisses the sheet and opens the system
 * location settings. Any other action dismisses it and opens this app's details page in system
 * settings.
 */
package com.torsalix.bbinstant.ui.machine;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SettingsNavigationListener implements View.OnClickListener
{
    public final int action;
    public final MachinePresenter host;
    public final BottomSheetDialog dialog;

    public SettingsNavigationListener(final MachinePresenter host, final BottomSheetDialog dialog, int type)
    {
        action = type;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                gpsPermissionGranted();
                break;
            default:
                wifiPermissionGranted();
                break;
        }
    }

    private void gpsPermissionGranted()
    {
        dialog.dismiss();
        final MachineFragment frag = (MachineFragment)host.view;
        // Starts the settings screen only while the fragment is added and has an activity, since a
        // detached fragment cannot start one.
        if (frag.isAdded() && frag.getActivity() != null)
        {
            host.view.startActivity(new Intent(ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private void wifiPermissionGranted()
    {
        dialog.dismiss();
        // The package: URI with the app's id points the details screen at this app.
        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:com.torsalix.bbinstant"));
        host.view.startActivity(intent);
    }
}
