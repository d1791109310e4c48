/*
 * Observer of nullable strings that ignores every value. Its equality and hash come from the
 * UnitStringFunction singleton, so every instance equals every other one and any FunctionAdapter
 * observer delegating to that object.
 */
package com.torsalix.bbinstant.ui.invoice

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("unused")
internal class StringObserverAdapter :
    Observer<String?>,
    FunctionAdapter {
    override fun onChanged(p0: String?) {
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                UnitStringFunction == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return UnitStringFunction.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> =
        UnitStringFunction
}
