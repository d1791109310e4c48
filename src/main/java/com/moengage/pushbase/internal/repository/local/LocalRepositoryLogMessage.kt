/*
 * Produces deferred log strings for local repository operations. An instance keeps a case number,
 * and invoke returns the tag followed by that operation's message. Case 6 is the only one with
 * detail text, for a click that has no received time.
 */
package com.moengage.pushbase.internal.repository.local

import com.google.firebase.messaging.n

private const val TAG = "PushBase_6.8.1_LocalRepositoryImpl"

/**
 * Builds the log message for a local repository operation; [caseIndex] selects the message.
 */
class LocalRepositoryLogMessage(val owner: n, val caseIndex: Int) : () -> Any {
  override fun invoke(): Any {
    when(caseIndex) {
      0 -> {
        return TAG + " doesCampaignExistInInbox() : "
      }
      1 -> {
        return TAG + " doesCampaignExists() : "
      }
      2 -> {
        return TAG + " getTemplatePayload() : "
      }
      3 -> {
        return TAG + " getTemplatePayloadCursor() : "
      }
      4 -> {
        return TAG + " storeCampaign() : "
      }
      5 -> {
        return TAG + " storeCampaignId() : "
      }
      6 -> {
        return TAG + " updateNotificationClick() : Cannot update click, received time not present"
      }
      7 -> {
        return TAG + " updateNotificationClick() : "
      }
      else -> {
        // This branch is reached for 8 and for any number that no case above matches.
        return TAG + " updatePushPermissionRequestCount() : "
      }
    }
  }
}
