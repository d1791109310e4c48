/*
 * Routes each click on the machine screen to one fragment action, picked by the action code fixed
 * when the listener is built, so one listener class serves the tabs, payment buttons,
 * recent-location buttons, drawer, retry and browse. Each branch reads and changes state held by
 * MachineFragment and its MachinePresenter, such as the selected machine, the location's machines
 * and the presenter's subscriptions. The tab branch selects a machine and tracks a screen view.
 * The default branch stops the presenter's streams before it opens DiscoverActivity for a result.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.discoverability.DiscoverActivity;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.google.android.material.snackbar.Snackbar;
import java.util.Locale;

public final class MachineActionClickListener implements View.OnClickListener {
    public final int action;
    public final MachineFragment fragment;

    public MachineActionClickListener(MachineFragment machineFragment, int i) {
        this.action = i;
        this.fragment = machineFragment;
    }

    @Override
    public final void onClick(View view) {
        MachineFragment machineFragment = this.fragment;
        // Codes 1 and 2 do the same thing, and so do codes 3 and 4. Any code not listed here runs
        // the browse branch.
        switch (this.action) {
            case 0:
                // Only views that carry a String tag can use this action. A view with no tag is
                // ignored, so nothing scrolls and nothing is tracked.
                String tabTag = (String) view.getTag();
                if (tabTag != null) {
                    // Tag format: "<tab index>:<machine id>"
                    String[] split = tabTag.split(":");
                    // A tag without a colon gives one part and is ignored. Parts after the second
                    // are dropped, so "1:abc:x" still selects machine "abc".
                    if (split.length >= 2) {
                        // A bad index such as "x:abc", or an index with no tab, makes this step
                        // throw; the exception is swallowed, so the machine below is still
                        // selected.
                        try {
                            int intValue = Integer.valueOf(split[0]);
                            machineFragment.tabLayout.getTabAt(intValue).select();
                        } catch (Exception e) {
                        }
                        // The view scrolls to the top whether or not the tab could be selected.
                        machineFragment.scrollView.scrollTo(0, 0);
                        MachinePresenter machinePresenter = machineFragment.presenter;
                        String machineId = split[1];
                        // Example: with tag "1:abc", tab 1 is selected and the machine with id
                        // "abc" becomes the selected one. If "abc" is already selected, only the
                        // scroll and the tracking run.
                        for (MachineEntity machineEntity : machinePresenter.location.getMachines()) {
                            if (machineEntity.getId().equals(machineId) && (machinePresenter.selectedMachine == null || !machineEntity.getId().equals(machinePresenter.selectedMachine.getId()))) {
                                // Wi-Fi is dropped only when switching away from an already
                                // selected machine on a different SSID, compared ignoring case.
                                // The first selection, or a machine on the same network, keeps the
                                // connection.
                                if (machinePresenter.selectedMachine != null && !machineEntity.getWifissid().equalsIgnoreCase(machinePresenter.selectedMachine.getWifissid())) {
                                    WifiConnectorHolder.getConnector().disconnect();
                                }
                                machinePresenter.selectMachine(machineEntity);
                            }
                        }
                        String name = MachineFragment.class.getName();
                        int screenState = 1;
                        // The screen view is tracked with 2 while the error layout is visible,
                        // and with 1 otherwise.
                        if (machineFragment.errorLayout.getVisibility() == View.VISIBLE) {
                            screenState = 2;
                        }
                        PlowUtils.ScreenViewHelper.trackScreenView(8, screenState, name);
                    }
                }
                return;
            case 1:
                // Both payment codes open a new PaymentFragment with a null argument. When the
                // fragment has no BBInstantActivity, the click does nothing.
                PaymentFragment newInstance = PaymentFragment.newInstance(null);
                BBInstantActivity bBInstantActivity = machineFragment.activity;
                if (bBInstantActivity != null) {
                    bBInstantActivity.showFragment(newInstance);
                    return;
                }
                return;
            case 2:
                PaymentFragment newInstance2 = PaymentFragment.newInstance(null);
                BBInstantActivity bBInstantActivity2 = machineFragment.activity;
                if (bBInstantActivity2 != null) {
                    bBInstantActivity2.showFragment(newInstance2);
                    return;
                }
                return;
            case 3:
                machineFragment.showRecentLocations();
                return;
            case 4:
                machineFragment.showRecentLocations();
                return;
            case 5:
                BBInstantActivity bBInstantActivity3 = machineFragment.activity;
                if (bBInstantActivity3 != null) {
                    // Opens the navigation drawer from the start edge, which follows the layout
                    // direction.
                    bBInstantActivity3.getDrawerLayout().openDrawer(GravityCompat.START);
                    return;
                }
                return;
            case 6:
                // Retrying is left to the presenter.
                machineFragment.presenter.retry();
                return;
            default:
                MachinePresenter machinePresenter2 = machineFragment.presenter;
                MachineEntity machineEntity2 = machinePresenter2.selectedMachine;
                // Browsing needs a selected machine that has a location id. Without one, a short
                // snackbar is shown and nothing else changes.
                if (machineEntity2 == null || machineEntity2.getLocation_id() == null) {
                    Snackbar.make(machineFragment.getView(), machineFragment.getString(R.string.discov_location_not_available), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                Plower plower = Plower.getInstance();
                // The event's name is set and its payload filled before the event is passed to
                // track.
                AuthScreenEvent authScreenEvent = new AuthScreenEvent(1, 1, 13, 0);
                authScreenEvent.eventName = "HOME_BROWSE_CLICK".toLowerCase(Locale.ROOT);
                authScreenEvent.fillPayload();
                plower.track(authScreenEvent);
                // The presenter's subscriptions are disposed before leaving, so their results stop
                // reaching this fragment while DiscoverActivity is in front.
                RxUtils.dispose(machinePresenter2.disposables);
                RxUtils.dispose(machinePresenter2.checkoutDisposable, machinePresenter2.statusDisposable, machinePresenter2.sessionDisposable, machinePresenter2.productsSubscription, null, machinePresenter2.offerDisposable);
                machineFragment.toggleRusksState(false);
                machineFragment.onMachineStatusChanged(2);
                // The selected machine goes along as the "mac_entity" extra, and 112 is the
                // request code that comes back with the result.
                Intent intent = new Intent(machineFragment.getActivity(), DiscoverActivity.class);
                intent.putExtra("mac_entity", machinePresenter2.selectedMachine);
                machineFragment.startActivityForResult(intent, 112);
                return;
        }
    }
}
