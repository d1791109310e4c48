/*
 * Holds one past order as Gson reads it from JSON, with its product lines and payment entries as
 * nested lists, and carries it between Android components through a Parcel. Each of the three
 * Parcelable types writes its fields in a fixed order, and its Parcel constructor reads them back
 * in that same order, so the two must always change together. Nested lists travel as generic
 * arrays: each element writes itself through its own writeToParcel and is rebuilt through its
 * CREATOR. SortByDate orders instances by parsing their date strings.
 */
package com.torsalix.bbinstant.ui.order.history.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@Keep
public class OrderHistory implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("amount")
    private double amount;

    @SerializedName("paymentMode")
    private String paymentMode;

    @SerializedName("status")
    private String status;

    @SerializedName("picked")
    private boolean picked;

    @SerializedName("discountApplied")
    private double discountApplied;

    @SerializedName("creditUsed")
    private double creditUsed;

    @SerializedName("creditGiven")
    private double creditGiven;

    /**
     * Stays null when the JSON has no items key. writeToParcel then writes a null array, which is
     * read back as null.
     */
    @SerializedName("items")
    private List<Item> items;

    /**
     * Same rule as items: a missing key leaves it null, and it is parcelled as null.
     */
    @SerializedName("transactions")
    private List<Transactions> transactions;

    @SerializedName("priorUnpaidDue")
    private double priorUnpaidDue;

    @SerializedName("paidAsOfThisOrder")
    private double paidAsOfThisOrder;

    @SerializedName("duePaid")
    private double duePaid;

    @SerializedName("balanceAsOfThisOrder")
    private double balanceAsOfThisOrder;

    @SerializedName("city")
    private String city;

    @SerializedName("dsName")
    private String dsName;

    @SerializedName("machineLocation")
    private String machineLocation;

    @SerializedName("lob")
    private String lob;

    /**
     * Unlike the other String fields, it is read through getType, which turns null into an empty
     * string.
     */
    @SerializedName("type")
    private String type;
    
    /**
     * Leaves every field at its default, so an object built with it and then filled by Gson keeps
     * the defaults for any absent keys.
     */
    public OrderHistory() {
    }

    public double getAmount() {
        return amount;
    }

    public double getBalanceAsOfThisOrder() {
        return balanceAsOfThisOrder;
    }

    public String getCity() {
        return city;
    }

    public double getCreditGiven() {
        return creditGiven;
    }

    public double getCreditUsed() {
        return creditUsed;
    }

    public String getDate() {
        return date;
    }

    public double getDiscountApplied() {
        return discountApplied;
    }

    public String getDsName() {
        return dsName;
    }

    public double getDuePaid() {
        return duePaid;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the held list itself rather than a copy, so changes through it show in this object;
     * the value may be null.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getLob() {
        return lob;
    }

    public String getMachineLocation() {
        return machineLocation;
    }

    public double getPaidAsOfThisOrder() {
        return paidAsOfThisOrder;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public double getPriorUnpaidDue() {
        return priorUnpaidDue;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the held list itself, which may be null, as described for items.
     */
    public List<Transactions> getTransactions() {
        return transactions;
    }

    /**
     * This is the only getter here that maps null to a value, so a missing type key or a null
     * parcelled string yields an empty string that callers can compare without a null check.
     */
    public String getType() {
        if (type == null)
            return "";
        return type;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalanceAsOfThisOrder(double balanceAsOfThisOrder) {
        this.balanceAsOfThisOrder = balanceAsOfThisOrder;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreditGiven(double creditGiven) {
        this.creditGiven = creditGiven;
    }

    public void setCreditUsed(double creditUsed) {
        this.creditUsed = creditUsed;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiscountApplied(double discountApplied) {
        this.discountApplied = discountApplied;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    public void setDuePaid(double duePaid) {
        this.duePaid = duePaid;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes are seen here
     * and are parcelled too.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setMachineLocation(String machineLocation) {
        this.machineLocation = machineLocation;
    }

    public void setPaidAsOfThisOrder(double paidAsOfThisOrder) {
        this.paidAsOfThisOrder = paidAsOfThisOrder;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public void setPriorUnpaidDue(double priorUnpaidDue) {
        this.priorUnpaidDue = priorUnpaidDue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactions(List<Transactions> transactions) {
        this.transactions = transactions;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeDouble(amount);
        parcel.writeString(paymentMode);
        parcel.writeString(status);
        // The boolean goes out as an int, 1 or 0, and the reader turns it back with readInt() ==
        // 1.
        parcel.writeInt(picked ? 1 : 0);
        parcel.writeDouble(discountApplied);
        parcel.writeDouble(creditUsed);
        parcel.writeDouble(creditGiven);
        // writeArray writes the length and then each element through writeValue; because Item is
        // Parcelable, each element is written as its class name followed by its own seven fields.
        // A two-item list therefore becomes a length of 2 and two such records.
        parcel.writeArray(items == null ? null : items.toArray());
        // Each Transactions element is written the same way, as its class name followed by its
        // eight fields.
        parcel.writeArray(transactions == null ? null : transactions.toArray());
        parcel.writeDouble(priorUnpaidDue);
        parcel.writeDouble(paidAsOfThisOrder);
        parcel.writeDouble(duePaid);
        parcel.writeDouble(balanceAsOfThisOrder);
        parcel.writeString(city);
        parcel.writeString(dsName);
        parcel.writeString(machineLocation);
        parcel.writeString(lob);
        parcel.writeString(type);
    }

    @Keep
    public static class Item implements Parcelable {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("quantity")
        private double quantity;

        @SerializedName("price")
        private double price;

        @SerializedName("unitPrice")
        private double unitPrice;

        @SerializedName("mrp")
        private double mrp;

        @SerializedName("image")
        private String image;

        public Item() {
        }

        /**
         * The arguments come in the same order as the parcel layout.
         */
        public Item(String id, String name, double quantity, double price, double unitPrice, double mrp, String image) {
            this.id = id;
            this.name = name;
            this.quantity = quantity;
            this.price = price;
            this.unitPrice = unitPrice;
            this.mrp = mrp;
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public double getMrp() {
            return mrp;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMrp(double mrp) {
            this.mrp = mrp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeDouble(quantity);
            parcel.writeDouble(price);
            parcel.writeDouble(unitPrice);
            parcel.writeDouble(mrp);
            parcel.writeString(image);
        }

        /**
         * The field must keep the name CREATOR, because readArrayList in OrderHistory(Parcel)
         * finds it by reflection from the class name written for each element. It hands the parcel
         * to ItemCreator, which calls Item(Parcel).
         */
        public static final Parcelable.Creator CREATOR = new ItemCreator();

        /**
         * Reads in writeToParcel's order. Reading out of step would, for example, put the price
         * double into quantity and shift every field after it.
         */
        public Item(Parcel parcel) {
            id = parcel.readString();
            name = parcel.readString();
            quantity = parcel.readDouble();
            price = parcel.readDouble();
            unitPrice = parcel.readDouble();
            mrp = parcel.readDouble();
            image = parcel.readString();
        }
    }

    /**
     * The parameters follow the parcel layout's order, and the lists are stored as given, without
     * copying.
     */
    public OrderHistory(String id, String date, double amount, String paymentMode, String status,
                         boolean picked, double discountApplied, double creditUsed, double creditGiven,
                         List<Item> items, List<Transactions> transactions, double priorUnpaidDue,
                         double paidAsOfThisOrder, double duePaid, double balanceAsOfThisOrder,
                         String city, String dsName, String machineLocation, String lob, String type) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.paymentMode = paymentMode;
        this.status = status;
        this.picked = picked;
        this.discountApplied = discountApplied;
        this.creditUsed = creditUsed;
        this.creditGiven = creditGiven;
        this.items = items;
        this.transactions = transactions;
        this.priorUnpaidDue = priorUnpaidDue;
        this.paidAsOfThisOrder = paidAsOfThisOrder;
        this.duePaid = duePaid;
        this.balanceAsOfThisOrder = balanceAsOfThisOrder;
        this.city = city;
        this.dsName = dsName;
        this.machineLocation = machineLocation;
        this.lob = lob;
        this.type = type;
    }

    /**
     * Item and Transactions use separate creator classes, while this creator is an anonymous
     * class; either form is found by the field name CREATOR.
     */
    public static final Parcelable.Creator<OrderHistory> CREATOR = new Parcelable.Creator<OrderHistory>() {
        @Override
        public OrderHistory createFromParcel(Parcel in) {
            return new OrderHistory(in);
        }

        @Override
        public OrderHistory[] newArray(int size) {
            return new OrderHistory[size];
        }
    };
    /**
     * Mirrors writeToParcel step by step. Any difference in order or type shifts all later reads,
     * so the two methods must be edited together.
     */
    public OrderHistory(Parcel parcel) {
        id = parcel.readString();
        date = parcel.readString();
        amount = parcel.readDouble();
        paymentMode = parcel.readString();
        status = parcel.readString();
        // Only 1 maps to true, which matches the 1 or 0 that writeToParcel writes.
        picked = parcel.readInt() == 1;
        discountApplied = parcel.readDouble();
        creditUsed = parcel.readDouble();
        creditGiven = parcel.readDouble();
        // readArrayList turns the array written by writeArray into a new ArrayList, or into null
        // when null was written. The class loader resolves each element's written class name so
        // that its CREATOR can rebuild it.
        items = parcel.readArrayList(Item.class.getClassLoader());
        // Transactions elements are rebuilt the same way, through Transactions.CREATOR.
        transactions = parcel.readArrayList(Transactions.class.getClassLoader());
        priorUnpaidDue = parcel.readDouble();
        paidAsOfThisOrder = parcel.readDouble();
        duePaid = parcel.readDouble();
        balanceAsOfThisOrder = parcel.readDouble();
        city = parcel.readString();
        dsName = parcel.readString();
        machineLocation = parcel.readString();
        lob = parcel.readString();
        type = parcel.readString();
    }

    @Keep
    public static class Transactions implements Parcelable {
        @SerializedName("paidOrderId")
        private String paidOrderId;

        @SerializedName("dueOrderId")
        private String dueOrderId;

        @SerializedName("date")
        private String date;

        @SerializedName("paidAmount")
        private double paidAmount;

        @SerializedName("originalDue")
        private double originalDue;

        /**
         * Gson matches JSON keys case-sensitively, so the key must be spelled exactly as given,
         * with the lowercase o.
         */
        @SerializedName("amountPaidFromotherMode")
        private double amountPaidFromotherMode;

        @SerializedName("amountPaidFromWallet")
        private double amountPaidFromWallet;

        @SerializedName("paymentMode")
        private String paymentMode;

        public Transactions() {
        }

        /**
         * This constructor takes amountPaidFromWallet before amountPaidFromotherMode, the reverse
         * of the parcel order. The assignments go by name, so callers must pass the wallet amount
         * sixth and the other-mode amount seventh.
         */
        public Transactions(String paidOrderId, String dueOrderId, String date, double paidAmount,
                             double originalDue, double amountPaidFromWallet, double amountPaidFromotherMode,
                             String paymentMode) {
            this.paidOrderId = paidOrderId;
            this.dueOrderId = dueOrderId;
            this.date = date;
            this.paidAmount = paidAmount;
            this.originalDue = originalDue;
            this.amountPaidFromotherMode = amountPaidFromotherMode;
            this.amountPaidFromWallet = amountPaidFromWallet;
            this.paymentMode = paymentMode;
        }

        /**
         * The field must keep the name CREATOR, because OrderHistory(Parcel) finds it that way
         * when it rebuilds the transactions list. It hands the parcel to TransactionsCreator.
         */
        public static final Parcelable.Creator CREATOR = new TransactionsCreator();
        /**
         * Reads the other-mode amount before the wallet amount. This matches writeToParcel, not
         * the parameter order of the other constructor.
         */
        public Transactions(Parcel parcel) {
            paidOrderId = parcel.readString();
            dueOrderId = parcel.readString();
            date = parcel.readString();
            paidAmount = parcel.readDouble();
            originalDue = parcel.readDouble();
            amountPaidFromotherMode = parcel.readDouble();
            amountPaidFromWallet = parcel.readDouble();
            paymentMode = parcel.readString();
        }

        public double getAmountPaidFromWallet() {
            return amountPaidFromWallet;
        }

        public double getAmountPaidFromotherMode() {
            return amountPaidFromotherMode;
        }

        public String getDate() {
            return date;
        }

        public String getDueOrderId() {
            return dueOrderId;
        }

        public double getOriginalDue() {
            return originalDue;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public String getPaidOrderId() {
            return paidOrderId;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setAmountPaidFromWallet(double amountPaidFromWallet) {
            this.amountPaidFromWallet = amountPaidFromWallet;
        }

        public void setAmountPaidFromotherMode(double amountPaidFromotherMode) {
            this.amountPaidFromotherMode = amountPaidFromotherMode;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDueOrderId(String dueOrderId) {
            this.dueOrderId = dueOrderId;
        }

        public void setOriginalDue(double originalDue) {
            this.originalDue = originalDue;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setPaidOrderId(String paidOrderId) {
            this.paidOrderId = paidOrderId;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(paidOrderId);
            parcel.writeString(dueOrderId);
            parcel.writeString(date);
            parcel.writeDouble(paidAmount);
            parcel.writeDouble(originalDue);
            parcel.writeDouble(amountPaidFromotherMode);
            parcel.writeDouble(amountPaidFromWallet);
            parcel.writeString(paymentMode);
        }
    }

    /**
     * Orders entries by the moment each date string names, earliest first, because compare returns
     * Long.compare of the parsed millisecond times.
     */
    public static class SortByDate implements Comparator<OrderHistory> {
        /**
         * The pattern expects a month abbreviation, then the day, a comma, the year and a 24-hour
         * time with seconds. The formatter uses the device's default locale, so month names in
         * another language fail to parse and fall into the unparsed group. It is lenient by
         * default, so a day of 32 rolls into the next month. SimpleDateFormat keeps mutable parse
         * state, so one comparator should not be used by several threads at once.
         */
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");

        @Override
        public final int compare(OrderHistory orderHistory1, OrderHistory orderHistory2) {
            // Dates that cannot be parsed sort before all parsed dates and tie with each other
            Date date1 = parseDate(orderHistory1.date);
            Date date2 = parseDate(orderHistory2.date);
            if (date1 == null || date2 == null) {
                // When only the first date parses, date2 is null and the result is 1, so the
                // parsed entry sorts after the unparsed one.
                return date1 == null ? (date2 == null ? 0 : -1) : 1;
            }

            // Comparing the millisecond values with Long.compare avoids the overflow that
            // subtracting them and casting to int could cause.
            return Long.compare(date1.getTime(), date2.getTime());
        }

        private Date parseDate(String text) {
            // A null or badly formatted date makes parse throw. The catch then returns null.
            try {
                // parse(String) reads from the start of the text and can succeed without using all
                // of it, so any characters after the seconds are ignored.
                return dateFormat.parse(text);
            } catch (Exception ignored) {
                return null;
            }
        }
    }
}
