/*
 * Gives the process one instance through the SingletonHolder companion. Each new instance has a
 * random session id and queues SecurityProviderWorker under a fixed unique work name. REPLACE
 * cancels any pending run under that name in favour of the new one.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.utils

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl

import com.amazon.android.apay.commonlibrary.instrumentationlib.worker.SecurityProviderWorker
import com.amazon.android.apay.commonlibrary.interfaces.model.ClientSdkData

import java.util.Collections
import java.util.UUID

class SessionInitializer(clientSdkData: ClientSdkData) {
    /**
     * Calling clear() on the holder and then getInstance gives a new id and queues the worker
     * again.
     */
    val sessionId = UUID.randomUUID().toString()

    companion object : SingletonHolder<SessionInitializer, ClientSdkData>(::SessionInitializer)

    init {
        val workRequest = OneTimeWorkRequest.Builder(SecurityProviderWorker::class.java).build()
        WorkContinuationImpl(
            WorkManagerImpl.getInstance(clientSdkData.context),
            "GooglePlayServicesSecurityProviderWorker",
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(workRequest)
        ).enqueue()
    }
}
