package com.torsalix.bbinstant.ui.location_search;

import android.content.Intent;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RxJava consumer whose branch is chosen by kind. All branches report through owner and its view
 * in d.
 */
public final class ResultConsumer implements Consumer {
    public final int kind;
    public final androidx.core.provider.e_2 owner;

    public ResultConsumer(androidx.core.provider.e_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Cases 0 and 2 pass two separate copies of the result, so changing the filtered list
            // alters neither the full list nor the source list.
            case 0: {
                List originalList = (List) obj;
                androidx.core.provider.e_2 presenter = this.owner;
                presenter.h();
                ArrayList items = new ArrayList(originalList);
                ArrayList filteredItems = new ArrayList(originalList);
                ((LocationSearchActivity) ((LocationSearchView) presenter.d)).showResults(filteredItems, items,
                        androidx.core.provider.e_2.k(items));
                return;
            }
            // Cases 1 and 3 show presenter.b in a short snackbar (-1). Unlike cases 4 and default,
            // they cast d without checking it for null.
            case 1: {
                androidx.core.provider.e_2 presenter = this.owner;
                presenter.h();
                LocationSearchActivity activity = (LocationSearchActivity) ((LocationSearchView) presenter.d);
                String errorMessage = (String) presenter.b;
                com.google.android.material.snackbar.j_2.f(activity.rootView, errorMessage, -1).i();
                return;
            }
            case 2: {
                List originalList = (List) obj;
                androidx.core.provider.e_2 presenter = this.owner;
                presenter.h();
                ArrayList items = new ArrayList(originalList);
                ArrayList filteredItems = new ArrayList(originalList);
                ((LocationSearchActivity) ((LocationSearchView) presenter.d)).showResults(filteredItems, items,
                        androidx.core.provider.e_2.k(items));
                return;
            }
            case 3: {
                androidx.core.provider.e_2 presenter = this.owner;
                presenter.h();
                LocationSearchActivity activity = (LocationSearchActivity) ((LocationSearchView) presenter.d);
                String errorMessage = (String) presenter.b;
                com.google.android.material.snackbar.j_2.f(activity.rootView, errorMessage, -1).i();
                return;
            }
            // The first machine whose state equals "Active", ignoring case, finishes the activity
            // with RESULT_OK (-1). The result carries the location and every machine, not only the
            // active ones. An empty list, or one with no active machine, shows presenter.c
            // instead.
            case 4: {
                List machines = (List) obj;
                androidx.core.provider.e_2 presenter = this.owner;
                presenter.getClass();
                ArrayList machineList = new ArrayList(machines);
                Iterator it = machineList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        String noMachineMessage = (String) presenter.c;
                        LocationSearchView searchView = (LocationSearchView) presenter.d;
                        if (searchView != null) {
                            com.google.android.material.snackbar.j_2.f(((LocationSearchActivity) searchView).rootView,
                                    noMachineMessage, -1).i();
                        }
                        break;
                    }
                    MachineEntity entity = (MachineEntity) it.next();

                    String state = entity.getState();
                    if (!state.equalsIgnoreCase("Active")) {
                        continue;
                    }

                    ArrayList<MachineEntity> list = new ArrayList<>(machines);
                    LocationSearchView searchView = (LocationSearchView) presenter.d;
                    if (searchView != null) {
                        LocationSearchActivity searchActivity = (LocationSearchActivity) searchView;
                        Intent intent = new Intent();
                        intent.putExtra("location", (Location) presenter.e);
                        intent.putExtra("machines", list);
                        searchActivity.setResult(-1, intent);
                        searchActivity.finish();
                    }
                    break;
                }
                // h() runs after either outcome, including when the activity was finished.
                presenter.h();
                return;
            }
            // Shows presenter.b only when a view is attached, then calls h().
            default: {
                androidx.core.provider.e_2 presenter = this.owner;
                String errorMessage = (String) presenter.b;
                LocationSearchView searchView = (LocationSearchView) presenter.d;
                if (searchView != null) {
                    com.google.android.material.snackbar.j_2.f(((LocationSearchActivity) searchView).rootView,
                            errorMessage, -1).i();
                }
                presenter.h();
                return;
            }
        }
    }
}
