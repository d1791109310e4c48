package com.torsalix.bbinstant.ui.login.enitity;

import androidx.annotation.Keep;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.cloud.ErrorEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body of the login endpoints, in the backend's error shape:
 * {"error":[{"serviceName", "apiVersion", "requestId", "httpCode", "errorCode", "errorDescription"}]}.
 */
@Keep
public class ErrorParser {

    @SerializedName("error")
    private List<ErrorEntity> error;

    public List<ErrorEntity> getError() {
        return error;
    }

    /**
     * The description of the first error; the generic "something went wrong" text when the body
     * carries none.
     */
    public String getErrorMessage() {
        if (error != null && !error.isEmpty() && error.get(0) != null
                && error.get(0).getErrorDescription() != null) {
            return error.get(0).getErrorDescription();
        }
        return App.instance.getString(R.string.something_went_wrong);
    }
}
