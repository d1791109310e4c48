/*
 * Produces deferred template payload log strings. The stored payload is appended after the method
 * label, and a null payload is rendered as the text "null".
 */
package com.moengage.pushbase.internal.repository.local

import com.google.firebase.messaging.n

private const val TAG = "PushBase_6.8.1_LocalRepositoryImpl"

/**
 * Builds the template payload log message; [caseIndex] selects the message.
 */
class TemplatePayloadLogMessage(
  val owner: n,
  val payload: String?,
  val caseIndex: Int,
) : () -> Any {
  override fun invoke(): Any {
    when(caseIndex) {
      0 -> {
        return TAG + " getTemplatePayload() : " + payload
      }
      else -> {
        return TAG + " getTemplatePayloadCursor() : " + payload
      }
    }
  }
}
