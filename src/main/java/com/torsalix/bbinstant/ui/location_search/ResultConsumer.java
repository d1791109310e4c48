/*
 * Handles the results and errors of the presenter's location and machine requests. Cases 0 and 2
 * hide the progress indicator and show a fetched location list. Cases 1 and 3, and the default
 * case, show the network error. Case 4 checks a location's machines and either returns them to the
 * activity's caller or reports that none is available. Every branch reads owner's view and
 * messages, so the presenter must hold them before the stream delivers.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.app.Activity;
import android.content.Intent;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RxJava consumer whose branch is chosen by kind. All branches report through owner and its
 * view.
 */
public final class ResultConsumer implements Consumer {
    /**
     * Picks the branch in accept. Any value other than 0 to 4 falls to the default branch.
     */
    public final int kind;
    public final LocationSearchPresenter owner;

    public ResultConsumer(LocationSearchPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                List originalList = (List) obj;
                LocationSearchPresenter presenter = this.owner;
                presenter.hideProgress();
                // Two separate copies are passed, so a change to one leaves the other as fetched.
                // buildLastSearched works from the items copy.
                ArrayList items = new ArrayList(originalList);
                ArrayList filteredItems = new ArrayList(originalList);
                ((LocationSearchActivity) ((LocationSearchView) presenter.view)).showLocations(filteredItems, items,
                        LocationSearchPresenter.buildLastSearched(items));
                return;
            }
            // Cases 1 and 3 show networkErrorMessage in a short snackbar. Unlike cases 4 and
            // default, they cast view without checking it for null.
            case 1: {
                LocationSearchPresenter presenter = this.owner;
                presenter.hideProgress();
                LocationSearchActivity activity = (LocationSearchActivity) ((LocationSearchView) presenter.view);
                String errorMessage = presenter.networkErrorMessage;
                Snackbar.make(activity.resultsRecyclerView, errorMessage, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Same steps as case 0.
            case 2: {
                List originalList = (List) obj;
                LocationSearchPresenter presenter = this.owner;
                presenter.hideProgress();
                ArrayList items = new ArrayList(originalList);
                ArrayList filteredItems = new ArrayList(originalList);
                ((LocationSearchActivity) ((LocationSearchView) presenter.view)).showLocations(filteredItems, items,
                        LocationSearchPresenter.buildLastSearched(items));
                return;
            }
            case 3: {
                LocationSearchPresenter presenter = this.owner;
                presenter.hideProgress();
                LocationSearchActivity activity = (LocationSearchActivity) ((LocationSearchView) presenter.view);
                String errorMessage = presenter.networkErrorMessage;
                Snackbar.make(activity.resultsRecyclerView, errorMessage, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // The first machine whose state equals "Active", ignoring case, finishes the activity
            // with RESULT_OK (-1). The result carries the location and every machine, not only the
            // active ones. An empty list, or one with no active machine, shows
            // machineUnavailableMessage instead.
            case 4: {
                List machines = (List) obj;
                LocationSearchPresenter presenter = this.owner;
                presenter.getClass();
                ArrayList machineList = new ArrayList(machines);
                // The loop runs over a copy of the list. Each pass either skips a machine that is
                // not Active or ends the loop.
                Iterator it = machineList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        String noMachineMessage = presenter.machineUnavailableMessage;
                        LocationSearchView searchView = (LocationSearchView) presenter.view;
                        if (searchView != null) {
                            Snackbar.make(((LocationSearchActivity) searchView).resultsRecyclerView,
                                    noMachineMessage, Snackbar.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    MachineEntity entity = (MachineEntity) it.next();

                    String state = entity.getState();
                    // For example, states ["Idle", "ACTIVE"] skip the first machine and match the
                    // second, and the result carries both machines.
                    if (!state.equalsIgnoreCase("Active")) {
                        continue;
                    }

                    // A typed ArrayList copy is what putExtra stores as a Serializable extra.
                    ArrayList<MachineEntity> list = new ArrayList<>(machines);
                    LocationSearchView searchView = (LocationSearchView) presenter.view;
                    // With no view attached, a match ends the loop without finishing the activity
                    // or showing a message.
                    if (searchView != null) {
                        LocationSearchActivity searchActivity = (LocationSearchActivity) searchView;
                        Intent intent = new Intent();
                        // selectedLocation is sent as it stands, so it must be set before this
                        // consumer runs.
                        intent.putExtra("location", presenter.selectedLocation);
                        intent.putExtra("machines", list);
                        searchActivity.setResult(Activity.RESULT_OK, intent);
                        searchActivity.finish();
                    }
                    break;
                }
                // hideProgress() runs after either outcome, including when the activity was
                // finished.
                presenter.hideProgress();
                return;
            }
            // Shows networkErrorMessage only when a view is attached, then calls hideProgress().
            default: {
                LocationSearchPresenter presenter = this.owner;
                // Unlike cases 1 and 3, the message is shown before hideProgress() runs.
                String errorMessage = presenter.networkErrorMessage;
                LocationSearchView searchView = (LocationSearchView) presenter.view;
                if (searchView != null) {
                    Snackbar.make(((LocationSearchActivity) searchView).resultsRecyclerView,
                            errorMessage, Snackbar.LENGTH_SHORT).show();
                }
                presenter.hideProgress();
                return;
            }
        }
    }
}
