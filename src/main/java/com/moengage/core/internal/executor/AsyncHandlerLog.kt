/*
 * Builds lazily evaluated log text naming execute() for variant 0 and submit() for any other
 * variant, followed by the handler's tag.
 */
package com.moengage.core.internal.executor

internal class AsyncHandlerLog(private val handler: AsyncHandler, private val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> " execute() : ${handler.tag}"
            else -> " submit() : ${handler.tag}"
        }
    }
}
