/*
 * Holds the views of one product card and fills the parts every tray shares: image, name and
 * dietary icon. bindProduct first hides the overlay, quantity and no-image views so a recycled
 * card starts clean, then hands off to MachineProductAdapter.bindTray for prices and button state.
 * The buy button and the whole card each get a TrayClickListener with their own action code, built
 * once per card.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

public class MachineProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter whose enabled flag bindTray reads.
     */
    public final MachineProductAdapter adapter;

    public final ImageView productImage;
    public final ImageView dietaryIcon;
    public final TextView noImageText;
    public final TextView quantityText;
    public final TextView nameText;
    public final TextView buyNowText;

    public final TextView overlayText;
    public final View overlayContainer;

    public final TextView promoOfferText;
    public final LinearLayout promoOfferLayout;
    public final ShapeableImageView promoLevelImage;
    public final TextView promoLevelDiscountText;

    public MachineProductViewHolder(MachineProductAdapter machineProductAdapter, View itemView) {
        super(itemView);
        adapter = machineProductAdapter;

        productImage = itemView.findViewById(R.id.iv_product);
        dietaryIcon = itemView.findViewById(R.id.iv_dieatry);
        overlayText = itemView.findViewById(R.id.text_overlay);
        noImageText = itemView.findViewById(R.id.tv_ble_no_image);
        // bindTray shows and hides the overlay's parent as a whole.
        overlayContainer = (View) overlayText.getParent();
        quantityText = itemView.findViewById(R.id.text_qty);
        nameText = itemView.findViewById(R.id.text_name);
        buyNowText = itemView.findViewById(R.id.text_buy_now);
        promoOfferText = itemView.findViewById(R.id.tv_promo_prod_item_offer);
        promoOfferLayout = itemView.findViewById(R.id.ll_promo_prod_item_offer);
        promoLevelImage = itemView.findViewById(R.id.iv_promo_level);
        promoLevelDiscountText = itemView.findViewById(R.id.tv_promo_level_discount);

        ((View)buyNowText.getParent()).setBackgroundColor(buyNowText.getContext().getResources().getColor(R.color.app_background));
        // Action 0 for the buy text and 1 for the whole card let one listener class tell the two
        // taps apart. Both listeners receive this card's root view.
        buyNowText.setOnClickListener(new TrayClickListener(this, itemView, 0));
        itemView.setOnClickListener(new TrayClickListener(this, itemView, 1));
    }

    public void bindProduct(Tray tray){
        // The tray is stored as the tag of the same root view that both listeners were given.
        itemView.setTag(tray);
        Picasso.get().load(tray.getProduct().getImage()).into(productImage, null);
        String trayName = tray.getProduct().getName();
        nameText.setText(trayName);
        Product product = tray.getProduct();
        // The dietary type is matched ignoring case. Any other value, or null, gives 0, which
        // clears the icon.
        int iconResID = "veg".equalsIgnoreCase(product.getDietaryType()) ? R.drawable.ic_dietary_veg
                : "non-veg".equalsIgnoreCase(product.getDietaryType()) ? R.drawable.ic_dietary_nonveg : 0;
        dietaryIcon.setImageResource(iconResID);

        overlayText.setVisibility(View.GONE);
        quantityText.setVisibility(View.GONE);
        overlayContainer.setVisibility(View.GONE);
        noImageText.setVisibility(View.GONE);
        // This must come after the resets above, because bindTray only shows views again in the
        // cases that need them.
        MachineProductAdapter.bindTray(adapter, this, tray);
    }
}
