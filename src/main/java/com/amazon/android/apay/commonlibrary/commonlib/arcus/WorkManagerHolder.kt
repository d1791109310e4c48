/*
 * Holds the process-wide WorkManager implementation instance, obtained from the given context when
 * the holder is constructed.
 */
package com.amazon.android.apay.commonlibrary.commonlib.arcus

import android.content.Context
import androidx.work.impl.WorkManagerImpl

class WorkManagerHolder(context: Context) {
    val workManager: WorkManagerImpl = WorkManagerImpl.getInstance(context)
}
