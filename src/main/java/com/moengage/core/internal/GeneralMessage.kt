/*
 * Produces general core log texts by index when invoked. Cases 2 and 3 read CoreStateHolder at
 * invoke time, so the count and default-instance flag show the state when the message is rendered,
 * not when the object was created.
 */
package com.moengage.core.internal

internal class GeneralMessage(
    private val caseIndex: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> "Unique Id cannot be empty. Not Accepted"
            1 -> "Core_CouponCodeHandler showDialogIfRequired() : "
            2 -> "Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: ${ CoreStateHolder.instances.size }"
            3 -> "Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised? ${ CoreStateHolder.defaultInstance != null }"
            else -> "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached."
        }
    }

    /**
     * Each constant fixes one index, 0 to 4, matching the invoke cases; because cases 2 and 3 read
     * state on every invoke, one shared object still shows current values.
     */
    companion object {
        val uniqueIdEmptyMessage: GeneralMessage = GeneralMessage(0)
        val couponDialogMessage: GeneralMessage = GeneralMessage(1)
        val instanceCountMessage: GeneralMessage = GeneralMessage(2)
        val defaultInstanceMessage: GeneralMessage = GeneralMessage(3)
        val instanceLimitMessage: GeneralMessage = GeneralMessage(4)
    }
}
