/*
 * Lists a machine's trays as product cards, showing a fixed item count whether or not the list is
 * that long. onCreateViewHolder builds the card, and MachineProductViewHolder.bindProduct fills
 * the common parts and resets the overlays. bindTray then chooses the price text, the offer or
 * discount labels, the sold-out or status overlay and the buy button state. The shared enabled
 * flag decides whether buy buttons are clickable. viewType, one value for the whole list, picks
 * the holder class.
 */
package com.torsalix.bbinstant.ui.machine;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.machine.entity.PromotionEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class MachineProductAdapter extends RecyclerView.Adapter {

    /**
     * Trays in display order; positions past the end of this list are hidden.
     */
    public final List items;
    /**
     * Fixed row count, which can exceed the number of items. Example: 6 rows for 4 trays leaves
     * two hidden rows.
     */
    public final int itemCount;

    public MachineResultHandler slots;
    /**
     * Read on each bind, so a change takes effect only after the rows are bound again.
     */
    public boolean enabled;

    /**
     * Every position reports this same type. 2 builds MachineProductViewHolder, any other value
     * builds TrayViewHolder, and 0 also skips binding.
     */
    public int viewType;

    public MachineProductAdapter(List items, int  itemCount) {
        this.items = items;
        this.itemCount = itemCount;
        this.viewType = 2;
    }

    /**
     * Joins the two prices around " BUY " and greys out and strikes through only the first price;
     * the rest keeps the view's own style. Example: "50" and "40" give "50 BUY 40", with
     * characters 0 to 1 styled.
     */
    public static SpannableStringBuilder buildStrikethroughPrice(String strikethroughPrice, String boldPriceSuffix) {
        String fullPriceText = strikethroughPrice + " BUY " + boldPriceSuffix;
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullPriceText);

        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#BABABA")),
                0,
                strikethroughPrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
                new StrikethroughSpan(),
                0,
                strikethroughPrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    /**
     * Sets the prices, labels, overlays and buy button for one tray. It relies on bindProduct
     * having hidden the overlay and quantity views first, because a recycled card can still show
     * the previous tray's state.
     */
    public static void bindTray(MachineProductAdapter machineProductAdapter, MachineProductViewHolder machineProductViewHolder, Tray tray) {
        boolean isTrayHolder = machineProductViewHolder instanceof TrayViewHolder;
        // Tray holders only get their buy button enabled or greyed out, following the enabled
        // flag; no prices or overlays are set for them.
        if (isTrayHolder) {
            if (machineProductAdapter.enabled) {
                machineProductViewHolder.buyNowText.setEnabled(true);
                machineProductViewHolder.buyNowText.setTextColor(machineProductViewHolder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
                return;
            }
            machineProductViewHolder.buyNowText.setEnabled(false);
            machineProductViewHolder.buyNowText.setTextColor(machineProductViewHolder.itemView.getContext().getResources().getColor(R.color.secondary_text_color));
            return;
        }

        // Any status other than "ACTIVE" covers the card with the status text and disables buying,
        // whatever the quantity or the enabled flag. A null status counts as active.
        if(tray.getContainerStatus() != null && !tray.getContainerStatus().equals("ACTIVE")){
            String priceText = StringUtils.formatRupeeString(
                    tray.getProduct().getPrice()
            );
            String buyNowLabel = "BUY" + priceText;
            machineProductViewHolder.buyNowText.setText(buyNowLabel);

            int buttonTextColor = machineProductViewHolder.itemView.getContext().getResources().getColor(R.color.secondary_text_color);
            machineProductViewHolder.buyNowText.setTextColor(buttonTextColor);

            machineProductViewHolder.overlayText.setText(tray.getContainerStatus());
            machineProductViewHolder.buyNowText.setEnabled(false);
            machineProductViewHolder.overlayText.setVisibility(View.VISIBLE);
            machineProductViewHolder.overlayContainer.setVisibility(View.VISIBLE);
            machineProductViewHolder.promoOfferLayout.setVisibility(View.INVISIBLE);
        }
        else {
            // With a promotion, the override-pricing setting decides whether the first promotion's
            // title and amount are shown. Boolean.parseBoolean treats anything except "true"
            // (ignoring case), including null, as false.
            if (tray.getPromotionEntity() != null && tray.getPromotionEntity().size() > 0) {
                if (Boolean.parseBoolean(PreferenceStore.getInstance().getAppSettings().getOverridePricing())) { //It's an offer
                    machineProductViewHolder.promoOfferLayout.setVisibility(View.VISIBLE);
                    String offerTitle = ((PromotionEntity) tray.getPromotionEntity().get(0)).getTitle();
                    machineProductViewHolder.promoOfferText.setText(offerTitle);

                    // The master price is struck through, and the first promotion's amount follows
                    // it.
                    SpannableStringBuilder priceText = buildStrikethroughPrice(
                            StringUtils.formatRupeeString(
                                    tray.getProduct().getMasterPrice()
                            ),
                            StringUtils.formatRupeeString(
                                    ((PromotionEntity) tray.getPromotionEntity().get(0)).getPromotionAmount()
                            )
                    );
                    // The discount labels are hidden so that only the offer strip shows.
                    machineProductViewHolder.promoLevelImage.setVisibility(View.INVISIBLE);
                    machineProductViewHolder.promoLevelDiscountText.setVisibility(View.INVISIBLE);

                    machineProductViewHolder.buyNowText.setText(priceText);
                } else if (tray.getProduct().getDiscountPercentage() > 0) {
                    // set Discount Percentage Text & show price with strikethrough
                    SpannableStringBuilder priceText = buildStrikethroughPrice(
                            StringUtils.formatRupeeString(
                                    tray.getProduct().getMasterPrice()
                            ),
                            StringUtils.formatRupeeString(
                                    tray.getProduct().getPrice()
                            )
                    );
                    machineProductViewHolder.buyNowText.setText(priceText);

                    // Example: a discount of 20 gives "20% Off".
                    String discountText = tray.getProduct().getDiscountPercentage() + "% Off";
                    machineProductViewHolder.promoLevelDiscountText.setText(discountText);
                    machineProductViewHolder.promoLevelDiscountText.setVisibility(View.VISIBLE);
                    machineProductViewHolder.promoOfferLayout.setVisibility(View.INVISIBLE);
                } else {
                    // With neither an offer nor a discount, the plain price is shown and the
                    // product's horizontal label image is loaded into the promo slot.
                    machineProductViewHolder.promoLevelDiscountText.setVisibility(View.INVISIBLE);
                    String price = StringUtils.formatRupeeString(tray.getProduct().getPrice());
                    machineProductViewHolder.buyNowText.setText("BUY " + price);
                    Picasso.get().load(tray.getProduct().getHorizontalLabel()).into(machineProductViewHolder.promoLevelImage, null);

                    ShapeableImageView imageView = machineProductViewHolder.promoLevelImage;

                    // Rebuild the label's shape with a 25f corner size
                    ShapeAppearanceModel.Builder builder = imageView.getShapeAppearanceModel().toBuilder();
                    // Only the bottom-right corner is rounded; the other corners keep the image's
                    // current shape.
                    builder.setBottomRightCorner(CornerFamily.ROUNDED, 25.0F);

                    imageView.setShapeAppearanceModel(builder.build());

                    machineProductViewHolder.promoLevelImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Without promotions the offer strip is always hidden, and only the discount path
                // or the plain-price path applies.
                machineProductViewHolder.promoOfferLayout.setVisibility(View.INVISIBLE);
                if (tray.getProduct().getDiscountPercentage() > 0) {
                    SpannableStringBuilder priceText = buildStrikethroughPrice(
                            StringUtils.formatRupeeString(
                                    tray.getProduct().getMasterPrice()
                            ),
                            StringUtils.formatRupeeString(
                                    tray.getProduct().getPrice()
                            )
                    );
                    machineProductViewHolder.buyNowText.setText(priceText);
                    String discountText = tray.getProduct().getDiscountPercentage() + "% Off";
                    machineProductViewHolder.promoLevelDiscountText.setText(discountText);
                    machineProductViewHolder.promoLevelDiscountText.setVisibility(View.VISIBLE);
                    machineProductViewHolder.promoLevelImage.setVisibility(View.INVISIBLE);
                }
                else {
                    machineProductViewHolder.promoLevelDiscountText.setVisibility(View.INVISIBLE);
                    String price = StringUtils.formatRupeeString(tray.getProduct().getPrice());
                    machineProductViewHolder.buyNowText.setText("BUY " + price);
                    Picasso.get().load(tray.getProduct().getHorizontalLabel()).into(machineProductViewHolder.promoLevelImage, null);

                    ShapeableImageView imageView = machineProductViewHolder.promoLevelImage;

                    // Rebuild the label's shape with a 25f corner size
                    ShapeAppearanceModel.Builder builder = imageView.getShapeAppearanceModel().toBuilder();
                    builder.setBottomRightCorner(CornerFamily.ROUNDED, 25.0F);

                    imageView.setShapeAppearanceModel(builder.build());

                    machineProductViewHolder.promoLevelImage.setVisibility(View.VISIBLE);
                }
            }

            // This runs after the price text is set, so for a sold-out tray the sold-out label
            // replaces that price. Example: quantity "0" gives the buy text "SOLD OUT " plus the
            // price, and the overlay "SOLD OUT".
            boolean disabled = StringUtils.parseIntSafe(tray.getQuantity()) < 1;

            if (disabled) {
                String priceText = StringUtils.formatRupeeString(
                        tray.getProduct().getPrice()
                );
                String soldOutLabel = "SOLD OUT " + priceText;
                machineProductViewHolder.buyNowText.setText(soldOutLabel);

                int buttonTextColor = machineProductViewHolder.itemView.getContext().getResources().getColor(R.color.secondary_text_color);
                machineProductViewHolder.buyNowText.setTextColor(buttonTextColor);

                machineProductViewHolder.overlayText.setText("SOLD OUT");
                // Sold-out trays stay disabled whatever the enabled flag is.
                machineProductViewHolder.buyNowText.setEnabled(false);
                machineProductViewHolder.overlayText.setVisibility(View.VISIBLE);
                machineProductViewHolder.overlayContainer.setVisibility(View.VISIBLE);

            } else {
                // Only low stock is announced: a quantity of 1 to 3 shows text such as "2 Left",
                // and above 3 the text is hidden.
                if(StringUtils.parseIntSafe(tray.getQuantity()) > 3){
                    machineProductViewHolder.quantityText.setVisibility(View.GONE);
                }
                else{
                    machineProductViewHolder.quantityText.setVisibility(View.VISIBLE);
                    machineProductViewHolder.quantityText.setText(tray.getQuantity()+" Left");
                }


                // Trays in stock follow the adapter's enabled flag, using the primary colour when
                // clickable and the secondary text colour when not.
                if (machineProductAdapter.enabled) {
                    machineProductViewHolder.buyNowText.setEnabled(true);
                    machineProductViewHolder.buyNowText.setTextColor(machineProductViewHolder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
                    return;
                }
                machineProductViewHolder.buyNowText.setEnabled(false);
                machineProductViewHolder.buyNowText.setTextColor(machineProductViewHolder.itemView.getContext().getResources().getColor(R.color.secondary_text_color));
            }
        }

    }

    @Override
    public final int getItemCount() {
        // Fixed count, not the size of the items list.
        return this.itemCount;
    }

    @Override
    public final int getItemViewType(int i) {
        return this.viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MachineProductViewHolder machineProductViewHolder = (MachineProductViewHolder) viewHolder;
        // With viewType 0 the card stays as inflated, with no data bound.
        if (this.viewType != 0) {
            List list = this.items;
            // Padding rows past the tray list are hidden instead of bound. Visibility is set back
            // for rows recycled from those positions.
            if (i >= list.size()) {
                machineProductViewHolder.itemView.setVisibility(View.GONE);
                return;
            }
            machineProductViewHolder.itemView.setVisibility(View.VISIBLE);
            machineProductViewHolder.bindProduct((Tray) list.get(i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Both holder types share product_item; only the holder class differs.
        View inflate = ViewInflater.inflate(recyclerView, R.layout.product_item, recyclerView, false);
        if (i == 2) {
            return new MachineProductViewHolder(this, inflate);
        }
        return new TrayViewHolder(this, inflate);
    }
}
