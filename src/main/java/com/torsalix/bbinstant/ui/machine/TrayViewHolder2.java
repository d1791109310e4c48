/*
 * Inflates one tray row and sets its list up as a fixed-size horizontal strip.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;

/**
 * Holds the views of one tray row inflated from layout_machine_tray_item.
 */
public final class TrayViewHolder2
{
    public final View root;
    public final TextView title;
    public final RecyclerView recyclerView;

    public TrayViewHolder2(Context context)
    {
        // Falls back to the application context when no context is given. The row is inflated
        // without a parent, so a container must add it later.
        root = LayoutInflater.from(context == null ? App.instance.getApplicationContext() : context)
                .inflate(R.layout.layout_machine_tray_item, null);
        title = root.findViewById(R.id.text_name);
        recyclerView = root.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size and disabled nested scrolling keep item changes from re-measuring the list
        // and keep the row out of its parent's nested scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
