package com.torsalix.bbinstant.ui.invoice.adapters;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Holds the shimmer row whose image load it follows.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final InvoiceShimmerViewHolder holder;

    public ImageLoadListener(InvoiceShimmerViewHolder holder) {
        this.holder = holder;
    }

    // Either way the load ends, the shimmer placeholder stops; returning false lets Glide go on
    // to set the image (or the error drawable) itself.
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        stopShimmer();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        stopShimmer();
        return false;
    }

    private void stopShimmer() {
        if (holder.shimmerLayout != null) {
            holder.shimmerLayout.stopShimmer();
            holder.shimmerLayout.hideShimmer();
        }
    }
}
