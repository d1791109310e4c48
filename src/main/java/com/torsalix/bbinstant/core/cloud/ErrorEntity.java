/*
 * Models one error record from a server error body. Gson fills the six fields by JSON key, and the
 * Parcelable pair carries them between Android components. ErrorResponseModel holds a list of
 * these records.
 */
package com.torsalix.bbinstant.core.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ErrorEntity implements Parcelable {


    @SerializedName("serviceName")
    private String serviceName;
    @SerializedName("apiVersion")
    private String apiVersion;
    @SerializedName("requestId")
    private String requestId;
    /**
     * Boxed Integer, so a missing httpCode stays null instead of becoming 0, both after Gson
     * parsing and after a parcel round trip.
     */
    @SerializedName("httpCode")
    private Integer httpCode;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorDescription")
    private String errorDescription;

    public static final Creator<ErrorEntity> CREATOR = new Creator<ErrorEntity>() {
        @Override
        public ErrorEntity createFromParcel(Parcel in) {
            return new ErrorEntity(in);
        }

        @Override
        public ErrorEntity[] newArray(int size) {
            return new ErrorEntity[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: serviceName, apiVersion, requestId,
     * httpCode, errorCode, errorDescription. If only one side is reordered, values shift into the
     * wrong fields. A String landing in the Integer slot makes the cast throw ClassCastException.
     */
    public ErrorEntity(Parcel in) {
        this.serviceName = ((String) in.readValue((String.class.getClassLoader())));
        this.apiVersion = ((String) in.readValue((String.class.getClassLoader())));
        this.requestId = ((String) in.readValue((String.class.getClassLoader())));
        this.httpCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.errorCode = ((String) in.readValue((String.class.getClassLoader())));
        this.errorDescription = ((String) in.readValue((String.class.getClassLoader())));
    }

    public ErrorEntity() {
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so nulls and the Integer survive and readValue can
     * rebuild them in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serviceName);
        dest.writeValue(apiVersion);
        dest.writeValue(requestId);
        dest.writeValue(httpCode);
        dest.writeValue(errorCode);
        dest.writeValue(errorDescription);
    }
}
