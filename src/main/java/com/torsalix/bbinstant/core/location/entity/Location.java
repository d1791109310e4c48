package com.torsalix.bbinstant.core.location.entity;

import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.ui.location_search.LocationSearchCallback;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A place with vending machines, as the backend's locations API returns it. Two locations are the
 * same when their ids match.
 */
public class Location implements Serializable, LocationSearchCallback {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * Distance from the user in km, as decimal text; set when the request carried a position.
     */
    @SerializedName("distance")
    private String distance;

    /**
     * A mobile store (a truck) rather than a fixed site.
     */
    @SerializedName("truck")
    public boolean truck;

    @SerializedName("machines")
    private List<MachineEntity> machines;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public List<MachineEntity> getMachines() {
        return machines;
    }

    public void setMachines(List<MachineEntity> machines) {
        this.machines = machines;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location && Objects.equals(id, ((Location) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
