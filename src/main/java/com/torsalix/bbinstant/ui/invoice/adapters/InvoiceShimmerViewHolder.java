/*
 * Row holder pairing a shimmer placeholder with an image; ImageLoadListener stops the shimmer when
 * the image load ends and skips that if shimmerLayout is unset.
 */
package com.torsalix.bbinstant.ui.invoice.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class InvoiceShimmerViewHolder extends RecyclerView.ViewHolder {
    public ShimmerFrameLayout shimmerLayout;
    public ImageView imageView;

    public InvoiceShimmerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
