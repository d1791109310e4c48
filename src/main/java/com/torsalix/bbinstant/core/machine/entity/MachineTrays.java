package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MachineTrays {

    // variables are private and annotations are kept to parse json values to variables
    // public set get methods are defined to access varaibles
    @SerializedName("count")
    private double count;

    public List<Tray> getTrays() {
        return trays;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }

    /**
     * count is a double, so a JSON integer such as 12 is read as 12.0.
     */
    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    /**
     * Left null, not an empty list, when the JSON has no trays key.
     */
    @SerializedName("trays")
    private List<Tray> trays ;

    public MachineTrays(){}

    public MachineTrays(double count, List<Tray> trays) {
        this.count = count;
        this.trays = trays;
    }

}
