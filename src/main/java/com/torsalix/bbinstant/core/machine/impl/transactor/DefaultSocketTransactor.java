/*
 * Concrete SocketTransactor with no changes, giving a constructible cloud socket transactor that
 * starts in mode 1.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.machine.impl.MachineBase;

public final class DefaultSocketTransactor extends SocketTransactor {

    public DefaultSocketTransactor(MachineBase machine) {
        super(machine);
    }
}
