package com.torsalix.bbinstant.ui.discoverability.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one machine in a product's "machineInfoList": the machine id, the name shown to
 * the user and the trays that hold the product.
 */
@Keep
public class MachineInfoList implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("friendlyName")
    private String friendlyName;
    @SerializedName("trayInfoList")
    private List<TrayInfoList> trayInfoList = null;

    public String getId() {
        return id;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public List<TrayInfoList> getTrayInfoList() {
        return trayInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setTrayInfoList(List<TrayInfoList> trayInfoList) {
        this.trayInfoList = trayInfoList;
    }
}
