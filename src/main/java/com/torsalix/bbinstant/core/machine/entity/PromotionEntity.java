/*
 * Holds one promotion as Gson maps it from a JSON object with snake_case keys such as promo_id and
 * promotion_amount onto camelCase fields. Amounts, prices and dates are kept as the raw Strings
 * the server sends, and per_unit_pd_page is the only boolean. Promotions groups these records in
 * lists under string keys.
 */
package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PromotionEntity {

    @SerializedName("promo_id")
    private String promoId;

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    @SerializedName("promo_name")
    private String promoName;

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @SerializedName("sub_title")
    private String subTitle;

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }
    /**
     * Amount, price and basePrice are Strings, so any arithmetic needs parsing first, for example
     * "2.50" to 2.50.
     */
    @SerializedName("promotion_amount")
    private String promotionAmount;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    @SerializedName("price")
    private String price;

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    @SerializedName("basePrice")
    private String basePrice;

    public String getMagnitude() {
        return magnitude;
    }

    public void setMagnitude(String magnitude) {
        this.magnitude = magnitude;
    }

    @SerializedName("magnitude")
    private String magnitude;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Start and end dates are not parsed here; comparing them as text orders them correctly only
     * when their format does.
     */
    @SerializedName("start_date")
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    @SerializedName("end_date")
    private String endDate;

    public boolean isPerUnitPdPage() {
        return perUnitPdPage;
    }

    public void setPerUnitPdPage(boolean perUnitPdPage) {
        this.perUnitPdPage = perUnitPdPage;
    }

    /**
     * Primitive boolean, so an absent key leaves false.
     */
    @SerializedName("per_unit_pd_page")
    private boolean perUnitPdPage;

    public String getTermsAndCondition() {
        return termsAndCondition;
    }

    public void setTermsAndCondition(String termsAndCondition) {
        this.termsAndCondition = termsAndCondition;
    }

    @SerializedName("terms_and_condition")
    private String termsAndCondition;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Title and promoName come from separate keys; nothing here derives one from the other.
     */
    @SerializedName("title")
    private String title;

}
