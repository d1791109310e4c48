/*
 * States that DiscoverDataObserver applies to the machine controller; it sets BUY, SCAN and
 * CONNECTING.
 */
package com.torsalix.bbinstant.ui.discoverability;

public enum DiscoverState {
    BUY,
    SCAN,
    WAITING,
    OFFLINE,
    CONNECTING,
    SOLD_OUT
}
