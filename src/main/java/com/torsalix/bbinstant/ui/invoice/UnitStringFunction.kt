package com.torsalix.bbinstant.ui.invoice

/**
 * One shared no-op callback. The equality and hash code of StringObserverAdapter rely on this
 * single instance.
 */
internal object UnitStringFunction : Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        // The received value is ignored.
    }
}
