/*
 * Shows a row of category tabs from labels. Each tab is styled as selected or unselected from the
 * matching entry in selectedFlags. The two lists are read at the same index, so selectedFlags
 * needs at least as many entries as labels. Tab taps go to AdapterClickListener with the tab
 * position.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;

import java.util.ArrayList;

public final class CategoryTabAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList labels;
    /**
     * Holds one Boolean per tab. A null entry throws NullPointerException when it is unboxed
     * during bind.
     */
    public ArrayList selectedFlags;
    public int selectedIndex;

    @Override
    public final int getItemCount() {
        return this.labels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryTabViewHolder categoryTabViewHolder = (CategoryTabViewHolder) viewHolder;
        String label = (String) this.labels.get(i);
        categoryTabViewHolder.labelText.setText(label);
        boolean booleanValue = ((Boolean) this.selectedFlags.get(i)).booleanValue();
        TextView textView = categoryTabViewHolder.labelText;
        CardView cardView = categoryTabViewHolder.cardView;
        Context ctx = this.context;
        // Both states set the background and text colour on every bind, so a recycled tab never
        // keeps the previous tab's look.
        if (!booleanValue) {
            cardView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.category_tab_unselect_bg));
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.dcvr_tab_unselect_text));
        } else {
            cardView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.category_slected_bg));
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.dcvr_tab_select_text));
        }
        categoryTabViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, i, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself. The views are
        // looked up once here and reused on each bind.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_category_tab, recyclerView, false);
        CategoryTabViewHolder categoryTabViewHolder = new CategoryTabViewHolder(view);
        categoryTabViewHolder.labelText = view.findViewById(R.id.tv_category_item);
        categoryTabViewHolder.cardView = view.findViewById(R.id.cv_category_item);
        return categoryTabViewHolder;
    }
}
