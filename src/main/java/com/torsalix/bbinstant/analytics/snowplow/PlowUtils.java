/*
 * Static helper groups that build analytics events and pass them to the Plower singleton's
 * track(). Most helpers turn a 1-based int status into an enum constant name: status - 1 indexes
 * the enum's values(), so 1 picks the first constant, and 0 or a value above the constant count
 * throws ArrayIndexOutOfBoundsException. The usual order is to create a CategorizedEvent subtype,
 * set eventName, put entries into data, call fillPayload() and then track. The machine helpers
 * take a MachineBase and read its entity id and transactor mode.
 */
package com.torsalix.bbinstant.analytics.snowplow;

import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.labs.plower.events.Connection;
import com.torsalix.bbinstant.labs.plower.events.DoorEvent;
import com.torsalix.bbinstant.labs.plower.events.ExtraDataEvent;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.LogEvent;
import com.torsalix.bbinstant.labs.plower.events.OnBoarding;
import com.torsalix.bbinstant.labs.plower.events.Outcome;
import com.torsalix.bbinstant.labs.plower.events.ScreenViewEvent;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.invoice.ThankyouActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.order.history.HistoryFragment;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.referral.FragmentReferral;
import java.util.Locale;

public class PlowUtils {
    
    public static class Login {
        public static void trackLogin(int status, String phoneNumber) {
            
            final Plower plower = Plower.getInstance();
            // status 1 maps to the first OnBoardingOtpStep constant. Locale.ROOT keeps the
            // lowercase form the same on every device locale.
            String status_str = OnBoarding.OnBoardingOtpStep.values()[status - 1].name().toLowerCase(Locale.ROOT);
            
            final ExtraDataEvent extraDataEvent = new ExtraDataEvent();
            extraDataEvent.values.put("phone_number", phoneNumber);
            extraDataEvent.values.put("status", status_str);

            // event_name and event_group are sent together with the other values under "data"
            extraDataEvent.values.put("event_name", "login");
            extraDataEvent.values.put("event_group", "ON_BOARDING".toLowerCase(Locale.ROOT));
            
            // Every entry, including event_name and event_group, is put into values before values
            // is attached, so the payload's data element carries all four keys.
            extraDataEvent.payload.add("data", extraDataEvent.values);
            plower.track(extraDataEvent);
        }
    }

    public static class ConnectionHelper {

        public static void trackQrScan(int status, String scanned_machine_id) {

            final Plower plower = Plower.getInstance();
            // Built as a ScreenViewEvent but used only through the CategorizedEvent fields
            // eventName and data.
            final CategorizedEvent event = new ScreenViewEvent(1);

            event.eventName = "qr_scan";
            event.data.put("status", Connection.ConnectionStatus.values()[status - 1].name().toLowerCase(Locale.ROOT));
            event.data.put("scanned_machine_id", scanned_machine_id);
            // Called after every data entry is set and before track(), the same order each
            // ConnectionHelper method follows.
            event.fillPayload();

            plower.track(event);
        }

        public static void trackBleConnection(int status, String mac_address) {

            final Plower plower = Plower.getInstance();
            final CategorizedEvent event = new ScreenViewEvent(1);

            event.eventName = "ble_connection";
            event.data.put("status", Connection.BleConnection.BleConnectionStatus.values()[status - 1].name().toLowerCase(Locale.ROOT));
            event.data.put("mac_address",  mac_address);
            event.fillPayload();

            plower.track(event);
        }

        public static void trackSocketConnection(MachineBase machineBase, int status) {

            final Plower plower = Plower.getInstance();
            // The URL comes from the machine's transactor, so machineBase and its transactor must
            // be non-null.
            final String connectionUrl = machineBase.transactor.buildUrl();
            final CategorizedEvent event = new ScreenViewEvent(1);

            event.eventName = "socket_connection";
            event.data.put("status", Connection.ConnectionStatus.values()[status - 1].name().toLowerCase(Locale.ROOT));
            event.data.put("connectionUrl", connectionUrl);
            event.fillPayload();

            plower.track(event);
        }

        public static void trackWifiConnection(int status, String exception_cause) {

            final Plower plower = Plower.getInstance();
            final CategorizedEvent event = new ScreenViewEvent(1);

            event.eventName = "wifi_connection";
            event.data.put("status", Connection.ConnectionStatus.values()[status - 1].name().toLowerCase(Locale.ROOT));
            event.data.put("exception_cause", exception_cause);
            event.fillPayload();

            plower.track(event);
        }

        public static void trackWifiScan(int status, String location_name, String wifi_name) {

            final Plower plower = Plower.getInstance();
            final CategorizedEvent event = new ScreenViewEvent(1);

            event.eventName = "wifi_scan";
            // A missing Wi-Fi name is sent as "NA" under the key "data"; location_name is passed
            // through unchanged, including null.
            event.data.put("data", wifi_name == null ? "NA" : wifi_name);
            event.data.put("status", Connection.WifiScanStatus.values()[status - 1].name().toLowerCase(Locale.ROOT));
            event.data.put("location_name", location_name);
            event.fillPayload();

            plower.track(event);
        }
    }

    public static class ScreenViewHelper {

