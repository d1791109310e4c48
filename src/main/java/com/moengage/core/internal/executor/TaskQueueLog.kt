/*
 * Builds Core_TaskHandler log text about a job's queue state, with the job's tag embedded.
 * Variants 0 and 1 report execute() adding the job or failing to add it, and 2 reports removal in
 * onJobComplete(). Variant 3 reports submit() adding the job, and any other value reports submit()
 * failing to add it.
 */
package com.moengage.core.internal.executor

import androidx.work.impl.constraints.trackers.h_2

internal class TaskQueueLog(
    private val taskHandler: h_2,
    private val job: Job,
    private val variant: Int
) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> "Core_TaskHandler execute() : Job with tag ${job.tag} added to queue"
            1 -> "Core_TaskHandler execute() : Job with tag ${job.tag} cannot be added to queue"
            2 -> "Core_TaskHandler onJobComplete() : Job with tag ${job.tag} removed from the queue"
            3 -> "Core_TaskHandler submit() : Job with tag ${job.tag} added to queue"
            else -> "Core_TaskHandler submit() : Job with tag ${job.tag} cannot be added to queue"
        }
    }
}
