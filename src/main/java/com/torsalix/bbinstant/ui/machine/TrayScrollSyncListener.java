/*
 * Scroll listener for the horizontal tray rows that keeps them moving together and closes open
 * rusks on sideways movement. Each scroll of one row is replayed with the same dx and dy on every
 * other row in the fragment's machineViews.
 */
package com.torsalix.bbinstant.ui.machine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.core.AdapterHolder;

public final class TrayScrollSyncListener extends RecyclerView.OnScrollListener
{
    public final MachineFragment fragment;
    public boolean isSyncing;

    public TrayScrollSyncListener(final MachineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        // mirror this row's scroll on every other tray row; the flag keeps the mirrored scrolls from echoing back
        if (!isSyncing)
        {
            isSyncing = true;
            for (final TrayViewHolder2 holder : fragment.machineViews)
            {
                if (!recyclerView.equals(holder.recyclerView))
                {
                    holder.recyclerView.scrollBy(dx, dy);
                }
            }
            isSyncing = false;
        }

        // check if scroll is horizontal
        if (dx != 0)
        {
            // Only horizontal movement closes rusks, through the shared AdapterHolder instance. A
            // vertical-only scroll (dx 0) leaves them open.
            AdapterHolder.getInstance().dismissAllRusks();
        }
    }
}
