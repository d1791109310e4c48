/*
 * Builds the WorkManager request that runs EventsPublisherWorker for one event type, copying the
 * client's identity fields from ClientSdkData into the worker's input data. It returns an unbuilt
 * builder, so the caller can still change it before building it.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.publisher

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl

import com.amazon.android.apay.commonlibrary.instrumentationlib.worker.EventsPublisherWorker
import com.amazon.android.apay.commonlibrary.interfaces.model.ClientSdkData

/**
 * Factory responsible for creating one-time work requests for [EventsPublisherWorker]
 */
internal class EventRequestFactory(private val clientSdkData: ClientSdkData) {

    val workManager: WorkManagerImpl = WorkManagerImpl.getInstance(clientSdkData.context)

    fun createEventRequest(eventType: String): OneTimeWorkRequest.Builder {
        return OneTimeWorkRequest.Builder(EventsPublisherWorker::class.java).apply {
            setConstraints(Constraints.Builder().apply {
                // The upload worker runs only while some network connection is up.
                setRequiredNetworkType(NetworkType.CONNECTED)
            }.build())

            setInputData(Data.Builder().apply {
                // These keys must match the names EventsPublisherWorker reads from its input data.
                putString("event", eventType)
                putString("clientId", clientSdkData.clientId)
                putString("clientSdkName", clientSdkData.appName)
                putString("clientSdkVersion", clientSdkData.appVersion)
                putString("clientAdditionalMetadata", clientSdkData.appMetadata)

            }.build())
        }
    }
}
