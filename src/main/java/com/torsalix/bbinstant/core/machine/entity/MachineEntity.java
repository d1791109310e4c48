/*
 * Holds one machine record as Gson maps it from JSON: each private field takes the JSON key in its
 * @SerializedName, and every value, numbers and flags included, is stored as a String. Callers
 * read and change it through plain getters and setters or build it with the all-fields
 * constructor. Identity rests on id alone: equals compares ids and hashCode hashes the id, so two
 * records with the same id and different details count as the same machine in sets and maps.
 */
package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MachineEntity implements Serializable {
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only field equals and hashCode look at; it must be set before the object is used as a
     * hash key, as hashCode dereferences it.
     */
    @SerializedName("id")
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("name")
    private String name;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    /**
     * Kept as a plain String; nothing here links it to a Location object.
     */
    @SerializedName("location_id")
    private String location_id;

    public String getBeacon_id() {
        return beacon_id;
    }

    public void setBeacon_id(String beacon_id) {
        this.beacon_id = beacon_id;
    }

    @SerializedName("beacon_id")
    private String beacon_id;

    public String getBeacon_major() {
        return beacon_major;
    }

    public void setBeacon_major(String beacon_major) {
        this.beacon_major = beacon_major;
    }

    /**
     * Beacon major and minor are kept as text; a JSON number such as 42 is read by Gson into the
     * String "42", so callers parse them if they need numbers.
     */
    @SerializedName("beacon_major")
    private String beacon_major;

    public String getBeacon_minor() {
        return beacon_minor;
    }

    public void setBeacon_minor(String beacon_minor) {
        this.beacon_minor = beacon_minor;
    }

    @SerializedName("beacon_minor")
    private String beacon_minor;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Free-form text from the JSON; no code here restricts which states are allowed.
     */
    @SerializedName("state")
    private String state;

    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }

    @SerializedName("wifissid")
    private String wifissid;

    public String getNearableidentifier() {
        return nearableidentifier;
    }

    public void setNearableidentifier(String nearableidentifier) {
        this.nearableidentifier = nearableidentifier;
    }

    @SerializedName("nearableidentifier")
    private String nearableidentifier;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("type")
    private String type;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    @SerializedName("payment_type")
    private String payment_type;

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    @SerializedName("container")
    private String container;

    public String getWifirssi() {
        return wifirssi;
    }

    public void setWifirssi(String wifirssi) {
        this.wifirssi = wifirssi;
    }

    /**
     * Signal strength stored as a String; parse before comparing numerically, since as text "9"
     * sorts after "10".
     */
    @SerializedName("wifirssi")
    private String wifirssi;

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * Capacity and threshold are Strings too; they are not checked against each other here.
     */
    @SerializedName("capacity")
    private String capacity;

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    @SerializedName("threshold")
    private String threshold;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    @SerializedName("wifiName")
    private String wifiName;

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @SerializedName("wifiPassword")
    private String wifiPassword;

    public String getWifiSecurityType() {
        return wifiSecurityType;
    }

    public void setWifiSecurityType(String wifiSecurityType) {
        this.wifiSecurityType = wifiSecurityType;
    }

    @SerializedName("wifiSecurityType")
    private String wifiSecurityType;

    public String getOfflineIpAddress() {
        return offlineIpAddress;
    }

    public void setOfflineIpAddress(String offlineIpAddress) {
        this.offlineIpAddress = offlineIpAddress;
    }

    /**
     * Offline address and port stay as separate Strings; nothing here validates either, so a port
     * like "8080" must be parsed by the caller.
     */
    @SerializedName("offlineIpAddress")
    private String offlineIpAddress;

    public String getOfflinePort() {
        return offlinePort;
    }

    public void setOfflinePort(String offlinePort) {
        this.offlinePort = offlinePort;
    }

    @SerializedName("offlinePort")
    private String offlinePort;

    public String getOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(String offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    /**
     * A String rather than a boolean; a JSON true arrives as "true", so callers compare text.
     */
    @SerializedName("offlineEnabled")
    private String offlineEnabled;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @SerializedName("protocol")
    private String protocol;

    public String getMachineVersion() {
        return machineVersion;
    }

    public void setMachineVersion(String machineVersion) {
        this.machineVersion = machineVersion;
    }

    @SerializedName("machineVersion")
    private String machineVersion;

    public String getWarmerStatus() {
        return warmerStatus;
    }

    public void setWarmerStatus(String warmerStatus) {
        this.warmerStatus = warmerStatus;
    }

    @SerializedName("warmerStatus")
    private String warmerStatus;

    public String getLocalwsEnabled() {
        return localwsEnabled;
    }

    public void setLocalwsEnabled(String localwsEnabled) {
        this.localwsEnabled = localwsEnabled;
    }

    /**
     * Also a String flag, read the same way as offlineEnabled.
     */
    @SerializedName("localwsEnabled")
    private String localwsEnabled;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @SerializedName("displayName")
    private String displayName;

    public String getBleMacAddress() {
        return bleMacAddress;
    }

    public void setBleMacAddress(String bleMacAddress) {
        this.bleMacAddress = bleMacAddress;
    }

    @SerializedName("bleMacAddress")
    private String bleMacAddress;

    /**
     * No-argument constructor that Gson uses to create the object before filling fields; keys
     * absent from the JSON leave their fields null.
     */
    public MachineEntity() {
    }

    /**
     * Two machines are equal when their ids match; every other field is ignored. If the other
     * machine's id is null, this gives false. A null id on this side with a
     * non-null other id gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to false.
        if (other instanceof MachineEntity) {
            MachineEntity that = (MachineEntity) other;
            return that.id != null && that.id.equals(this.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when id is null; for ids equal by equals the hashes match,
        // as the contract requires.
        return getId().hashCode();
    }

    /**
     * Takes all 27 fields in declaration order; since every parameter is a String, swapped
     * arguments compile without error, so match positions carefully.
     */
    public MachineEntity(String id, String name, String location_id, String beacon_id,
                         String beacon_major, String beacon_minor, String state, String wifissid,
                         String nearableidentifier, String type, String payment_type, String container,
                         String wifirssi, String capacity, String threshold, String wifiName, String wifiPassword,
                         String wifiSecurityType, String offlineIpAddress, String offlinePort,
                         String offlineEnabled, String protocol, String machineVersion,
                         String warmerStatus, String localwsEnabled, String displayName,
                         String bleMacAddress) {
        this.id = id;
        this.name = name;
        this.location_id = location_id;
        this.beacon_id = beacon_id;
        this.beacon_major = beacon_major;
        this.beacon_minor = beacon_minor;
        this.state = state;
        this.wifissid = wifissid;
        this.nearableidentifier = nearableidentifier;
        this.type = type;
        this.payment_type = payment_type;
        this.container = container;
        this.wifirssi = wifirssi;
        this.capacity = capacity;
        this.threshold = threshold;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.wifiSecurityType = wifiSecurityType;
        this.offlineIpAddress = offlineIpAddress;
        this.offlinePort = offlinePort;
        this.offlineEnabled = offlineEnabled;
        this.protocol = protocol;
        this.machineVersion = machineVersion;
        this.warmerStatus = warmerStatus;
        this.localwsEnabled = localwsEnabled;
        this.displayName = displayName;
        this.bleMacAddress = bleMacAddress;
    }
}
