package com.torsalix.bbinstant.core.cloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.e_2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ErrorResponseModel implements Parcelable {

    @SerializedName("error")
    private List<ErrorEntity> error = null;

    public static final Creator<ErrorResponseModel> CREATOR = new e_2(16);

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
