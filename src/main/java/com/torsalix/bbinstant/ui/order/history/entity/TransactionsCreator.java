/*
 * Rebuilds OrderHistory.Transactions objects from a Parcel through their Parcel constructor and
 * makes typed arrays of them; Transactions.CREATOR holds an instance of it.
 */
package com.torsalix.bbinstant.ui.order.history.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class TransactionsCreator implements Parcelable.Creator<OrderHistory.Transactions> {
    @Override
    public final OrderHistory.Transactions createFromParcel(Parcel source) {
        return new OrderHistory.Transactions(source);
    }

    @Override
    public final OrderHistory.Transactions[] newArray(int size) {
        return new OrderHistory.Transactions[size];
    }
}
