/*
 * Builds log message text for MoEPushHelper. A zero-argument function object stores a case index
 * and, when invoked, returns one of five fixed strings chosen by that index.
 */
package com.moengage.pushbase

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PushHelperLogMessage (

    /**
     * Receiver for MoEPushHelper
     */
    @JvmField val helper: MoEPushHelper,

    @JvmField val caseIndex:Int,
) : Lambda<String>(0), Function0<String> {

    /**
     * Indexes 0 and 1 return the same text. Any index outside 0 to 3, negatives included, returns
     * the registerMessageListener message, so for example 7 or -1 gives that text.
     */
    override fun invoke(): String = when(caseIndex) {
            0 -> " isFromMoEngagePlatform() : " + "PushBase_6.8.1_MoEPushHelper"
            1 -> " isFromMoEngagePlatform() : " + "PushBase_6.8.1_MoEPushHelper"
            2 -> " onPushPermissionGranted() : Below Android 13, ignoring" + "PushBase_6.8.1_MoEPushHelper"
            3 -> " pushPermissionResponse() : " + "PushBase_6.8.1_MoEPushHelper"
            else -> " registerMessageListener() : Instance not initialised, cannot process further" + "PushBase_6.8.1_MoEPushHelper"
        }
}
