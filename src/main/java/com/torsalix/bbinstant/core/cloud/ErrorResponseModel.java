/*
 * Wraps the "error" array of a server error body as a list of ErrorEntity objects and makes it
 * Parcelable so the list can be passed between components.
 */
package com.torsalix.bbinstant.core.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ErrorResponseModel implements Parcelable {

    /**
     * Stays null after the no-arg constructor, and after parsing JSON with no "error" key, so
     * callers of getError must handle null.
     */
    @SerializedName("error")
    private List<ErrorEntity> error = null;

    public static final Creator<ErrorResponseModel> CREATOR = new Creator<ErrorResponseModel>() {
        @Override
        public ErrorResponseModel createFromParcel(Parcel in) {
            return new ErrorResponseModel(in);
        }

        @Override
        public ErrorResponseModel[] newArray(int size) {
            return new ErrorResponseModel[size];
        }
    };

    /**
     * The list is created empty before readList fills it, so a parceled copy never holds null. A
     * null list written by writeList comes back as an empty list.
     */
    public ErrorResponseModel(Parcel in) {
        this.error = new ArrayList<>();
        in.readList(this.error, (ErrorEntity.class.getClassLoader()));
    }

    public ErrorResponseModel() {
    }

    public List<ErrorEntity> getError() {
        return error;
    }

    public void setError(List<ErrorEntity> error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(error);
    }

}
