/*
 * Maps a value in an Rx chain in one of two ways chosen by mapKind. Kinds 0 and 1 ignore the input
 * and return a Single that runs the local-network status check (MachineStatusSubscriber stage 0)
 * for the stored machine. Any other kind stores the emitted PaymentEntity in the PaymentManager
 * owner and returns that manager's handler for the stored payment type.
 */
package com.torsalix.bbinstant.ui.discoverability;

import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.Serializable;

public final class DiscoverMapper implements Function {
    public final int mapKind;
    public final Object owner;
    public final Serializable key;

    public DiscoverMapper(Object owner, Serializable key, int type) {
        this.mapKind = type;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.mapKind) {
            case 0:
                // Same as kind 1: the emitted value is dropped, and owner and key are cast to the
                // use case and the machine, so the mapper must be built with those types.
                return Single.create(new MachineStatusSubscriber((WifiConnectUseCase) this.owner, (MachineEntity) this.key, 0));
            case 1:
                return Single.create(new MachineStatusSubscriber((WifiConnectUseCase) this.owner, (MachineEntity) this.key, 0));
            default: {
                PaymentManager manager = (PaymentManager) this.owner;
                // The entity is applied before the lookup, so the handler is read from the updated
                // manager.
                manager.applyEntity((PaymentEntity) value);
                // methodsByType.get returns null for a payment type with no entry.
                PaymentHandler handler = (PaymentHandler) manager.methodsByType.get((PaymentType) this.key);
                return handler;
            }
        }
    }

}
