/*
 * Binds a product row view to its Adapter. Clicking the row grows the adapter's list by one.
 */
package com.torsalix.bbinstant;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Adapter adapter;
    public ProductViewHolder(Adapter adapter,@NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // For example, 20 becomes 21, and notifyDataSetChanged then makes the RecyclerView redraw
        // with 21 rows.
        this.adapter.itemCount++;
        adapter.notifyDataSetChanged();
    }
}
