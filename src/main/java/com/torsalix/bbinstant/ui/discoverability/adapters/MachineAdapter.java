/*
 * Lists machines with a title made of the machine's friendly name and its first stocked tray, for
 * example "Lobby - TRAY A". Only the first row shows the go-to text, and the last row has its
 * divider hidden. Views are found in onCreateViewHolder and stored on MachineViewHolder.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.discoverability.entity.MachineInfoList;
import com.torsalix.bbinstant.ui.discoverability.entity.TrayInfoList;

import java.util.ArrayList;
import java.util.Iterator;

public final class MachineAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds MachineInfoList entries, and its size sets the item count.
     */
    public ArrayList machines;
    public ArrayList trays;

    @Override
    public final int getItemCount() {
        return this.machines.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int visibility;
        MachineViewHolder machineViewHolder = (MachineViewHolder) viewHolder;
        String friendlyName = ((MachineInfoList) this.machines.get(i)).getFriendlyName();
        Iterator<TrayInfoList> it = ((MachineInfoList) this.machines.get(i)).getTrayInfoList().iterator();
        String trayLabel = "";
        // Label with the first tray that still has stock.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TrayInfoList tray = it.next();
            // A tray with a null quantity throws NullPointerException on intValue.
            if (tray.getQuantity().intValue() > 0) {
                String trayName = tray.getTrayName();
                // Names longer than one character keep only the first, so "A12" becomes "A". A
                // null name is kept and yields "TRAY null".
                if (trayName != null && trayName.length() > 1) {
                    trayName = trayName.substring(0, 1);
                }
                trayLabel = "TRAY " + trayName;
                break;
            }
        }
        // If no tray has stock, trayLabel stays empty and the title ends in " - ".
        machineViewHolder.titleText.setText(friendlyName + " - " + trayLabel);
        // INVISIBLE rather than GONE keeps the go-to text's space on the rows after the first.
        if (i == 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        machineViewHolder.gotoText.setVisibility(visibility);
        // The last row's divider is set to INVISIBLE; other rows show it.
        if (i == this.machines.size() - 1) {
            machineViewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            machineViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_discov_machines, recyclerView, false);
        MachineViewHolder machineViewHolder = new MachineViewHolder(view);
        machineViewHolder.titleText = view.findViewById(R.id.tv_disco_mac_tray_name);
        machineViewHolder.gotoText = view.findViewById(R.id.tv_disco_mac_goto);
        machineViewHolder.dividerView = view.findViewById(R.id.view_disco_mac_divider);
        return machineViewHolder;
    }
}
