/*
 * Carries one tray's data as Gson reads it from JSON keyed by the @SerializedName strings, and
 * lets it be passed between Android components as a Parcelable. Fields are plain nullable values
 * set through setters or by Gson. writeToParcel and the Parcel constructor copy nine of them in
 * one fixed order, and CREATOR rebuilds the object through that constructor. isEmpty treats a tray
 * with no id or no product as empty.
 */
package com.torsalix.bbinstant.core.machine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Tray implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    @SerializedName("containerId")
    private String containerId;

    @SerializedName("lockcode")
    private String lockcode;

    /**
     * Kept as a String, so any arithmetic on it needs a parse by the caller.
     */
    @SerializedName("quantity")
    private String quantity;

    @SerializedName("containerStatus")
    private String containerStatus;

    @SerializedName("minBaseQuantity")
    private Long minBaseQuantity;

    @SerializedName("product")
    private Product product;

    @SerializedName("productSource")
    private String productSource;

    private List<PromotionEntity> promotionEntity;

    public String getContainerId() {
        return containerId;
    }

    public String getContainerStatus() {
        return containerStatus;
    }

    public String getId() {
        return id;
    }

    public String getLockcode() {
        return lockcode;
    }

    public Long getMinBaseQuantity() {
        return minBaseQuantity;
    }

    public String getName() {
        return name;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductSource() {
        return productSource;
    }

    public List<PromotionEntity> getPromotionEntity() {
        return promotionEntity;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * True when either id or product is null. A tray with only a name, such as the one from
     * WifiMachine.createTrayList, counts as empty.
     */
    public boolean isEmpty() {
        return this.id == null || this.product == null;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setContainerStatus(String containerStatus) {
        this.containerStatus = containerStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockcode(String lockcode) {
        this.lockcode = lockcode;
    }

    public void setMinBaseQuantity(Long minBaseQuantity) {
        this.minBaseQuantity = minBaseQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public void setPromotionEntity(List<PromotionEntity> promotionEntity) {
        this.promotionEntity = promotionEntity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Changing one side without the
     * other shifts every later value, and the casts then throw ClassCastException. Values written
     * as null read back as null.
     */
    public Tray(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        containerId = (String) in.readValue(String.class.getClassLoader());
        lockcode = (String) in.readValue(String.class.getClassLoader());
        quantity = (String) in.readValue(String.class.getClassLoader());
        // Uses Product's class loader so the parcel can instantiate the Product class it wrote.
        product = (Product) in.readValue(Product.class.getClassLoader());
        containerStatus = (String) in.readValue(String.class.getClassLoader());
        minBaseQuantity = (Long) in.readValue(Long.class.getClassLoader());
        productSource = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used by Gson and by createTrayList, and leaves every field null.
     */
    public Tray() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each value with its type, which lets null and Long fields survive the
        // round trip. product must be a type writeValue accepts, or writing throws.
        parcel.writeValue(id);
        parcel.writeValue(name);
        parcel.writeValue(containerId);
        parcel.writeValue(lockcode);
        parcel.writeValue(quantity);
        parcel.writeValue(product);
        parcel.writeValue(containerStatus);
        parcel.writeValue(minBaseQuantity);
        parcel.writeValue(productSource);
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a Tray.
     */
    public static final Parcelable.Creator<Tray> CREATOR = new Parcelable.Creator<Tray>() {
        @Override
        public Tray createFromParcel(Parcel in) {
            return new Tray(in);
        }

        @Override
        public Tray[] newArray(int size) {
            return new Tray[size];
        }
    };

}
