/*
 * Gson model for a JSON object whose "user" key holds a nested record of account details, client
 * credentials, scopes and flags. The outer class only wraps that record. Callers reach it through
 * getUser() and then the nested getters, which return each field as parsed or last set. @Keep on
 * both classes stops code shrinking from removing or renaming their members. Gson's reflective
 * mapping needs those members, because it matches each field to the JSON key named in its
 * @SerializedName.
 */
package com.torsalix.bbinstant.ui.login.repository.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class UserEntity {

    /**
     * Stays null when the JSON has no "user" key, so callers of getUser() must handle null.
     */
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    /**
     * Static nested, so Gson can construct it without an enclosing UserEntity; each field maps to
     * the JSON key in its annotation.
     */
    @Keep
    public static class User {

        @SerializedName("clientId")
        private String clientId;
        @SerializedName("clientSecret")
        private String clientSecret;
        /**
         * Initialised to null, so an absent "scope" key leaves getScope() returning null rather
         * than an empty list.
         */
        @SerializedName("scope")
        private List<String> scope = null;
        @SerializedName("dateOfBirth")
        private String dateOfBirth;
        @SerializedName("email")
        private String email;
        @SerializedName("firstName")
        private String firstName;
        /**
         * Elements are typed Object, so Gson fills the list with whatever JSON values appear: JSON
         * numbers arrive as Double and strings as String.
         */
        @SerializedName("imeiAsList")
        private List<Object> imeiAsList = null;
        /**
         * Primitive, so a missing "isReturningUser" key reads as false.
         */
        @SerializedName("isReturningUser")
        private boolean isReturningUser;
        @SerializedName("lastName")
        private String lastName;
        @SerializedName("name")
        private String name;
        @SerializedName("phoneNo")
        private String phoneNo;
        @SerializedName("profilePicUrl")
        private String profilePicUrl;
        @SerializedName("referalCode")
        private String referalCode;
        @SerializedName("scopesAsString")
        private String scopesAsString;
        /**
         * Primitive long, so a missing "timestamp" key leaves 0.
         */
        @SerializedName("timestamp")
        private long timestamp;

        /**
         * Its accessors are isClientDataEncrypted() and setClientDataEncrypted(), unlike the
         * get/set naming used for isReturningUser.
         */
        @SerializedName("isClientDataEncrypted")
        private boolean isClientDataEncrypted;
        /**
         * Boxed Long, unlike timestamp, so a missing or JSON-null "walletEnable" stays null, and
         * unboxing it in a caller throws NullPointerException.
         */
        @SerializedName("walletEnable")
        private Long walletEnable;

        public String getClientId() {
            return clientId;
        }

        public boolean isClientDataEncrypted() {
            return isClientDataEncrypted;
        }

        public void setClientDataEncrypted(boolean clientDataEncrypted) {
            isClientDataEncrypted = clientDataEncrypted;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public List<String> getScope() {
            return scope;
        }

        public void setScope(List<String> scope) {
            this.scope = scope;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public List<Object> getImeiAsList() {
            return imeiAsList;
        }

        public void setImeiAsList(List<Object> imeiAsList) {
            this.imeiAsList = imeiAsList;
        }

        public Long getWalletEnable() {
            return walletEnable;
        }

        public void setWalletEnable(Long walletEnable) {
            this.walletEnable = walletEnable;
        }

        public boolean getIsReturningUser() {
            return isReturningUser;
        }

        public void setIsReturningUser(boolean isReturningUser) {
            this.isReturningUser = isReturningUser;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public void setProfilePicUrl(String profilePicUrl) {
            this.profilePicUrl = profilePicUrl;
        }

        public String getReferalCode() {
            return referalCode;
        }

        public void setReferalCode(String referalCode) {
            this.referalCode = referalCode;
        }

        public String getScopesAsString() {
            return scopesAsString;
        }

        public void setScopesAsString(String scopesAsString) {
            this.scopesAsString = scopesAsString;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

    }
}
