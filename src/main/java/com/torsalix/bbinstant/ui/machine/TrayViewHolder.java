/*
 * Product holder variant that shows a tray as a large tappable image instead of a product card.
 * The constructor sets a fixed height and margins and hides the product-only views once.
 * bindProduct tags the item view with the Tray for TrayClickListener and picks an image from
 * letters in the tray name. It then hands off to MachineProductAdapter.bindTray.
 */
package com.torsalix.bbinstant.ui.machine;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.machine.entity.Tray;

public final class TrayViewHolder extends MachineProductViewHolder {
    public final MachineProductAdapter adapter2;

    public TrayViewHolder(MachineProductAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter2 = adapter;


        // The height is 200 dp converted to pixels as densityDpi / 160 × 200; for example, 480 dpi
        // gives 600 px. The margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (itemView.getContext().getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT * 200));
        mlp.setMargins(30, 5, 30, 5);
        itemView.setLayoutParams(mlp);

        itemView.setOnClickListener(null);
        buyNowText.setText("Tap to open the door and buy ");
        productImage.setVisibility(View.VISIBLE);
        noImageText.setVisibility(View.VISIBLE);
        productImage.setImageResource(R.drawable.tray_a_ble);
        dietaryIcon.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        overlayContainer.setVisibility(View.GONE);
        overlayText.setTextColor(overlayContainer.getContext().getResources().getColor(R.color.primary_text_color));
        overlayContainer.setBackgroundColor(overlayContainer.getContext().getResources().getColor(R.color.white));
        quantityText.setVisibility(View.GONE);
        overlayText.setText("");
        promoOfferLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindProduct(Tray tray) {
        itemView.setTag(tray);

        // The checks run in order and each match overwrites the image, so a name containing
        // several letters ends with the last match. Names containing E use the D image, and names
        // with none of these letters keep whatever image the recycled view already had.
        if (tray.getName().contains("A")) {
            productImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.tray_a_ble));
        }
        if (tray.getName().contains("B")) {
            productImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.tray_b_ble));
        }
        if (tray.getName().contains("C")) {
            productImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.tray_c_ble));
        }
        if (tray.getName().contains("D")) {
            productImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.tray_d_ble));
        }
        if (tray.getName().contains("E")) {
            productImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.tray_d_ble));
        }

        MachineProductAdapter.bindTray(adapter2, this, tray);
    }
}
