/*
 * Supplies fixed Core_TaskHandler log text picked by variant: 0 names execute(), 2 names submit(),
 * and 1 or any other value names executeRunnable().
 */
package com.moengage.core.internal.executor

import androidx.work.impl.constraints.trackers.h_2

internal class TaskHandlerLog(private val taskHandler: h_2, private val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> " execute() : Core_TaskHandler"
            1 -> " executeRunnable() : Core_TaskHandler"
            2 -> " submit() : Core_TaskHandler"
            else -> " executeRunnable() : Core_TaskHandler"
        }
    }
}
