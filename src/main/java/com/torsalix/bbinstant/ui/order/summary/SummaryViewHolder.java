/*
 * Base holder for summary rows: each subclass binds its own item type and uses setHidden, which
 * maps true to GONE and false to VISIBLE.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

 public abstract class SummaryViewHolder extends RecyclerView.ViewHolder {

     public SummaryViewHolder(View itemView) {
         super(itemView);
     }

     public abstract void bind(SummaryItem item);

     public final void setHidden(View view, boolean hidden) {
         view.setVisibility(hidden ? View.GONE : View.VISIBLE);
     }
}
