/*
 * Click handler that reads the Tray stored as the item view's tag and reports it to the adapter's
 * slots callback, along with whether the holder is a TrayViewHolder. Action 0 also requires the
 * adapter to be enabled, and it passes true as the middle argument when the tray has no
 * promotions. Any other action skips the enabled check and passes false.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;

import com.torsalix.bbinstant.core.machine.entity.Tray;

public final class TrayClickListener implements View.OnClickListener {
    public final MachineProductViewHolder holder;
    public final int action;
    public final View itemView;

    public TrayClickListener(MachineProductViewHolder view, View itemView,int action) {
        holder = view;
        this.action = action;
        this.itemView = itemView;

    }
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:

                MachineProductAdapter adapter = this.holder.adapter;
                if (adapter.slots != null && adapter.enabled && this.itemView.getTag() instanceof Tray) {
                    Tray tray = (Tray) this.itemView.getTag();
                    adapter.slots.onTrayClicked(tray, tray.getPromotionEntity() == null || tray.getPromotionEntity().size() == 0, this.holder instanceof TrayViewHolder);

                }

            break;

            default:
                MachineProductAdapter adapter1 = this.holder.adapter;
                if (adapter1.slots != null && this.itemView.getTag() instanceof Tray) {
                    adapter1.slots.onTrayClicked((Tray) this.itemView.getTag(), false, this.holder instanceof TrayViewHolder);
                }
                break;
        }

    }

}
