package com.torsalix.bbinstant.core.io.events;

import com.torsalix.bbinstant.core.rx.RxBus;

/**
 * The app-wide event bus: the socket posts its ConnectionState changes here, and wallet updates
 * arrive as WalletEvent.
 */
public final class EventHub {

    private static EventHub instance;

    public final RxBus<Object> bus = new RxBus<>();

    private EventHub() {
    }

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }
}
