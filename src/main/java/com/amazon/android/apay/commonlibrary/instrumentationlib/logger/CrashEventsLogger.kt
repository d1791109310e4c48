package com.amazon.android.apay.commonlibrary.instrumentationlib.logger

import androidx.work.ExistingWorkPolicy
import androidx.work.impl.WorkContinuationImpl

import com.amazon.android.apay.commonlibrary.instrumentationlib.publisher.EventRequestFactory
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.LogFileRotator
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.SessionInitializer
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.SingletonHolder
import com.amazon.android.apay.commonlibrary.instrumentationlib.writer.EventFileWriter
import com.amazon.android.apay.commonlibrary.interfaces.model.ClientSdkData

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Objects

import org.json.JSONObject

/**
 * The `CrashEventsLogger` class is responsible for logging crash events in the system.
 *
 * This class follows the singleton pattern using the `SingletonHolder` class,
 * wherein only one instance of this class is created and shared globally throughout the application.
 *
 * The class utilizes a `SessionInitializer` to maintain a unique session ID for tracking crash events
 * during each session. It provides functionality for logging crash events
 * and a publisher for request of each crash event.
 *
 */
class CrashEventsLogger private constructor(clientSdkData: ClientSdkData) {
    /** Sdk tag name to enable logging */
    private val tag = CrashEventsLogger::class.java.simpleName

    /**
     * Session identifier.
     */
    private val sessionId: String = SessionInitializer.getInstance(clientSdkData).sessionId

    /**
     * EventFileWriter instance used for writing and retrieving event files.
     */
    private val eventWriter = EventFileWriter(clientSdkData.context)

    /**
     * EventRequest instance used for creating, processing.
     */
    private val eventPublisher = EventRequestFactory(clientSdkData)

    /**
     * companion object of CrashEventsLogger of singleton pattern implementation
     */
    companion object : SingletonHolder<CrashEventsLogger, ClientSdkData>({
        CrashEventsLogger(
            it
        )
    })

    /**
     * Logs a crash event for the given throwable with an optional stitching ID.
     *
     * This function generates a JSON event payload with the session ID, optional stitching ID, timestamp and
     * stack trace. The event is then written to an event file, and an event request is enqueued for processing.
     *
     * @param throwable the throwable whose stack trace is logged
     * @param stitchingId Optional stitching ID associated with the event (default is null).
     */
    fun logCrashEvent(throwable: Throwable, stitchingId: String? = null) {
        try {
            // A new formatter is created per call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps the digits ASCII, and Z renders the offset as, for example, +0530.
            val timestamp: String =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())
            val stackTrace = throwable.stackTraceToString()

            // Create the crash event
            val crashEvent = JSONObject()
            crashEvent.put("sessionId", sessionId)
            // With no stitching id, the key is left out entirely rather than written as null.
            stitchingId?.let { crashEvent.put("stitchingId", stitchingId) }
            crashEvent.put("timestamp", timestamp)
            crashEvent.put("stackTrace", stackTrace)

            val logEvent = crashEvent.toString()
            // The list is taken before the write below, so trimOldFiles does not see the file
            // about to be written.
            val eventFiles: ArrayList<String> = eventWriter.getEventFiles("CrashEvent")
            LogFileRotator.trimOldFiles(eventFiles, eventWriter, "CrashEvent")
            // There is one file name per session, "CrashEvent-<sessionId>.log", so every crash in
            // a session targets the same file.
            eventWriter.writeToFile("CrashEvent-$sessionId.log", logEvent, "CrashEvent")

            // Enqueue the publishing request as unique work
            val workRequest = eventPublisher.createEventRequest("CrashEvent").build()
            WorkContinuationImpl(
                eventPublisher.workManager,
                "CrashEventsRecordsPublisherWorker",
                ExistingWorkPolicy.KEEP,
                Collections.singletonList(workRequest)
            ).enqueue()
        } catch (e: Exception) {

            // Failures while logging are dropped.
            throwable.toString()
            // The results are discarded. Because every step is inside this try, logCrashEvent
            // never throws an Exception to its caller.
            e.toString()
            Objects.toString(e.cause)
        }
    }
}
