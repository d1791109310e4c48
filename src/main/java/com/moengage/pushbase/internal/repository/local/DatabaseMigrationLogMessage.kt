/*
 * Builds log strings for a database migration helper only when the lambda is invoked. Each
 * instance fixes a case number, and invoke joins the tag with the matching message. Cases 0 to 2
 * describe the campaign list table.
 */
package com.moengage.pushbase.internal.repository.local

import com.google.android.gms.internal.measurement.u2

private const val TAG = "PushBase_6.8.1_DatabaseMigrationHelper"

/**
 * Builds the log message for a table migration step; [caseIndex] selects the message.
 */
class DatabaseMigrationLogMessage(val owner: u2, val caseIndex: Int) : () -> Any {
  override fun invoke(): Any {
    when(caseIndex) {
      0 -> {
        return TAG + " migrateCampaignListTable() : will migrate data"
      }
      1 -> {
        return TAG + " migrateCampaignListTable() : migration completed"
      }
      2 -> {
        return TAG + " migrateCampaignListTable() : "
      }
      3 -> {
        return TAG + " migratePushRepostCampaignsTable() : will migrate data"
      }
      4 -> {
        return TAG + " migratePushRepostCampaignsTable() : migration completed"
      }
      else -> {
        // This branch is reached for 5 and for any other number outside 0 to 4, including
        // negatives.
        return TAG + " migratePushRepostCampaignsTable() : "
      }
    }
  }
}
