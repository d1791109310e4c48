/*
 * Declares empty nested DefaultValues and Key classes; instances keep no state.
 */
package com.torsalix.bbinstant.labs.plower;

import java.util.LinkedHashMap;

public class VendorDetails {
    public VendorDetails() {
        new LinkedHashMap<>();
    }

    public static class DefaultValues {

    }

    public static class Key {
    }
}
