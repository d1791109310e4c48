/*
 * Binds CategoryModel items into discovery rows. For each row it shows a promotion price, a
 * struck-through discount price, or a plain BUY price with a label image. Prices are compared and
 * discounts computed from the model's string prices, so those strings must parse as numbers. Each
 * bind starts a MultiTaskHandler task whose disposable goes into the shared disposables set and
 * into holderTasks, and onViewRecycled uses holderTasks to drop that task again. Row taps go to
 * AdapterClickListener with the bound position.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.machine.entity.PromotionEntity;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public CompositeDisposable disposables;
    /**
     * Each entry is cast to CategoryModel on every bind. context, disposables and items are not
     * assigned in this class and must be set before the list is shown.
     */
    public List items;
    /**
     * Holds the task started by each holder's latest bind, so recycling can find it.
     */
    private final Map<RecyclerView.ViewHolder, Disposable> holderTasks = new HashMap<>();

    /**
     * Returns the rounded percentage off the master price. For example, master 200 and preferred
     * 150 give (200 − 150) / 200 × 100 = 25, returned as "25". A preferred price above master
     * gives a negative value, and non-numeric strings throw NumberFormatException.
     */
    public static String discountPercent(CategoryModel categoryModel) {
        return String.valueOf(Math.round((Double.valueOf(categoryModel.getMasterPrice()).doubleValue() - Double.valueOf(categoryModel.getPrefferedPrice()).doubleValue()) / Double.valueOf(categoryModel.getMasterPrice()).doubleValue() * 100.0d));
    }

    // Old price greyed out and struck through, followed by the buy price.
    public static SpannableStringBuilder priceText(String oldPrice, String newPrice) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(oldPrice + " BUY " + newPrice);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Both spans cover only the first
        // oldPrice.length() characters, so " BUY " and the new price keep normal styling.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#BABABA")), 0, oldPrice.length(), 33);
        spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), 33);
        return spannableStringBuilder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int value;
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        CategoryModel item = (CategoryModel) items.get(i);
        holder.nameText.setText(item.getName());
        Picasso.get().load(item.getImageFileName()).into(holder.itemImage, null);
        holder.adapter.getClass();
        // Unknown or null dietary types map to -1 and are then turned into 0, so setImageResource
        // clears any icon left over from a recycled row.
        if ("veg".equalsIgnoreCase(item.getDietaryType())) {
            value = R.drawable.ic_dietary_veg;
        } else if ("non-veg".equalsIgnoreCase(item.getDietaryType())) {
            value = R.drawable.ic_dietary_nonveg;
        } else {
            value = -1;
        }
        if (value <= -1) {
            value = 0;
        }
        holder.dietaryIcon.setImageResource(value);
        // Sets the title from the first promotion. The block below checks the same condition again
        // and may hide the layout.
        if (item.getPromotionEntity() != null && item.getPromotionEntity().size() > 0) {
            holder.promoLayout.setVisibility(View.VISIBLE);
            holder.promoOfferText.setText(((PromotionEntity) item.getPromotionEntity().get(0)).getTitle());
        } else {
            holder.promoLayout.setVisibility(View.INVISIBLE);
        }
        if (item.getPromotionEntity() != null && item.getPromotionEntity().size() > 0) {
            // With override pricing on, the row shows the master price struck through before the
            // first promotion's amount, and hides the level image and the discount text.
            if (Boolean.valueOf(PreferenceStore.getInstance().getAppSettings().getOverridePricing()).booleanValue()) {
                holder.promoLayout.setVisibility(View.VISIBLE);
                holder.promoOfferText.setText(((PromotionEntity) item.getPromotionEntity().get(0)).getTitle());
                SpannableStringBuilder priceText = priceText(StringUtils.formatRupeeString(item.getMasterPrice()), StringUtils.formatRupeeString(((PromotionEntity) item.getPromotionEntity().get(0)).getPromotionAmount()));
                holder.promoLevelImage.setVisibility(View.INVISIBLE);
                holder.promoDiscountText.setVisibility(View.INVISIBLE);
                holder.buyText.setText(priceText);
            } else {
                // With override pricing off, the promotion layout is hidden even though promotions
                // exist. The row then compares master and preferred prices with Long.parseLong,
                // which throws on values such as "12.5".
                holder.promoLayout.setVisibility(View.INVISIBLE);
                if (Long.parseLong(item.getMasterPrice()) > Long.parseLong(item.getPrefferedPrice())) {
                    holder.buyText.setText(priceText(StringUtils.formatRupeeString(item.getMasterPrice()), StringUtils.formatRupeeString(item.getPrefferedPrice())));
                    // For master 200 and preferred 150, the row shows the struck master price, BUY
                    // and the preferred price, with "25% Off".
                    holder.promoDiscountText.setText(discountPercent(item) + "% Off");
                    holder.promoDiscountText.setVisibility(View.VISIBLE);
                } else {
                    // When the master price is not higher, the row shows plain BUY text and no
                    // discount. It also shows the item's horizontal label image with its top-left
                    // and bottom-right corners rounded to 25.
                    holder.promoDiscountText.setVisibility(View.INVISIBLE);
                    holder.buyText.setText("BUY " + StringUtils.formatRupeeString(item.getPrefferedPrice()));
                    Picasso.get().load(item.getHorizontalLabel()).into(holder.promoLevelImage, null);
                    ShapeAppearanceModel.Builder builder = holder.promoLevelImage.getShapeAppearanceModel().toBuilder();
                    builder.setBottomRightCorner(CornerFamily.ROUNDED, 25.0f);
                    builder.setTopLeftCorner(CornerFamily.ROUNDED, 25.0f);
                    holder.promoLevelImage.setShapeAppearanceModel(builder.build());
                    holder.promoLevelImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.promoLayout.setVisibility(View.INVISIBLE);
            // Without promotions, the test uses the rounded percent, so small discounts disappear.
            // Master 1000 and preferred 996 give 0.4%, which rounds to 0, so the plain BUY branch
            // runs.
            if (Long.parseLong(discountPercent(item)) > 0) {
                holder.buyText.setText(priceText(StringUtils.formatRupeeString(item.getMasterPrice()), StringUtils.formatRupeeString(item.getPrefferedPrice())));
                holder.promoDiscountText.setText(discountPercent(item) + "% Off");
                holder.promoDiscountText.setVisibility(View.VISIBLE);
            } else {
                holder.promoDiscountText.setVisibility(View.INVISIBLE);
                holder.buyText.setText("BUY " + StringUtils.formatRupeeString(item.getPrefferedPrice()));
                Picasso.get().load(item.getHorizontalLabel()).into(holder.promoLevelImage, null);
                ShapeAppearanceModel.Builder builder = holder.promoLevelImage.getShapeAppearanceModel().toBuilder();
                builder.setBottomRightCorner(CornerFamily.ROUNDED, 25.0f);
                builder.setTopLeftCorner(CornerFamily.ROUNDED, 25.0f);
                holder.promoLevelImage.setShapeAppearanceModel(builder.build());
                holder.promoLevelImage.setVisibility(View.VISIBLE);
            }
        }
        // The task's disposable joins the adapter-wide set, so onViewRecycled can dispose it when the row is
        // recycled.
        Disposable disposable = Observable.create(new MultiTaskHandler(8, item, holder))
                .observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        // holder.adapter is this adapter, so this is the same set that onViewRecycled removes
        // from.
        holder.adapter.disposables.add(disposable);
        holderTasks.put(holder, disposable);
        // The listener keeps the bind-time position i, not a position looked up at click time.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, i, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Context context = this.context;
        // Passing this gives the holder the back-reference it uses to reach the disposables set.
        return new CategoryViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_discovery, recyclerView, false));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Disposes only this holder's task and removes it from the shared set. The set
     * stays usable for later binds.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        // remove returns null for a holder with no recorded task, and in that case nothing else is
        // touched.
        Disposable task = holderTasks.remove(categoryViewHolder);
        if (task != null) {
            this.disposables.remove(task);
        }
    }
}
