package com.torsalix.bbinstant.analytics.moengage;

import com.moengage.core.Properties;

/**
 * Builds the properties of a MoEngage event; each event carries the machine connection status
 * ("connected", "CONNECTED", "NOT_CONNECTED", or "NA" where there is no machine).
 */
public final class AnalyticsProperties {

    private AnalyticsProperties() {
    }

    public static Properties buildEventProperties(String connectionStatus) {
        return new Properties().addAttribute("connection_status", connectionStatus);
    }
}
