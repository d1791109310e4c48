/*
 * Yields a MoEngageDeviceIdHandler log text when invoked: index 0 gives the getDeviceId notice,
 * any other index the getCurrentUserId prefix; the handler field is never read.
 */
package com.moengage.core.internal

internal class DeviceIdHandlerMessage(
    private val deviceIdHandler: MoEngageDeviceIdHandler,
    private val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> "Core_MoEngageDeviceIdHandler getDeviceId(): will get the device id."
            else -> "Core_MoEngageDeviceIdHandler getCurrentUserId(): "
        }
    }
}
