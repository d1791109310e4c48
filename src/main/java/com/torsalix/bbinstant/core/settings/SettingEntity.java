/*
 * Holds one flat set of settings that Gson reads from JSON and that Android passes between
 * components as a Parcelable. Gson creates an instance through the no-argument constructor and
 * fills each field from the JSON key named in its @SerializedName annotation. A key missing from
 * the payload leaves its field at the initial value. Only debugEnabled and displayBasePrice are
 * booleans; every other value is kept as a raw String. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same sequence, and that sequence differs from the
 * field declaration order.
 */
package com.torsalix.bbinstant.core.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SettingEntity implements Parcelable{

    @SerializedName("picklist.tolerance")
    private String picklistTolerance;

    @SerializedName("offers.url")
    private String offersUrl;

    @SerializedName("socketacktimeoutinseconds")
    private String socketacktimeoutinseconds;

    @SerializedName("help.kapchat.enabled")
    private String helpKapchatEnabled;

    @SerializedName("maxallowedpricediffbetweentrays")
    private String maxallowedpricediffbetweentrays;

    @SerializedName("priceparitycheck.feature")
    private String priceparitycheckFeature;

    @SerializedName("sodexo.tpin.endpoint")
    private String sodexoTpinEndpoint;

    @SerializedName("mqtt.client.qos")
    private String mqttClientQos;

    @SerializedName("va.upgrade.check.enabled")
    private String vaUpgradeCheckEnabled;

    @SerializedName("sodexo.registration.endpoint")
    private String sodexoRegistrationEndpoint;

    /**
     * The address and port are separate String keys, and the port is text rather than an int, so
     * nothing here rejects non-numeric content.
     */
    @SerializedName("websocketserveripaddress")
    private String websocketserveripaddress;

    @SerializedName("websocketserverport")
    private String websocketserverport;

    @SerializedName("mqtt.server.endpoint")
    private String mqttServerEndpoint;

    @SerializedName("avail.paytm.offers")
    private String availPaytmOffers;

    @SerializedName("help.phone.no")
    private String helpPhoneNo;

    /**
     * The referral and signup credit settings are kept as text; this class does no number or
     * amount handling on them.
     */
    @SerializedName("referralcredit")
    private String referralcredit;

    @SerializedName("referral.min.txn.for.credit")
    private String referralMinTxnForCredit;

    @SerializedName("signupcreditamount")
    private String signupcreditamount;

    @SerializedName("va.upgrade.latest.apk.link")
    private String vaUpgradeLatestApkLink;

    @SerializedName("picklist.feature")
    private String picklistFeature;

    @SerializedName("offline.connect.retry")
    private String offlineConnectRetry;

    @SerializedName("offline.enabled")
    private String offlineEnabled;

    @SerializedName("qosUrl")
    private String qosUrl;

    /**
     * The JSON key is not derived from the field name, so search for this setting by its key
     * string rather than by freeWifiName; the same holds for nudgeValue below.
     */
    @SerializedName("machine.wifi.freewifi")
    private String freeWifiName;

    @SerializedName("enable.referal")
    private String enableReferral;

    @SerializedName("offlinetxnlimit")
    private String offlinetxnlimit;

    @SerializedName("nudge.min.value")
    private String nudgeValue;

    @SerializedName("nudge.popup.title")
    private String nudgePopupTitle;

    @SerializedName("nudge.popup.description")
    private String nudgePopupDesc;

    /**
     * This is a primitive boolean, so a missing key yields false rather than null. Gson reads it
     * with its boolean adapter, unlike String flags such as offline.enabled, which keep whatever
     * text arrives.
     */
    @SerializedName("debug.enabled")
    private boolean debugEnabled;

    /**
     * These keys use underscores instead of dots. Each value is stored exactly as received, with
     * no formatting applied.
     */
    @SerializedName("dmb_bottom_sheet_text")
    private String dmbBottomSheetText;

    @SerializedName("dmb_locked_continue_text")
    private String dmbLockedContinueText;

    @SerializedName("dmb_locked_promotional_text")
    private String dmbLockedPromotionalText;

    @SerializedName("dmb_unlocked_text")
    private String dmbUnlockedText;

    @SerializedName("enjoy_dmb_text")
    private String enjoyDmbText;

    @SerializedName("last_day_dmb_text")
    private String lastDayDmbText;

    @SerializedName("dmb_header_message_singular")
    private String dmbHeaderMessageSingular;

    @SerializedName("dmb_bottom_sheet_text_singular")
    private String dmbBottomSheetTextSingular;

    @SerializedName("dmb_locked_promotional_text_singular")
    private String dmbLockedPromotionalTextSingular;

    @SerializedName("dmb_toast_message_singular")
    private String dmbToastMessageSingular;

    /**
     * This is the second and last boolean setting. Read it through shouldDisplayBasePrice, not
     * through an is- or get- method.
     */
    @SerializedName("display.base.price")
    private boolean displayBasePrice;

    @SerializedName("override.pricing")
    private String overridePricing;

    @SerializedName("websocket.protocol")
    private String websocketProtocol;

    /**
     * The initializer value remains only when the instance comes from the no-argument constructor
     * and the JSON lacks this key. The Parcel constructor overwrites it with whatever was written,
     * including null.
     */
    @SerializedName("websocket.endpoint")
    private String wsEndpoint = "websocket.store.example";

    @SerializedName("feedback.tags")
    private String feedbackTags;

    /**
     * Each star rating has its own title key here and its own subtitle key below. These ten
     * settings are independent, and none falls back to another.
     */
    @SerializedName("feedback.onerating.title")
    private String oneRating;

    @SerializedName("feedback.tworating.title")
    private String twoRating;

    @SerializedName("feedback.threerating.title")
    private String threeRating;

    @SerializedName("feedback.fourrating.title")
    private String fourRating;

    @SerializedName("feedback.fiverating.title")
    private String fiveRating;

    @SerializedName("feedback.onerating.subtitle")
    private String oneRatingSubtitle;

    @SerializedName("feedback.tworating.subtitle")
    private String twoRatingSubtitle;

    @SerializedName("feedback.threerating.subtitle")
    private String threeRatingSubtitle;

    @SerializedName("feedback.fourrating.subtitle")
    private String fourRatingSubtitle;

    @SerializedName("feedback.fiverating.subtitle")
    private String fiveRatingSubtitle;

    /**
     * These four protocol strings are split by online or offline and by API or websocket,
     * alongside websocketProtocol above. Each is a separate key with no fallback between them.
     */
    @SerializedName("api.online.protocol")
    private String onlineProtocol;

    @SerializedName("api.offline.protocol")
    private String offlineProtocol;

    @SerializedName("websocket.online.protocol")
    private String wsOnlineProtocol;

    @SerializedName("websocket.offline.protocol")
    private String wsOfflineProtocol;

    @SerializedName("instructions.video.url")
    private String videoUrl;

    @SerializedName("zero.pickup.debit.excluded.wallets")
    private String excludedWallets;

    @SerializedName("dortarix.clientId")
    private String dortarixClientId;

    @SerializedName("dortarix.merchant.id")
    private String dortarixMerchantId;

    @SerializedName("bbi.wallet.recharge.tip")
    private String bbiWalletRechargeTip;

    /**
     * This value is held as one String; the class does no splitting or number parsing on it.
     */
    @SerializedName("bbi.wallet.recharge.default.amounts")
    private String bbiWalletRechargeDefaultAmounts;

    /**
     * Getters return the stored field unchanged: null when the key was absent, with no trimming,
     * parsing or defaulting. getFreeWifiName is the only getter that alters its result.
     */
    public String getAvailPaytmOffers() {
        return availPaytmOffers;
    }

    public String getBbiWalletRechargeDefaultAmounts() {
        return bbiWalletRechargeDefaultAmounts;
    }

    public String getBbiWalletRechargeTip() {
        return bbiWalletRechargeTip;
    }

    public String getDmbBottomSheetText() {
        return dmbBottomSheetText;
    }

    public String getDmbBottomSheetTextSingular() {
        return dmbBottomSheetTextSingular;
    }

    public String getDmbHeaderMessageSingular() {
        return dmbHeaderMessageSingular;
    }

    public String getDmbLockedContinueText() {
        return dmbLockedContinueText;
    }

    public String getDmbLockedPromotionalText() {
        return dmbLockedPromotionalText;
    }

    public String getDmbLockedPromotionalTextSingular() {
        return dmbLockedPromotionalTextSingular;
    }

    public String getDmbToastMessageSingular() {
        return dmbToastMessageSingular;
    }

    public String getDmbUnlockedText() {
        return dmbUnlockedText;
    }

    public String getEnableReferral() {
        return enableReferral;
    }

    public String getEnjoyDmbText() {
        return enjoyDmbText;
    }

    public String getExcludedWallets() {
        return excludedWallets;
    }

    public String getFeedbackTags() {
        return feedbackTags;
    }

    public String getFiveRating() {
        return fiveRating;
    }

    public String getFiveRatingSubtitle() {
        return fiveRatingSubtitle;
    }

    public String getFourRating() {
        return fourRating;
    }

    public String getFourRatingSubtitle() {
        return fourRatingSubtitle;
    }

    /**
     * Falls back when the stored name is null or empty, since TextUtils.isEmpty is true for both.
     * For example, "machine.wifi.freewifi": "" yields "BB_Instant_Free_Wifi", while a single space
     * is returned unchanged because it is not empty.
     */
    public String getFreeWifiName() {
        // The fallback is computed on every read and never stored, so the field, and therefore the
        // parceled value, stays null or empty.
        return TextUtils.isEmpty(freeWifiName) ? "BB_Instant_Free_Wifi" : freeWifiName;
    }

    public String getHelpKapchatEnabled() {
        return helpKapchatEnabled;
    }

    public String getHelpPhoneNo() {
        return helpPhoneNo;
    }

    public String getDortarixClientId() {
        return dortarixClientId;
    }

    public String getDortarixMerchantId() {
        return dortarixMerchantId;
    }

    public String getLastDayDmbText() {
        return lastDayDmbText;
    }

    /**
     * The price-difference, timeout, QoS, retry and limit settings come back as text. A caller
     * needing a number has to parse it and deal with null or malformed input itself.
     */
    public String getMaxallowedpricediffbetweentrays() {
        return maxallowedpricediffbetweentrays;
    }

    public String getMqttClientQos() {
        return mqttClientQos;
    }

    public String getMqttServerEndpoint() {
        return mqttServerEndpoint;
    }

    public String getNudgePopupDesc() {
        return nudgePopupDesc;
    }

    public String getNudgePopupTitle() {
        return nudgePopupTitle;
    }

    public String getNudgeValue() {
        return nudgeValue;
    }

    public String getOffersUrl() {
        return offersUrl;
    }

    public String getOfflineConnectRetry() {
        return offlineConnectRetry;
    }

    public String getOfflineEnabled() {
        return offlineEnabled;
    }

    public String getOfflineProtocol() {
        return offlineProtocol;
    }

    public String getOfflinetxnlimit() {
        return offlinetxnlimit;
    }

    public String getOneRating() {
        return oneRating;
    }

    public String getOneRatingSubtitle() {
        return oneRatingSubtitle;
    }

    public String getOnlineProtocol() {
        return onlineProtocol;
    }

    public String getOverridePricing() {
        return overridePricing;
    }

    public String getPicklistFeature() {
        return picklistFeature;
    }

    public String getPicklistTolerance() {
        return picklistTolerance;
    }

    public String getPriceparitycheckFeature() {
        return priceparitycheckFeature;
    }

    public String getQosUrl() {
        return qosUrl;
    }

    public String getReferralMinTxnForCredit() {
        return referralMinTxnForCredit;
    }

    public String getReferralcredit() {
        return referralcredit;
    }

    public String getSignupcreditamount() {
        return signupcreditamount;
    }

    public String getSocketacktimeoutinseconds() {
        return socketacktimeoutinseconds;
    }

    public String getSodexoRegistrationEndpoint() {
        return sodexoRegistrationEndpoint;
    }

    public String getSodexoTpinEndpoint() {
        return sodexoTpinEndpoint;
    }

    public String getThreeRating() {
        return threeRating;
    }

    public String getThreeRatingSubtitle() {
        return threeRatingSubtitle;
    }

    public String getTwoRating() {
        return twoRating;
    }

    public String getTwoRatingSubtitle() {
        return twoRatingSubtitle;
    }

    public String getVaUpgradeCheckEnabled() {
        return vaUpgradeCheckEnabled;
    }

    public String getVaUpgradeLatestApkLink() {
        return vaUpgradeLatestApkLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebsocketProtocol() {
        return websocketProtocol;
    }

    public String getWebsocketserveripaddress() {
        return websocketserveripaddress;
    }

    public String getWebsocketserverport() {
        return websocketserverport;
    }

    public String getWsEndpoint() {
        return wsEndpoint;
    }

    public String getWsOfflineProtocol() {
        return wsOfflineProtocol;
    }

    public String getWsOnlineProtocol() {
        return wsOnlineProtocol;
    }

    /**
     * Returns false both when the JSON held false and when the key was missing; the two cases
     * cannot be told apart.
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Setters store the argument directly without validation. A null or empty argument is kept and
     * later returned by the matching getter, except that getFreeWifiName still substitutes its
     * fallback.
     */
    public void setAvailPaytmOffers(String availPaytmOffers) {
        this.availPaytmOffers = availPaytmOffers;
    }

    public void setBbiWalletRechargeDefaultAmounts(String bbiWalletRechargeDefaultAmounts) {
        this.bbiWalletRechargeDefaultAmounts = bbiWalletRechargeDefaultAmounts;
    }

    public void setBbiWalletRechargeTip(String bbiWalletRechargeTip) {
        this.bbiWalletRechargeTip = bbiWalletRechargeTip;
    }

    /**
     * Only the two boolean settings have primitive setters; every other setter takes a String.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Changes only the in-memory value. A copy already written to a Parcel keeps the old value.
     */
    public void setDisplayBasePrice(boolean displayBasePrice) {
        this.displayBasePrice = displayBasePrice;
    }

    public void setDmbBottomSheetText(String dmbBottomSheetText) {
        this.dmbBottomSheetText = dmbBottomSheetText;
    }

    public void setDmbBottomSheetTextSingular(String dmbBottomSheetTextSingular) {
        this.dmbBottomSheetTextSingular = dmbBottomSheetTextSingular;
    }

    public void setDmbHeaderMessageSingular(String dmbHeaderMessageSingular) {
        this.dmbHeaderMessageSingular = dmbHeaderMessageSingular;
    }

    public void setDmbLockedContinueText(String dmbLockedContinueText) {
        this.dmbLockedContinueText = dmbLockedContinueText;
    }

    public void setDmbLockedPromotionalText(String dmbLockedPromotionalText) {
        this.dmbLockedPromotionalText = dmbLockedPromotionalText;
    }

    public void setDmbLockedPromotionalTextSingular(String dmbLockedPromotionalTextSingular) {
        this.dmbLockedPromotionalTextSingular = dmbLockedPromotionalTextSingular;
    }

    public void setDmbToastMessageSingular(String dmbToastMessageSingular) {
        this.dmbToastMessageSingular = dmbToastMessageSingular;
    }

    public void setDmbUnlockedText(String dmbUnlockedText) {
        this.dmbUnlockedText = dmbUnlockedText;
    }

    public void setEnableReferral(String enableReferral) {
        this.enableReferral = enableReferral;
    }

    public void setEnjoyDmbText(String enjoyDmbText) {
        this.enjoyDmbText = enjoyDmbText;
    }

    public void setExcludedWallets(String excludedWallets) {
        this.excludedWallets = excludedWallets;
    }

    public void setFeedbackTags(String feedbackTags) {
        this.feedbackTags = feedbackTags;
    }

    public void setFiveRating(String fiveRating) {
        this.fiveRating = fiveRating;
    }

    public void setFiveRatingSubtitle(String fiveRatingSubtitle) {
        this.fiveRatingSubtitle = fiveRatingSubtitle;
    }

    public void setFourRating(String fourRating) {
        this.fourRating = fourRating;
    }

    public void setFourRatingSubtitle(String fourRatingSubtitle) {
        this.fourRatingSubtitle = fourRatingSubtitle;
    }

    /**
     * Storing null or "" here does not blank the name callers see, because getFreeWifiName reports
     * its fallback instead.
     */
    public void setFreeWifiName(String freeWifiName) {
        this.freeWifiName = freeWifiName;
    }

    public void setHelpKapchatEnabled(String helpKapchatEnabled) {
        this.helpKapchatEnabled = helpKapchatEnabled;
    }

    public void setHelpPhoneNo(String helpPhoneNo) {
        this.helpPhoneNo = helpPhoneNo;
    }

    public void setDortarixClientId(String dortarixClientId) {
        this.dortarixClientId = dortarixClientId;
    }

    public void setDortarixMerchantId(String dortarixMerchantId) {
        this.dortarixMerchantId = dortarixMerchantId;
    }

    public void setLastDayDmbText(String lastDayDmbText) {
        this.lastDayDmbText = lastDayDmbText;
    }

    public void setMaxallowedpricediffbetweentrays(String maxallowedpricediffbetweentrays) {
        this.maxallowedpricediffbetweentrays = maxallowedpricediffbetweentrays;
    }

    public void setMqttClientQos(String mqttClientQos) {
        this.mqttClientQos = mqttClientQos;
    }

    public void setMqttServerEndpoint(String mqttServerEndpoint) {
        this.mqttServerEndpoint = mqttServerEndpoint;
    }

    public void setNudgePopupDesc(String nudgePopupDesc) {
        this.nudgePopupDesc = nudgePopupDesc;
    }

    public void setNudgePopupTitle(String nudgePopupTitle) {
        this.nudgePopupTitle = nudgePopupTitle;
    }

    public void setNudgeValue(String nudgeValue) {
        this.nudgeValue = nudgeValue;
    }

    public void setOffersUrl(String offersUrl) {
        this.offersUrl = offersUrl;
    }

    public void setOfflineConnectRetry(String offlineConnectRetry) {
        this.offlineConnectRetry = offlineConnectRetry;
    }

    public void setOfflineEnabled(String offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public void setOfflineProtocol(String offlineProtocol) {
        this.offlineProtocol = offlineProtocol;
    }

    public void setOfflinetxnlimit(String offlinetxnlimit) {
        this.offlinetxnlimit = offlinetxnlimit;
    }

    public void setOneRating(String oneRating) {
        this.oneRating = oneRating;
    }

    public void setOneRatingSubtitle(String oneRatingSubtitle) {
        this.oneRatingSubtitle = oneRatingSubtitle;
    }

    public void setOnlineProtocol(String onlineProtocol) {
        this.onlineProtocol = onlineProtocol;
    }

    public void setOverridePricing(String overridePricing) {
        this.overridePricing = overridePricing;
    }

    public void setPicklistFeature(String picklistFeature) {
        this.picklistFeature = picklistFeature;
    }

    public void setPicklistTolerance(String picklistTolerance) {
        this.picklistTolerance = picklistTolerance;
    }

    public void setPriceparitycheckFeature(String priceparitycheckFeature) {
        this.priceparitycheckFeature = priceparitycheckFeature;
    }

    public void setQosUrl(String qosUrl) {
        this.qosUrl = qosUrl;
    }

    public void setReferralMinTxnForCredit(String referralMinTxnForCredit) {
        this.referralMinTxnForCredit = referralMinTxnForCredit;
    }

    public void setReferralcredit(String referralcredit) {
        this.referralcredit = referralcredit;
    }

    public void setSignupcreditamount(String signupcreditamount) {
        this.signupcreditamount = signupcreditamount;
    }

    public void setSocketacktimeoutinseconds(String socketacktimeoutinseconds) {
        this.socketacktimeoutinseconds = socketacktimeoutinseconds;
    }

    public void setSodexoRegistrationEndpoint(String sodexoRegistrationEndpoint) {
        this.sodexoRegistrationEndpoint = sodexoRegistrationEndpoint;
    }

    public void setSodexoTpinEndpoint(String sodexoTpinEndpoint) {
        this.sodexoTpinEndpoint = sodexoTpinEndpoint;
    }

    public void setThreeRating(String threeRating) {
        this.threeRating = threeRating;
    }

    public void setThreeRatingSubtitle(String threeRatingSubtitle) {
        this.threeRatingSubtitle = threeRatingSubtitle;
    }

    public void setTwoRating(String twoRating) {
        this.twoRating = twoRating;
    }

    public void setTwoRatingSubtitle(String twoRatingSubtitle) {
        this.twoRatingSubtitle = twoRatingSubtitle;
    }

    public void setVaUpgradeCheckEnabled(String vaUpgradeCheckEnabled) {
        this.vaUpgradeCheckEnabled = vaUpgradeCheckEnabled;
    }

    public void setVaUpgradeLatestApkLink(String vaUpgradeLatestApkLink) {
        this.vaUpgradeLatestApkLink = vaUpgradeLatestApkLink;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWebsocketProtocol(String websocketProtocol) {
        this.websocketProtocol = websocketProtocol;
    }

    public void setWebsocketserveripaddress(String websocketserveripaddress) {
        this.websocketserveripaddress = websocketserveripaddress;
    }

    public void setWebsocketserverport(String websocketserverport) {
        this.websocketserverport = websocketserverport;
    }

    /**
     * Setting null discards the initial endpoint value, and getWsEndpoint then returns null, since
     * nothing re-applies a default on read.
     */
    public void setWsEndpoint(String wsEndpoint) {
        this.wsEndpoint = wsEndpoint;
    }

    public void setWsOfflineProtocol(String wsOfflineProtocol) {
        this.wsOfflineProtocol = wsOfflineProtocol;
    }

    public void setWsOnlineProtocol(String wsOnlineProtocol) {
        this.wsOnlineProtocol = wsOnlineProtocol;
    }

    /**
     * This is the only accessor for displayBasePrice; no getter is named after the field.
     */
    public boolean shouldDisplayBasePrice() {
        return displayBasePrice;
    }

    /**
     * Android's Parcel code locates this public static field by the name CREATOR through
     * reflection to rebuild instances, so its name and modifiers must stay as they are.
     */
    public static final Creator<SettingEntity> CREATOR = new Creator<SettingEntity>() {
        @Override
        public SettingEntity createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes values in exactly the order
            // writeToParcel produced them.
            return new SettingEntity(in);
        }

        @Override
        public SettingEntity[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; no instances are created
            // here.
            return new SettingEntity[size];
        }
    };

    /**
     * Reads 65 values, 63 strings then 2 ints then the rest, in the same order writeToParcel
     * writes them. A Parcel stores no field names, so reordering, adding or removing a line on one
     * side only shifts every later value into the wrong field or can make a cast fail.
     */
    public SettingEntity(Parcel in) {
        // readValue turns a null written by writeValue back into null, so absent settings survive
        // the round trip. The class loader argument is required by the method signature, but
        // String values are decoded by their type tag alone.
        picklistTolerance = (String) in.readValue(String.class.getClassLoader());
        offersUrl = (String) in.readValue(String.class.getClassLoader());
        socketacktimeoutinseconds = (String) in.readValue(String.class.getClassLoader());
        helpKapchatEnabled = (String) in.readValue(String.class.getClassLoader());
        maxallowedpricediffbetweentrays = (String) in.readValue(String.class.getClassLoader());
        priceparitycheckFeature = (String) in.readValue(String.class.getClassLoader());
        sodexoTpinEndpoint = (String) in.readValue(String.class.getClassLoader());
        mqttClientQos = (String) in.readValue(String.class.getClassLoader());
        vaUpgradeCheckEnabled = (String) in.readValue(String.class.getClassLoader());
        sodexoRegistrationEndpoint = (String) in.readValue(String.class.getClassLoader());
        websocketserveripaddress = (String) in.readValue(String.class.getClassLoader());
        websocketserverport = (String) in.readValue(String.class.getClassLoader());
        mqttServerEndpoint = (String) in.readValue(String.class.getClassLoader());
        availPaytmOffers = (String) in.readValue(String.class.getClassLoader());
        helpPhoneNo = (String) in.readValue(String.class.getClassLoader());
        referralcredit = (String) in.readValue(String.class.getClassLoader());
        referralMinTxnForCredit = (String) in.readValue(String.class.getClassLoader());
        signupcreditamount = (String) in.readValue(String.class.getClassLoader());
        vaUpgradeLatestApkLink = (String) in.readValue(String.class.getClassLoader());
        picklistFeature = (String) in.readValue(String.class.getClassLoader());
        offlineConnectRetry = (String) in.readValue(String.class.getClassLoader());
        offlineEnabled = (String) in.readValue(String.class.getClassLoader());
        qosUrl = (String) in.readValue(String.class.getClassLoader());
        // The raw field value is restored before any fallback. An empty name sent across stays
        // empty, and getFreeWifiName keeps substituting on the receiving side.
        freeWifiName = (String) in.readValue(String.class.getClassLoader());
        enableReferral = (String) in.readValue(String.class.getClassLoader());
        offlinetxnlimit = (String) in.readValue(String.class.getClassLoader());
        nudgeValue = (String) in.readValue(String.class.getClassLoader());
        nudgePopupTitle = (String) in.readValue(String.class.getClassLoader());
        nudgePopupDesc = (String) in.readValue(String.class.getClassLoader());
        // The two booleans sit between nudgePopupDesc and dmbBottomSheetText in the stream, not at
        // their declaration positions. An int of 1 means true, and any other int means false.
        debugEnabled = in.readInt() == 1;
        displayBasePrice = in.readInt() == 1;
        dmbBottomSheetText = (String) in.readValue(String.class.getClassLoader());
        dmbLockedContinueText = (String) in.readValue(String.class.getClassLoader());
        dmbLockedPromotionalText = (String) in.readValue(String.class.getClassLoader());
        dmbUnlockedText = (String) in.readValue(String.class.getClassLoader());
        enjoyDmbText = (String) in.readValue(String.class.getClassLoader());
        lastDayDmbText = (String) in.readValue(String.class.getClassLoader());
        dmbHeaderMessageSingular = (String) in.readValue(String.class.getClassLoader());
        dmbBottomSheetTextSingular = (String) in.readValue(String.class.getClassLoader());
        dmbLockedPromotionalTextSingular = (String) in.readValue(String.class.getClassLoader());
        dmbToastMessageSingular = (String) in.readValue(String.class.getClassLoader());
        overridePricing = (String) in.readValue(String.class.getClassLoader());
        websocketProtocol = (String) in.readValue(String.class.getClassLoader());
        feedbackTags = (String) in.readValue(String.class.getClassLoader());
        oneRating = (String) in.readValue(String.class.getClassLoader());
        twoRating = (String) in.readValue(String.class.getClassLoader());
        threeRating = (String) in.readValue(String.class.getClassLoader());
        fourRating = (String) in.readValue(String.class.getClassLoader());
        fiveRating = (String) in.readValue(String.class.getClassLoader());
        oneRatingSubtitle = (String) in.readValue(String.class.getClassLoader());
        twoRatingSubtitle = (String) in.readValue(String.class.getClassLoader());
        threeRatingSubtitle = (String) in.readValue(String.class.getClassLoader());
        fourRatingSubtitle = (String) in.readValue(String.class.getClassLoader());
        fiveRatingSubtitle = (String) in.readValue(String.class.getClassLoader());
        onlineProtocol = (String) in.readValue(String.class.getClassLoader());
        offlineProtocol = (String) in.readValue(String.class.getClassLoader());
        wsOnlineProtocol = (String) in.readValue(String.class.getClassLoader());
        wsOfflineProtocol = (String) in.readValue(String.class.getClassLoader());
        // wsEndpoint is read near the end of the stream. Its value replaces the field initializer,
        // which has already run by this point, so a null written by the sender becomes null here.
        wsEndpoint = (String) in.readValue(String.class.getClassLoader());
        videoUrl = (String) in.readValue(String.class.getClassLoader());
        excludedWallets = (String) in.readValue(String.class.getClassLoader());
        dortarixClientId = (String) in.readValue(String.class.getClassLoader());
        dortarixMerchantId = (String) in.readValue(String.class.getClassLoader());
        bbiWalletRechargeTip = (String) in.readValue(String.class.getClassLoader());
        // This is the last value read. Any field added here must be written at the matching
        // position in writeToParcel.
        bbiWalletRechargeDefaultAmounts = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses a no-argument constructor when one exists, so field initializers such as the
     * websocket endpoint apply before JSON values are copied in. Code calling it directly gets
     * null strings, false booleans and that one initial endpoint.
     */
    public SettingEntity() {

    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors; only strings and ints are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order that the Parcel constructor mirrors. The flags
     * argument goes unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each value with a type tag, so a null string is written as a null
        // marker and comes back as null rather than "".
        dest.writeValue(picklistTolerance);
        dest.writeValue(offersUrl);
        dest.writeValue(socketacktimeoutinseconds);
        dest.writeValue(helpKapchatEnabled);
        dest.writeValue(maxallowedpricediffbetweentrays);
        dest.writeValue(priceparitycheckFeature);
        dest.writeValue(sodexoTpinEndpoint);
        dest.writeValue(mqttClientQos);
        dest.writeValue(vaUpgradeCheckEnabled);
        dest.writeValue(sodexoRegistrationEndpoint);
        dest.writeValue(websocketserveripaddress);
        dest.writeValue(websocketserverport);
        dest.writeValue(mqttServerEndpoint);
        dest.writeValue(availPaytmOffers);
        dest.writeValue(helpPhoneNo);
        dest.writeValue(referralcredit);
        dest.writeValue(referralMinTxnForCredit);
        dest.writeValue(signupcreditamount);
        dest.writeValue(vaUpgradeLatestApkLink);
        dest.writeValue(picklistFeature);
        dest.writeValue(offlineConnectRetry);
        dest.writeValue(offlineEnabled);
        dest.writeValue(qosUrl);
        // Writes the raw field, not getFreeWifiName(), so the fallback name is never serialized.
        dest.writeValue(freeWifiName);
        dest.writeValue(enableReferral);
        dest.writeValue(offlinetxnlimit);
        dest.writeValue(nudgeValue);
        dest.writeValue(nudgePopupTitle);
        dest.writeValue(nudgePopupDesc);
        // Booleans are encoded as 1 or 0 with writeInt. They must stay right after nudgePopupDesc
        // to line up with the two readInt calls in the constructor.
        dest.writeInt(debugEnabled ? 1 : 0);
        dest.writeInt(displayBasePrice ? 1 : 0);
        dest.writeValue(dmbBottomSheetText);
        dest.writeValue(dmbLockedContinueText);
        dest.writeValue(dmbLockedPromotionalText);
        dest.writeValue(dmbUnlockedText);
        dest.writeValue(enjoyDmbText);
        dest.writeValue(lastDayDmbText);
        dest.writeValue(dmbHeaderMessageSingular);
        dest.writeValue(dmbBottomSheetTextSingular);
        dest.writeValue(dmbLockedPromotionalTextSingular);
        dest.writeValue(dmbToastMessageSingular);
        dest.writeValue(overridePricing);
        dest.writeValue(websocketProtocol);
        dest.writeValue(feedbackTags);
        dest.writeValue(oneRating);
        dest.writeValue(twoRating);
        dest.writeValue(threeRating);
        dest.writeValue(fourRating);
        dest.writeValue(fiveRating);
        dest.writeValue(oneRatingSubtitle);
        dest.writeValue(twoRatingSubtitle);
        dest.writeValue(threeRatingSubtitle);
        dest.writeValue(fourRatingSubtitle);
        dest.writeValue(fiveRatingSubtitle);
        dest.writeValue(onlineProtocol);
        dest.writeValue(offlineProtocol);
        dest.writeValue(wsOnlineProtocol);
        dest.writeValue(wsOfflineProtocol);
        // wsEndpoint is written after wsOfflineProtocol and before videoUrl, away from its
        // declaration slot, and the constructor reads it at that same point.
        dest.writeValue(wsEndpoint);
        dest.writeValue(videoUrl);
        dest.writeValue(excludedWallets);
        dest.writeValue(dortarixClientId);
        dest.writeValue(dortarixMerchantId);
        dest.writeValue(bbiWalletRechargeTip);
        // This is the final value written; it must stay matched with the constructor's last read.
        dest.writeValue(bbiWalletRechargeDefaultAmounts);
    }
}
