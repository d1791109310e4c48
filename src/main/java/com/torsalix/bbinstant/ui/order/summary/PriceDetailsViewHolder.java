/*
 * Binds the price details row from a PriceDetails item. Each amount gets the rupee symbol prefix,
 * and one inflated row per transaction is rebuilt inside a container that always ends the bind
 * hidden. The info icon, the due amount row and the offer discount row are hidden when they have
 * nothing to show. The whole row routes clicks through ClickActionListener with code 18, and
 * LayoutAdjuster later works on transactionsContainer.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;

 public final class PriceDetailsViewHolder extends SummaryViewHolder {

     public final TextView subTotal;
     public final TextView offerDiscount;
     public final TextView amountPaid;
     public final TextView dueAmount;
     public final ImageView infoIcon;

     public final LinearLayout transactionsContainer;
     public final LinearLayout offerContainer;

     public PriceDetailsViewHolder(SummaryAdapter adapter, View itemView) {
         super(itemView);
         subTotal = itemView.findViewById(R.id.text_sub_total);
         offerDiscount = itemView.findViewById(R.id.text_offer_discount);
         amountPaid = itemView.findViewById(R.id.text_amt_paid);
         infoIcon = itemView.findViewById(R.id.iv_info);
         dueAmount = itemView.findViewById(R.id.text_due_amount);
         transactionsContainer = itemView.findViewById(R.id.transactions_container);
         offerContainer = itemView.findViewById(R.id.ll_offer_discount);
         itemView.setOnClickListener(new ClickActionListener(this, 18));
     }

     @Override
     public void bind(SummaryItem item) {
         PriceDetails details = (PriceDetails) item;
         subTotal.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol) + details.subTotal);
         offerDiscount.setText("- " + itemView.getContext().getResources().getString(R.string.rupee_symbol) + details.offerDiscount);
         amountPaid.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol) + details.amountPaid);
         dueAmount.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol)+details.dueAmount);
         // The info icon shows only when there is at least one transaction; SummaryActivity always
         // supplies a list, possibly empty.
         if (details.transactions.size() == 0) {
             setHidden(infoIcon, true);
         } else {
             setHidden(infoIcon, false);
         }
         // Only the exact string "0" counts as no due amount; any other spelling of zero keeps the
         // row visible.
         boolean status = "0".equalsIgnoreCase(details.dueAmount);
         // Hides the parent view of the due amount text, not just the text itself.
         setHidden((View) dueAmount.getParent(), status);
         // A recycled holder still has the rows of its previous bind
         transactionsContainer.removeAllViews();
         for (TransactionItem transactionItem : details.transactions) {
             // attachToRoot is false so the row takes the container's layout params but is added
             // explicitly below.
             View view = LayoutInflater.from(itemView.getContext()).inflate( R.layout.item_os_transactions, transactionsContainer, false);

             TextView txtTransactioId = view.findViewById(R.id.text_transaction_id);
             TextView dateTime = view.findViewById(R.id.text_date_time);
             TextView amtPaid = view.findViewById(R.id.text_amt_paid);
             TextView paymentInfo = view.findViewById(R.id.text_payment_info);

             txtTransactioId.setText(transactionItem.transactionId);
             dateTime.setText(transactionItem.dateTime);
             amtPaid.setText(view.getContext().getResources().getString(R.string.rupee_symbol) + transactionItem.amountPaid);
             paymentInfo.setText(transactionItem.paymentInfo);

             transactionsContainer.addView(view);
         }

         // Transactions start collapsed after every bind, whatever state the recycled holder was
         // left in.
         transactionsContainer.setVisibility(View.GONE);

         if (transactionsContainer.getChildCount() > 0) {
             // Takes the last row, not the first: with three transactions this is index 2. Its
             // card loses its bottom margin so the list ends flush.
             View firstChild = transactionsContainer.getChildAt(transactionsContainer.getChildCount() - 1);
             if (firstChild != null) {
                 View firstChildCard = firstChild.findViewById(R.id.container);
                 if(firstChildCard != null) {
                     // Assumes the card's layout params are MarginLayoutParams; other params would
                     // throw ClassCastException.
                     ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) firstChildCard.getLayoutParams();
                     params.bottomMargin = 0;
                     firstChildCard.setLayoutParams(params);
                     firstChildCard.requestLayout();
                 }
             }
         }

         // The offer row is hidden for a negative, "0" or empty discount: "-5" or "0" hide it,
         // while "12" shows it.
         if (details.offerDiscount.startsWith("-")
                 || "0".equalsIgnoreCase(details.offerDiscount) || details.offerDiscount.isEmpty()) {
             setHidden(offerContainer, true);
         } else {
             setHidden(offerContainer, false);
         }

     }

 }
