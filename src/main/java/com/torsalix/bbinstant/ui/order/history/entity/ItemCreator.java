/*
 * Rebuilds OrderHistory.Item objects from a Parcel through Item's Parcel constructor and makes
 * typed Item arrays; Item.CREATOR holds an instance of it.
 */
package com.torsalix.bbinstant.ui.order.history.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemCreator implements Parcelable.Creator<OrderHistory.Item> {
    @Override
    public final OrderHistory.Item createFromParcel(Parcel source) {
        return new OrderHistory.Item(source);
    }

    @Override
    public final OrderHistory.Item[] newArray(int size) {
        return new OrderHistory.Item[size];
    }
}
