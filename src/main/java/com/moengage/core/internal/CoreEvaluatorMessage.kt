/*
 * Builds a log prefix from the evaluator's tag when invoked: index 0 names isInteractiveEvent, and
 * any other index names isValidUniqueId.
 */
package com.moengage.core.internal

internal class CoreEvaluatorMessage(
    private val evaluator: CoreEvaluator,
    private val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> "${evaluator.tag} isInteractiveEvent() : "
            else -> "${evaluator.tag} isValidUniqueId() : "
        }
    }
}
