/*
 * Groups app-wide constants. The only computed value is the base API address, built from stored
 * app settings when Urls.Base is first initialized.
 */
package com.torsalix.bbinstant.core;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;

public class Constants {

    public static class Urls {

        public static class Base {

            /**
             * Holds the host and path without a scheme; the trailing slash lets relative endpoint
             * paths be appended directly.
             */
            private static final String apiUrl = "api.vending-app.example/";

            /**
             * Set once in the static initializer, so a protocol setting changed later has no
             * effect until the process restarts.
             */
            public static final String baseUrl;

            // Uses the configured online protocol, falling back to HTTPS
            static {
                if (PreferenceStore.getInstance().getAppSettings().getWebsocketProtocol() != null) {
                    PreferenceStore.getInstance().getAppSettings().getWebsocketProtocol();
                }
                baseUrl = (PreferenceStore.getInstance().getAppSettings().getOnlineProtocol() != null
                        ? PreferenceStore.getInstance().getAppSettings().getOnlineProtocol() + "://" : "https://")
                        + apiUrl;
            }
        }

        public static class Machine {
        }

        public static class Payment {
        }

        public static class Offers {

        }

        public static class OrderHistory {
        }

        public static class Feedback {

        }

        public static class Referral {

        }

        public static class Maintenance {

        }

        public static class Locations {
        }
    }

    public static class Protocols {
    }

    public static class ApiKey {

    }

    public static class Version {
    }


    public static class Errors {

    }

    public static class Preference {
    }

}
