/*
 * Builds a CloudMachine whose transactor is a DefaultSocketTransactor bound to this machine and
 * set to mode 5.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.transactor.DefaultSocketTransactor;

public final class BleMachine extends CloudMachine {

    public BleMachine(MachineEntity machineEntity) {
        super(machineEntity);
        DefaultSocketTransactor defaultSocketTransactor = new DefaultSocketTransactor(this);
        defaultSocketTransactor.mode = 5;
        // Assigned after super returns, so it replaces whatever the inherited field held.
        transactor = defaultSocketTransactor;
    }
}
