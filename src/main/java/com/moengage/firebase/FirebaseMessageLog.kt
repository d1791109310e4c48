/*
 * Builds log text for the messaging service by pairing an onMessageReceived() or onNewToken()
 * label, chosen by variant, with the service's tag at the end.
 */
package com.moengage.firebase

internal class FirebaseMessageLog(
    private val service: MoEFireBaseMessagingService,
    private val variant: Int
) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> " onMessageReceived() : Will try to show push${service.tag}"
            1 -> " onMessageReceived() : Not a MoEngage Payload.${service.tag}"
            2 -> " onMessageReceived() : ${service.tag}"
            else -> " onNewToken() : ${service.tag}"
        }
    }
}
