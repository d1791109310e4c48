/*
 * Sends the app's analytics to MoEngage through MoEAnalyticsHelper.INSTANCE, with App.instance as
 * the context for every call. Each public track method starts its Properties from
 * AnalyticsProperties.buildEventProperties with a connection status, adds its own attributes and
 * passes them to the private track helper, which fires the event by name. setUserAttributes reads
 * the stored login from PreferenceStore. The nested listener turns a notification tap into the
 * start of the home activity.
 */
package com.torsalix.bbinstant.analytics.moengage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.moengage.pushbase.push.PushMessageListener;

/**
 * The app's MoEngage events and user attributes.
 */
public final class MoEventManager {

    private MoEventManager() {
    }

    /**
     * Identifies the stored user to MoEngage; does nothing before login.
     */
    public static void setUserAttributes() {
        UserEntity entity = PreferenceStore.getInstance().getUser();
        // Both levels are checked because a stored entity can still carry a null inner user, and
        // calling getters on it would throw.
        if (entity == null || entity.getUser() == null) {
            return;
        }
        UserEntity.User user = entity.getUser();
        MoEAnalyticsHelper helper = MoEAnalyticsHelper.INSTANCE;
        // The client id becomes MoEngage's unique id. Each of the next four calls sets one profile
        // attribute from the same user.
        helper.setUniqueId(App.instance, user.getClientId());
        helper.setFirstName(App.instance, user.getFirstName());
        helper.setLastName(App.instance, user.getLastName());
        helper.setEmailId(App.instance, user.getEmail());
        helper.setMobileNumber(App.instance, user.getPhoneNo());
    }

    public static void trackPaymentLinked(String paymentType) {
        // Linking a payment involves no machine, so the connection status is "NA".
        track("payment_linked", AnalyticsProperties.buildEventProperties("NA")
                .addAttribute("payment_type", paymentType));
    }

    public static void trackBuyProductClick(Tray tray, Location location) {
        // A buy click is marked "connected". tray must be non-null because getId is called on it
        // without a check. A tray without a product, or a null location, sends "NA" for those
        // attributes. For example, a tray with no product and a null location sends "NA" for
        // sku_id, product_name, location_id and location_name.
        Properties properties = AnalyticsProperties.buildEventProperties("connected")
                .addAttribute("tray_id", tray.getId())
                .addAttribute("sku_id", tray.getProduct() != null ? tray.getProduct().getProductid() : "NA")
                .addAttribute("product_name", tray.getProduct() != null ? tray.getProduct().getName() : "NA")
                .addAttribute("location_id", location != null ? location.getId() : "NA")
                .addAttribute("location_name", location != null ? location.getName() : "NA");
        track("buy_product_click", properties);
    }

    public static void trackResendOtp(String status, String errorMessage) {
        track("resend_otp", statusProperties(status, errorMessage));
    }

    public static void trackPhoneNumberEntry(String status, String errorMessage) {
        track("phone_number_entry", statusProperties(status, errorMessage));
    }

    /**
     * Used by both the OTP and phone-number events: the status is "NA", and the caller's status
     * and error message are added as given.
     */
    private static Properties statusProperties(String status, String errorMessage) {
        return AnalyticsProperties.buildEventProperties("NA")
                .addAttribute("status", status)
                .addAttribute("error_message", errorMessage);
    }

    /**
     * Every event leaves the app through this one call.
     */
    private static void track(String eventName, Properties properties) {
        MoEAnalyticsHelper.INSTANCE.trackEvent(App.instance, eventName, properties);
    }

    /**
     * Opens the app's home screen with the notification's extras when a MoEngage notification is
     * tapped; BBInstantActivity reads them from "extras".
     */
    public static class MoEngageNotificationAction extends PushMessageListener {

        @Override
        public void onNotificationClick(Activity activity, Bundle payload) {
            Intent intent = new Intent(activity, BBInstantActivity.class);
            intent.putExtra("extras", payload);
            // CLEAR_TOP closes any screens above an existing BBInstantActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