        /**
         * Maps the fully qualified class name to a screen code that defaults to 1, so an unknown
         * class name gets the same code as MachineFragment. For example, HelpFragment's name gives
         * 6.
         */
        public static void trackScreenView(int event_class, int screenState, String className) {

            final Plower plower = Plower.getInstance();

            int screen_class = 1;
            if (HistoryFragment.class.getName().equalsIgnoreCase(className)) {
                screen_class = 11;
            } else if (PaymentFragment.class.getName().equalsIgnoreCase(className)) {
                screen_class = 2;
            } else if (MachineFragment.class.getName().equalsIgnoreCase(className)) {
                screen_class = 1;
            } else if (HelpFragment.class.getName().equalsIgnoreCase(className)) {
                screen_class = 6;
            } else if (ThankyouActivity.class.getName().equalsIgnoreCase(className)) {
                screen_class = 3;
            } else if (FragmentReferral.class.getName().equalsIgnoreCase(className)) {
                screen_class = 4;
            } else if (AboutUsFragment.class.getName().equalsIgnoreCase(className)) {
                screen_class = 5;
            } else if (LoginActivity.class.getName().equals(className)) {
                screen_class = 12;
            }
            final CategorizedEvent e = new AuthScreenEvent(1, screen_class, event_class, 0);
            e.eventName = "PRODUCT_LIST".toLowerCase(Locale.ROOT);
            // The screen state int is turned into a name by ViewInflater.stateName and then
            // lowercased.
            e.data.put("screen_state", ViewInflater.stateName(screenState).toLowerCase(Locale.ROOT));
            e.eventName = "PRODUCT_LIST".toLowerCase(Locale.ROOT);
            e.fillPayload();
            plower.track(e);
            
        }
    }

    public static class ApiCallsEvents {

        public static void trackPreflightFailure(String error_code) {

            final Plower plower = Plower.getInstance();
            final CategorizedEvent event = new GenericEvent(0);

            event.eventName = "api_preflight";
            // The preflight path string is fixed, and the status is always Outcome.FAILED, so each
            // call records one failed preflight with the caller's error code.
            event.data.put("api_url", "kwik24/v2/payment/preflight?uatype=Android&uaversion=".toLowerCase());
            event.data.put("status", Outcome.FAILED);
            event.data.put("error_code", error_code);
            event.fillPayload();

            plower.track(event);
        }
    }

    public static class ProductInteractionHelper {

    }

    public static class MachineInteractionHelper {
        
        /**
         * Passes status, mode and machine id straight to the DoorEvent constructor, with no
         * eventName, data entries or fillPayload() call here.
         */
        public static void trackMachineStatus(MachineBase machineBase, int status) {
            
            final Plower plower = Plower.getInstance();

            String machine_id = machineBase.entity.getId();

            // Mode is 2 in the offline socket mode, otherwise 1; the machine helpers and
            // AppContextProvider use the same rule.
            int mode = Transactor.isOffline(machineBase.transactor.mode) ? 2 : 1;

            final DoorEvent event = new DoorEvent(status, mode, machine_id);
            
            plower.track(event);
            
        }

        public static void trackDoorBrowse(MachineBase machineBase, int status) {

            final Plower plower = Plower.getInstance();

            String machine_id = machineBase.entity.getId();
            int mode = Transactor.isOffline(machineBase.transactor.mode) ? 2 : 1;

            // Unlike trackMachineStatus, this builds the event through data entries: the int
            // status and mode become lowercased names from DoorEvent.doorStatusName and
            // DoorEvent.machineModeName. For example, an offline transactor gives mode 2, which is
            // sent as machineModeName(2) in lowercase.
            final CategorizedEvent event = new DoorEvent(3);
            event.eventName = "browse_door";
            event.data.put("status", DoorEvent.doorStatusName(status).toLowerCase(Locale.ROOT));
            event.data.put("mode", DoorEvent.machineModeName(mode).toLowerCase(Locale.ROOT));
            event.data.put("machine_id", machine_id);
            event.fillPayload();

            plower.track(event);
        }

        public static void trackMachineEvent(MachineBase machineBase) {

            final Plower plower = Plower.getInstance();

            String machine_id = machineBase.entity.getId();

            int mode = Transactor.isOffline(machineBase.transactor.mode) ? 2 : 1;

            // Same construction as trackMachineStatus, but with a fixed first argument of 5 in
            // place of a caller-supplied status.
            final DoorEvent event = new DoorEvent(5, mode, machine_id);

            plower.track(event);

        }
    }

    public static class Debug {

        public static void log(String message) {

            // Only sends when app settings exist and debug is enabled; otherwise the message is
            // dropped without any event.
            if (PreferenceStore.getInstance().getAppSettings() != null
                    && PreferenceStore.getInstance().getAppSettings().isDebugEnabled()) {

                final Plower plower = Plower.getInstance();
                final LogEvent event = new LogEvent(message);
                plower.track(event);
            }

        }

        /**
         * Sends on every call with no debug-setting check, as a LogEvent named "login_log" with
         * the message under "message".
         */
        public static void logLogin(String message) {

            final Plower plower = Plower.getInstance();
            final CategorizedEvent event = new LogEvent(2);

            event.eventName = "login_log";
            event.data.put("message", message);
            event.fillPayload();

            plower.track(event);
        }
    }

}
