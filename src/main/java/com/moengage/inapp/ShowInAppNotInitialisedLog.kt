/*
 * Builds, only when invoked, the message InAppHelper logs when showInApp finds no default SDK
 * instance.
 */
package com.moengage.inapp

import kotlin.jvm.internal.Lambda

/**
 * Arity 0: invoke takes no arguments.
 */
class ShowInAppNotInitialisedLog(val helper: InAppHelper, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "InApp_6.7.2_MoEInAppHelper showInApp() : Instance not initialised, cannot process further"
            else -> "InApp_6.7.2_MoEInAppHelper showInApp() : Instance not initialised, cannot process further"
        }
    }
}
