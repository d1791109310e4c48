/*
 * Drives the summary RecyclerView from a list of SummaryItem objects. getItemViewType maps each
 * item's class to a code: 1 for purchase, 2 for product, 3 for price details and 0 for anything
 * else, such as headers. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes the item to that holder's bind. The activity replaces items wholesale
 * and then calls notifyDataSetChanged.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;

import java.util.ArrayList;
import java.util.List;

 public class SummaryAdapter extends RecyclerView.Adapter<SummaryViewHolder> {

    /**
     * The activity that shows this adapter; the report button reaches the order through it.
     */
    public SummaryActivity itemListener;
    /**
     * Raw list: every element must be a SummaryItem whose class matches its holder, or binding
     * throws ClassCastException.
     */
    public List items = new ArrayList<>();

     @Override
     public SummaryViewHolder onCreateViewHolder(ViewGroup ancestor, int viewType) {
         switch (viewType) {
             case 1:
                 View purchaseDetails = ViewInflater.inflate(ancestor, R.layout.item_os_purchase_details, ancestor, false);
                 return new PurchaseDetailsViewHolder(this, purchaseDetails);
             case 2:
                 View product = ViewInflater.inflate(ancestor, R.layout.item_os_product, ancestor, false);
                 // The view fields are assigned here rather than in the constructor, so a
                 // ProductViewHolder works only when built by this method; the header holder is
                 // built the same way.
                 ProductViewHolder productViewHolder = new ProductViewHolder(product);
                 productViewHolder.productName = product.findViewById(R.id.text_product_name);
                 productViewHolder.price = product.findViewById(R.id.text_price);
                 productViewHolder.totalPrice = product.findViewById(R.id.text_tot_price);
                 productViewHolder.quantity = product.findViewById(R.id.text_qty);
                 productViewHolder.mrp = product.findViewById(R.id.text_mrp);
                 productViewHolder.discount = product.findViewById(R.id.text_discount);
                 productViewHolder.productImage = product.findViewById(R.id.iv_product);
                 // The strike-through is set once at creation and never cleared, so recycled
                 // holders keep it.
                 productViewHolder.mrp.setPaintFlags(productViewHolder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                 return productViewHolder;
             case 3:
                 View priceDetails = ViewInflater.inflate(ancestor, R.layout.item_os_price_details, ancestor, false);
                 return new PriceDetailsViewHolder(this, priceDetails);
             // Code 0 and any unknown code fall back to the header layout.
             default:
                 View headerView = ViewInflater.inflate(ancestor, R.layout.item_order_summary_header, ancestor, false);
                 HeaderViewHolder holder = new HeaderViewHolder(headerView);
                 holder.headerText = headerView.findViewById(R.id.header_tv);
                 return holder;
         }
     }

     @Override
     public int getItemViewType(int position) {
         // The checks can run in any order because these are distinct final classes.
         if (items.get(position) instanceof PurchaseDetails)
             return 1;
         if (items.get(position) instanceof ProductItem)
             return 2;
         if (items.get(position) instanceof PriceDetails)
             return 3;
         return 0;
     }

     @Override
     public void onBindViewHolder(SummaryViewHolder holder, int position) {
         holder.bind((SummaryItem) items.get(position));
         // The adapter position is stored as the row's tag after each bind.
         holder.itemView.setTag(position);
     }

     @Override
     public int getItemCount() {
         return items.size();
     }

}
