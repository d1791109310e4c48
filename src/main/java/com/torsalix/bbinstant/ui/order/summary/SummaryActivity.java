/*
 * Builds the order summary screen from an OrderHistory passed in the "data" intent extra. onCreate
 * turns the order into display items in a fixed order: the purchase header and details, then an
 * items header and the products if there are any, then the price header and details. It hands
 * these items to SummaryAdapter and wires up the RecyclerView. The activity also serves as the
 * IntentHost stored in SummaryParams and as the adapter's itemListener. The toolbar's up button
 * goes through ClickActionListener with code 17, and the title is shown in a custom TextView.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.utils.DateUtils;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SummaryActivity extends BaseActivity implements IntentHost {

    public static final int DEFAULT_STATE = 0;
    /**
     * Created with the activity, so it exists before onCreate fills it and attaches it.
     */
    public final SummaryAdapter adapter = new SummaryAdapter();
    public RecyclerView recyclerView;
    /**
     * Assigned only at the end of onCreate, after every item has been built.
     */
    public SummaryParams params;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_summary);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            // The navigation listener is attached only when an action bar is present.
            toolbar.setNavigationOnClickListener(new ClickActionListener(this, 17));
        }

        // Goes through the overridden setTitle below, which writes into the custom toolbar
        // TextView.
        setTitle(getResources().getString(R.string.title_order_summary));

        SummaryParams params1 = new SummaryParams();
        params1.activity = this;

        // The extra must be present; without it orderHistory is null and the first getter call
        // below throws.
        OrderHistory orderHistory = getIntent().getParcelableExtra("data");
        params1.order = orderHistory;
        List<SummaryItem> items = new LinkedList<>();

        //--------PURCHASE DETAILS----------------
        String dateTimeStr = orderHistory.getDate();
        // Parsing uses the device's default locale. Only the shape "yyyy-MM-dd HH:mm:ss" is
        // accepted, and anything else keeps the raw string.
        DateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse a string -> date
            Date date = srcDf.parse(dateTimeStr);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(date.getTime());
            // Re-renders the time with a day, an abbreviated month, a year and a 12-hour clock
            // with AM/PM. Parsing and Calendar both use the default time zone, so the clock time
            // is not shifted.
            dateTimeStr = android.text.format.DateFormat.format("dd MMM yyyy, hh:mm a", cal2).toString();

        } catch (ParseException e) {
            // keep the raw date string when it cannot be parsed
        }
        String location = orderHistory.getMachineLocation();
        // Keeps the text before the first hyphen: an id of "ab12-cd34" gives "ab12", and an id
        // with no hyphen is kept whole.
        String orderId = String.valueOf(orderHistory.getId()).split("-")[0];
        PurchaseDetails purchaseDetails = new PurchaseDetails();
        purchaseDetails.date = dateTimeStr;
        purchaseDetails.location = location;
        purchaseDetails.orderId = orderId;
        //-------PRODUCT ITEM DETAILS---------------
        List<ProductItem> productList = new LinkedList<>();
        List<OrderHistory.Item> orderItems = orderHistory.getItems();
        // An order without items is parcelled with null, and lists none.
        if (orderItems == null) orderItems = new LinkedList<>();
        for (OrderHistory.Item item : orderItems) {
            // Percentage off the MRP, which turns negative when the unit price is above the MRP,
            // and ProductViewHolder hides strings that start with "-". The int cast in the next
            // use drops any fraction, so a computed 19.9 shows as 19.
            double v = ((item.getMrp() - item.getUnitPrice()) / item.getMrp()) * 100.0;

            String productImg = item.getImage();
            String productname = item.getName();
            String productMrp = StringUtils.formatAmount(item.getMrp());
            String productPrice = StringUtils.formatAmount(item.getUnitPrice());
            String productDiscounts = StringUtils.formatAmount((int) v);
            String productTotalPrice = StringUtils.formatAmount(item.getPrice());
            // The quantity text carries its own "Qty: " label.
            String productQty = "Qty: " + StringUtils.formatAmount(item.getQuantity());

            ProductItem productItem = new ProductItem();
            productItem.image = productImg;
            productItem.name = productname;
            productItem.mrp = productMrp;
            productItem.price = productPrice;
            productItem.quantity = productQty;
            productItem.discount = productDiscounts;
            productItem.totalPrice = productTotalPrice;

            productList.add(productItem);
        }

        //------PRICE DETAILS AND TRANSACTIONS INFO ---------------------
        List<TransactionItem> transactionList = new LinkedList<>();
        List<OrderHistory.Transactions> transactions = orderHistory.getTransactions();
        // A null transaction list is treated as empty, so the price details row always gets a
        // list.
        if (transactions == null) transactions = new LinkedList<>();
        for (OrderHistory.Transactions item : transactions) {

            String infoText;
            // When nothing was paid by another mode, only the wallet amount is listed. Otherwise
            // the text reads like "<mode name>  ₹30  |  Wallet ₹20".
            if (item.getAmountPaidFromotherMode() == 0) {
                infoText = "Wallet ₹" + StringUtils.formatAmount(item.getAmountPaidFromWallet());
            } else {
                String paymentMode = PaymentType.fromKey(item.getPaymentMode()).getDisplayName();
                String amountPaidFromOtherMode = StringUtils.formatAmount(item.getAmountPaidFromotherMode());
                String amountPaidFromWallet = StringUtils.formatAmount(item.getAmountPaidFromWallet());
                infoText = paymentMode + "  ₹" +  amountPaidFromOtherMode + "  |  " + "Wallet ₹"+amountPaidFromWallet;
            }

            // The label is built from the due order id, not from a separate transaction id.
            String transactionId = "Transaction No. ".concat(item.getDueOrderId());
            String paidDateTime = DateUtils.formatDisplayDate(item.getDate());
            String paidAmount = StringUtils.formatAmount(item.getPaidAmount());

            TransactionItem transactionItem = new TransactionItem();
            transactionItem.transactionId = transactionId;
            transactionItem.dateTime = paidDateTime;
            transactionItem.amountPaid = paidAmount;
            transactionItem.paymentInfo = infoText;

            transactionList.add(transactionItem);

        }
        double amount = orderHistory.getAmount();
        double discountAmt = orderHistory.getDiscountApplied();
        // The subtotal is the charged amount plus the discount, so an amount of 90 with a discount
        // of 10 gives 100.
        String subTotal = StringUtils.formatAmount(amount + discountAmt);
        String offerDiscount = StringUtils.formatAmount(orderHistory.getDiscountApplied());
        // The row's amountPaid takes the paid-as-of-this-order figure, and its due amount takes
        // the balance-as-of-this-order figure.
        String orderBalanceAmount = StringUtils.formatAmount(orderHistory.getPaidAsOfThisOrder());
        String dueAmount = StringUtils.formatAmount(orderHistory.getBalanceAsOfThisOrder());

        PriceDetails priceDetails = new PriceDetails();
        priceDetails.subTotal = subTotal;
        priceDetails.offerDiscount = offerDiscount;
        priceDetails.amountPaid = orderBalanceAmount;
        priceDetails.transactions = transactionList;
        priceDetails.dueAmount = dueAmount;
        items.add(new HeaderItem("PURCHASE DETAILS"));
        items.add(purchaseDetails);
        // The ITEMS header and section are left out entirely when the order has no products.
        if (productList.size() > 0) {
            items.add(new HeaderItem("ITEMS"));
            items.addAll(productList);
        }
        items.add(new HeaderItem("PRICE DETAILS"));
        items.add(priceDetails);
        // Items are set and notified before the adapter is attached below; attaching it triggers
        // the first layout with them.
        adapter.items = items;
        adapter.notifyDataSetChanged();

        this.params = params1;

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.itemListener = this;
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Clears the framework title so only the custom TextView shows it. The TextView is looked
        // up on each call, so setContentView must have run first.
        super.setTitle("");
        ((TextView) findViewById(R.id.summary_toolbar_title)).setText(title);
    }

}
