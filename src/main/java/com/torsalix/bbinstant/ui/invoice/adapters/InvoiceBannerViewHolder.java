/*
 * Row holder for a banner pager; the constructor does not bind bannerPager, so the adapter must
 * assign it before use.
 */
package com.torsalix.bbinstant.ui.invoice.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class InvoiceBannerViewHolder extends RecyclerView.ViewHolder{
    public ViewPager2 bannerPager;
    public InvoiceBannerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
