package com.torsalix.bbinstant.core.utils;

import com.torsalix.bbinstant.core.cloud.ErrorEntity;
import com.torsalix.bbinstant.core.cloud.ErrorResponseModel;
import com.google.gson.Gson;

import retrofit2.HttpException;

/**
 * Reads the backend's error body ({"error": [{"errorCode", "errorDescription", ...}]}) out of a
 * failed call. The body is peeked, not consumed, so both readers can run on one error.
 */
public final class BBIUtils {

    private BBIUtils() {
    }

    private static ErrorEntity firstError(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        try {
            ErrorResponseModel model = new Gson().fromJson(
                    ((HttpException) throwable).response().errorBody().source().peek().readUtf8(),
                    ErrorResponseModel.class);
            return model == null || model.getError() == null || model.getError().isEmpty() ? null : model.getError().get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The backend's error code; for a failure without one, the HTTP status or the exception's name.
     */
    public static String getErrorCode(Throwable throwable) {
        ErrorEntity error = firstError(throwable);
        if (error != null && error.getErrorCode() != null) {
            return error.getErrorCode();
        }
        if (throwable instanceof HttpException) {
            return String.valueOf(((HttpException) throwable).code());
        }
        return throwable == null ? "" : throwable.getClass().getSimpleName();
    }

    /**
     * The backend's error description, else the exception's message.
     */
    public static String getErrorMessage(Throwable throwable) {
        ErrorEntity error = firstError(throwable);
        if (error != null && error.getErrorDescription() != null) {
            return error.getErrorDescription();
        }
        return throwable == null ? "" : String.valueOf(throwable.getMessage());
    }
}
