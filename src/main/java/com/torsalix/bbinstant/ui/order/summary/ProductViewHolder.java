/*
 * Fills a product row from a ProductItem and loads its image with Picasso, using view fields that
 * the adapter assigns after construction. The struck-through MRP and the discount percentage show
 * only when the discount string is not negative, "0" or empty and the MRP parses to a value no
 * lower than the price. In every other case, including unparseable numbers, both views are hidden.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.squareup.picasso.Picasso;

public final class ProductViewHolder extends SummaryViewHolder {
    public TextView productName, quantity, price, totalPrice, mrp, discount;
    public ImageView productImage;

    public ProductViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SummaryItem item) {
        ProductItem productItem = (ProductItem) item;
        productName.setText(productItem.name);
        price.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol) + productItem.price);
        totalPrice.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol) + productItem.totalPrice);
        // The discount string holds a whole percentage, and the percent sign is appended here.
        discount.setText(productItem.discount + "%");
        mrp.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol) + productItem.mrp);
        quantity.setText(productItem.quantity);
        // Picasso loads asynchronously; passing null means no completion callback is run.
        Picasso.get().load(productItem.image).into(productImage, null);

        setHidden(mrp, "0".equalsIgnoreCase(productItem.discount));
        setHidden(discount, "0".equalsIgnoreCase(productItem.discount));
        // Example: a discount of "-3" or "0" hides both views at once, while "15" goes on to the
        // MRP and price comparison.
        if (productItem.discount.startsWith("-") || "0".equalsIgnoreCase(productItem.discount) || productItem.discount.isEmpty()) {
            setHidden(mrp, true);
            setHidden(discount, true);
        } else {
            // The formatted strings are parsed back into numbers. An MRP of "50" with a price of
            // "60" hides both views, while "60" with "50" shows them.
            try {
                // Convert strings to double values
                double mrpValue = Double.parseDouble(productItem.mrp);
                double priceValue = Double.parseDouble(productItem.price);

                // Check if MRP is lower than Price
                if (mrpValue < priceValue) {
                    setHidden(mrp, true);
                    setHidden(discount, true);
                } else {
                    setHidden(mrp, false);
                    setHidden(discount, false);
                }
            } catch (NumberFormatException e) {
                // Handle invalid number format
                PlowUtils.Debug.log("checkValidDiscount: Invalid number format -> " + e.getMessage());
                // A parse failure hides both views rather than show a discount that cannot be
                // checked against the price.
                setHidden(mrp, true);
                setHidden(discount, true);
            }
        }
    }
}
