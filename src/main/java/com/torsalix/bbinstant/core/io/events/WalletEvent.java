package com.torsalix.bbinstant.core.io.events;

/**
 * A wallet update posted on the EventHub bus; balanceLow tells whether the balance is still below
 * what a purchase needs.
 */
public final class WalletEvent {

    private final boolean balanceLow;

    public WalletEvent(boolean balanceLow) {
        this.balanceLow = balanceLow;
    }

    public boolean isBalanceLow() {
        return balanceLow;
    }
}
