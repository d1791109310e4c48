/*
 * Mutable box holding one ForceUpgradeService reference, which starts out null.
 */
package com.torsalix.bbinstant.core.maintainance.forceupgrade;

public final class ForceUpgradeServiceHolder {
    public ForceUpgradeService service;
}
