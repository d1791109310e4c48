/*
 * Concrete OfflineSocketTransactor that adds nothing, so machines can instantiate the offline
 * socket behaviour, mode 2, directly.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.machine.impl.MachineBase;

public final class DefaultOfflineSocketTransactor extends OfflineSocketTransactor {

    public DefaultOfflineSocketTransactor(MachineBase machine) {
        super(machine);
    }
}
