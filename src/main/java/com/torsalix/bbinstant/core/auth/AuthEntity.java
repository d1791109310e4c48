/*
 * Holds the token reply of the auth endpoint. Gson fills the four string fields by their JSON
 * keys, and the Parcelable methods let an instance move between Android components. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.torsalix.bbinstant.core.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AuthEntity implements Parcelable {
    @SerializedName("serviceName")
    private String serviceName;

    @SerializedName("apiVersion")
    private String apiVersion;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("scope")
    private String scope;

    public static final Creator<AuthEntity> CREATOR = new Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity(in);
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
        }
    };

    /**
     * Reads values in the order writeToParcel writes them: serviceName, apiVersion, accessToken,
     * scope. If only one side is reordered, values land in the wrong fields. Because writeValue
     * records nulls, readValue gives them back as null.
     */
    public AuthEntity(Parcel in) {
        this.serviceName = ((String) in.readValue((String.class.getClassLoader())));
        this.apiVersion = ((String) in.readValue((String.class.getClassLoader())));
        this.accessToken = ((String) in.readValue((String.class.getClassLoader())));
        this.scope = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Empty constructor for callers that fill the fields through the setters.
     */
    public AuthEntity() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getScope() {
        return scope;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serviceName);
        dest.writeValue(apiVersion);
        dest.writeValue(accessToken);
        dest.writeValue(scope);
    }

}
