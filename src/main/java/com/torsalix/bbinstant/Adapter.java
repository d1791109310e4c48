/*
 * Supplies a RecyclerView with itemCount rows, starting at 20. Each click handled by
 * ProductViewHolder raises the count by one.
 */
package com.torsalix.bbinstant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Adapter extends RecyclerView.Adapter<ProductViewHolder> {
    /**
     * This is public and mutable, so ProductViewHolder can increment it directly.
     */
    public int itemCount = 20;

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // always fails with a NullPointerException
        throw null;
    }

    @NonNull
    @Override
    public final ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the inflated view the parent's layout
        // parameters but leaves attaching it to the RecyclerView.
        View layout = ((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_item, parent,false);
        return new ProductViewHolder(this,layout);
    }
}
