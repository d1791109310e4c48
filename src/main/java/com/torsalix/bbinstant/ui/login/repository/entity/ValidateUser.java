/*
 * Gson model holding a single "invalidateSession" flag; the field is primitive, so a missing key
 * reads false and the getter boxes it.
 */
package com.torsalix.bbinstant.ui.login.repository.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ValidateUser {

    @SerializedName("invalidateSession")
    private boolean invalidateSession;

    public Boolean getInvalidateSession() {
        return invalidateSession;
    }

    public void setInvalidateSession(Boolean invalidateSession) {
        this.invalidateSession = invalidateSession;
    }
}
