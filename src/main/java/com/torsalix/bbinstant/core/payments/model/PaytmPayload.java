/*
 * Holds eleven String request parameters under upper-case keys and exposes them both as Gson
 * fields and as an ordered map. getPayloadMap copies each field into a new LinkedHashMap under the
 * same key names as the @SerializedName annotations, so the map and the JSON form carry identical
 * keys. The class does not compute CHECKSUMHASH; the constructor or setter sets it, and it is
 * returned as given.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class PaytmPayload {

    @SerializedName("ORDER_ID")
    private String orderId;

    @SerializedName("REQUEST_TYPE")
    private String requestType;
    
    @SerializedName("MID")
    private String mid;
    
    @SerializedName("TXN_AMOUNT")
    private String txnAmount;
    
    @SerializedName("CUST_ID")
    private String custId;

    @SerializedName("SSO_TOKEN")
    private String ssoToken;

    @SerializedName("INDUSTRY_TYPE_ID")
    private String industryTypeId;
    
    @SerializedName("WEBSITE")
    private String website;
    
    @SerializedName("CHANNEL_ID")
    private String channelId;
    
    @SerializedName("CALLBACK_URL")
    private String callbackUrl;
    
    /**
     * Stored as given; the class never checks it against the other fields.
     */
    @SerializedName("CHECKSUMHASH")
    private String checksumHash;

    /**
     * All eleven parameters are String, and their order follows the field order, ending with
     * callbackUrl and then checksumHash. A swapped pair compiles without error.
     */
    public PaytmPayload(String orderId, String requestType, String mid, String txnAmount, String custId, String ssoToken, String industryTypeId, String website, String channelId, String callbackUrl, String checksumHash) {
        this.orderId = orderId;
        this.requestType = requestType;
        this.mid = mid;
        this.txnAmount = txnAmount;
        this.custId = custId;
        this.ssoToken = ssoToken;
        this.industryTypeId = industryTypeId;
        this.website = website;
        this.channelId = channelId;
        this.callbackUrl = callbackUrl;
        this.checksumHash = checksumHash;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChecksumHash() {
        return checksumHash;
    }

    public String getCustId() {
        return custId;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Builds a new map on each call, so changes to it do not touch this object. LinkedHashMap
     * keeps insertion order, so iteration yields ORDER_ID first and CHECKSUMHASH last. Null fields
     * are kept as entries with null values rather than left out, so a caller that needs only
     * present values must filter them.
     */
    public Map<String, String> getPayloadMap() {

        Map<String,String> paramMap = new LinkedHashMap<>();

        // These key strings must stay equal to the @SerializedName values above, or the map and
        // the JSON form would disagree.
        paramMap.put( "ORDER_ID", getOrderId()  );

        paramMap.put( "REQUEST_TYPE", getRequestType()  );

        paramMap.put( "MID", getMid()  );

        paramMap.put( "TXN_AMOUNT", getTxnAmount()  );

        paramMap.put( "CUST_ID", getCustId()  );

        paramMap.put( "SSO_TOKEN", getSsoToken()  );

        paramMap.put( "INDUSTRY_TYPE_ID", getIndustryTypeId()  );

        paramMap.put( "WEBSITE", getWebsite()  );

        paramMap.put( "CHANNEL_ID", getChannelId()  );

        paramMap.put( "CALLBACK_URL", getCallbackUrl());

        paramMap.put( "CHECKSUMHASH", getChecksumHash());

        return paramMap;

    }

    public String getRequestType() {
        return requestType;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChecksumHash(String checksumHash) {
        this.checksumHash = checksumHash;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
