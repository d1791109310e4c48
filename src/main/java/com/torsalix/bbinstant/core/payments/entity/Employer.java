package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The employers offered for linking an employer wallet, as returned by GET kwik24/v2/employer (a
 * JSON array of {id, domain}). The nested List type is one entry of that array.
 */
@Keep
public class Employer {

    private final java.util.List<List> list;

    public Employer(java.util.List<List> list) {
        // A null response body is kept as an empty list, so the spinner simply shows no rows.
        this.list = list != null ? list : new ArrayList<>();
    }

    public java.util.List<List> getList() {
        return list;
    }

    /**
     * One employer: its id (sent back when requesting the OTP) and the e-mail domain appended to
     * what the user types, e.g. "@example.com".
     */
    @Keep
    public static class List {

        @SerializedName("id")
        private String id;

        @SerializedName("domain")
        private String domain;

        public String getId() {
            return id;
        }

        public String getDomain() {
            return domain;
        }
    }
}
