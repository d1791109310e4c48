/*
 * A machine variant that skips scanning and socket setup: scan and openSocket succeed at once, and
 * connect yields a new Promotions. pair runs a MultiTaskHandler2 with code 3 and sendTray runs a
 * MultiTaskHandler with code 2, where the base class uses 2 and 1. createTrayList builds a
 * one-tray list from a single name.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.core.machine.entity.Tray;

import io.reactivex.Single;

import java.util.ArrayList;

public final class WifiMachine extends OfflineMachine {

    public WifiMachine(MachineEntity entity) {
        super(entity);
    }

    @Override
    public final Single pair() {
        return Single.create(new MultiTaskHandler2(this, 3));
    }

    @Override
    public final Single connect() {
        // No promotions reach a machine over Bluetooth.
        return Single.just(new Promotions());
    }

    /**
     * There is no socket to open: the GATT connection is made when a tray is sent.
     */
    @Override
    public final Single openSocket() {
        return Single.just(true);
    }

    @Override
    public final Single scan() {
        return Single.just(true);
    }

    @Override
    public final Single sendTray(Tray tray) {
        // Differs from MachineBase.sendTray only in the handler code: 2 instead of 1.
        return Single.create(new MultiTaskHandler(2, this, tray));
    }

    /**
     * The tray has only its name set, so isEmpty reports true for it.
     */
    public static ArrayList<Tray> createTrayList(String value) {
        ArrayList<Tray> trays = new ArrayList<>();
        Tray tray = new Tray();
        tray.setName(value);
        trays.add(tray);
        return trays;
    }

}
