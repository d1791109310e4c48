/*
 * Carries one tray record decoded by Gson: container id, id and quantity as numbers plus a lock
 * code and tray name, read and written through plain accessors with no validation. Implementing
 * Serializable lets instances be put in a Bundle or Intent.
 */
package com.torsalix.bbinstant.ui.discoverability.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class TrayInfoList implements Serializable {

    @SerializedName("containerId")
    private Integer containerId;
    @SerializedName("id")
    private Integer id;
    @SerializedName("lockCode")
    private String lockCode;
    /**
     * Boxed like the other numbers, so an absent key leaves null and unboxing it into an int
     * throws a NullPointerException.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("trayName")
    private String trayName;

    public Integer getContainerId() {
        return containerId;
    }

    public Integer getId() {
        return id;
    }

    public String getLockCode() {
        return lockCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getTrayName() {
        return trayName;
    }

    public void setContainerId(Integer containerId) {
        this.containerId = containerId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setTrayName(String trayName) {
        this.trayName = trayName;
    }
}
