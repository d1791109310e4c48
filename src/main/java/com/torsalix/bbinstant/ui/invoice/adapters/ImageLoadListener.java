package com.torsalix.bbinstant.ui.invoice.adapters;

/**
 * Holds the shimmer row whose image load it follows.
 */
public final class ImageLoadListener implements com.bumptech.glide.request.d_2 {
    public final InvoiceShimmerViewHolder holder;

    public ImageLoadListener(InvoiceShimmerViewHolder holder) {
        this.holder = holder;
    }
}
