/*
 * Produces, on each invoke, the item tied to a fixed case index for CoreController messages. Most
 * cases return a log prefix string. Case 1 instead returns a new DeviceInfoHandler object, so
 * callers of invoke must not assume the result is text.
 */
package com.moengage.core.internal

import com.moengage.core.internal.data.device.DeviceInfoHandler

internal class CoreControllerMessage(
    private val controller: CoreController,
    private val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Indexes outside 0 to 12, negatives included, fall through to the trackEvent prefix.
        return when (caseIndex) {
            0 -> "Core_CoreController addObserver() : "
            // Only this case reads the controller, and each call builds a fresh DeviceInfoHandler
            // from its sdkInstance.
            1 -> DeviceInfoHandler(controller.sdkInstance)
            2 -> "Core_CoreController registerActivityLifecycle() : "
            3 -> "Core_CoreController registerProcessLifecycleObserver() : "
            4 -> "Core_CoreController registerProcessLifecycleObserver() : Observer already registered."
            5 -> "Core_CoreController registerProcessLifecycleObserver() : SDK not initialised on main thread. Moving to main thread to register."
            6 -> "Core_CoreController registerProcessLifecycleObserver() : "
            7 -> "Core_CoreController setAlias() : "
            8 -> "Core_CoreController setUniqueId() : "
            9 -> "Core_CoreController setUserAttribute() : "
            10 -> "Core_CoreController syncConfig() : "
            11 -> "Core_CoreController syncConfig() : "
            12 -> "Core_CoreController trackAppStatus() : "
            else -> "Core_CoreController trackEvent() : "
        }
    }
}
