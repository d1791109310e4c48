/*
 * Produces a message for trackDeviceAttribute() only when invoke() is called, so the text is built
 * on demand.
 */
package com.moengage.core.internal.data.deviceattributes

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.i_2

// Builds the log messages of trackDeviceAttribute(), picked by messageType.
class TrackDeviceAttributeMessage(
	val handler: DeviceAttributeHandler,
	val messageType: Int
) :
	Lambda<Any>(0), Function0<Any> {

	override fun invoke(): Any {
		// 0 means the attribute was already sent and is skipped, 1 means it will be sent, and any
		// other number gives the bare prefix.
		return when (messageType) {
			0 -> i_2.k(
				" trackDeviceAttribute() : Device attribute already sent once will not be sent again.",
				"Core_DeviceAttributeHandler"
			)

			1 -> i_2.k(
				" trackDeviceAttribute() : Device attribute will be sent to server",
				"Core_DeviceAttributeHandler"
			)

			else -> i_2.k(" trackDeviceAttribute() : ", "Core_DeviceAttributeHandler")
		}
	}
}
