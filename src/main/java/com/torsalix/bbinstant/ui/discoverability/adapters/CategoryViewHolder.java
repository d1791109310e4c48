/*
 * Holds the views of one discovery item row. They are found once by ID when the row is created, so
 * each bind reuses them.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Back-reference used during bind to reach the adapter's disposables set.
     */
    public final CategoryAdapter adapter;
    public final TextView buyText;
    public final TextView nameText;
    public final ImageView dietaryIcon;
    public final ImageView itemImage;
    public final TextView promoDiscountText;
    public final LinearLayout promoLayout;
    /**
     * A ShapeableImageView, so bind can change its corner shape for the label image.
     */
    public final ShapeableImageView promoLevelImage;
    public final TextView promoOfferText;
    public final LinearLayout soldOutLayout;

    /**
     * findViewById returns null for an ID that is missing from the inflated layout. That null only
     * shows up when a bind uses the field.
     */
    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
        super(view);
        adapter = categoryAdapter;
        nameText = view.findViewById(R.id.tv_discov_item_name);
        dietaryIcon = view.findViewById(R.id.iv_discov_item_dietary);
        itemImage = view.findViewById(R.id.iv_discov_item);
        ImageView imageView = view.findViewById(R.id.iv_discov_banner);
        soldOutLayout = view.findViewById(R.id.ll_dicov_sold_out);
        buyText = view.findViewById(R.id.tv_discov_item_buy);
        promoOfferText = view.findViewById(R.id.tv_promo_discov_item_offer);
        promoLayout = view.findViewById(R.id.ll_promo_discov_item);
        promoLevelImage = view.findViewById(R.id.iv_promo_disco_level);
        promoDiscountText = view.findViewById(R.id.tv_promo_level_discov_discount);
    }
}
