/*
 * Runs the job's runnable, then passes the same job to onComplete; if the runnable throws,
 * onComplete is skipped.
 */
package com.moengage.core.internal.executor

internal class JobCompletionRunnable(
    private val job: Job,
    private val onComplete: (Job) -> Unit,
    variant: Int
) : Runnable {
    override fun run() {
        job.runnable.run()
        onComplete(job)
    }
}
