package com.amazon.android.apay.commonlibrary.instrumentationlib.logger

import androidx.work.ExistingWorkPolicy
import androidx.work.impl.WorkContinuationImpl

import com.amazon.android.apay.commonlibrary.instrumentationlib.publisher.EventRequestFactory
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.LogFileRotator
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.SessionInitializer
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.SingletonHolder
import com.amazon.android.apay.commonlibrary.instrumentationlib.writer.EventFileWriter
import com.amazon.android.apay.commonlibrary.interfaces.model.ClientSdkData

import java.io.File
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * The `KuberMetricEventsLogger` class is responsible for logging metric events and error events in the system.
 *
 * This class follows the singleton pattern using the `SingletonHolder` class,
 * wherein only one instance of this class is created and shared globally throughout the application.
 *
 * The class utilizes a `SessionInitializer` to maintain a unique session ID for tracking metric events
 * during each session. It provides functionality for logging client-side metric events and
 * metric events with reason information. Each metric event is written to an event file and enqueued
 * for processing through an associated `EventRequest`.
 *
 */
class KuberMetricEventsLogger private constructor(clientSdkData: ClientSdkData) {

    /** Sdk tag name to enable logging */
    private val tag = KuberMetricEventsLogger::class.java.simpleName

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
     * A single-threaded executor service for managing concurrent tasks.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // shutdown() stops new tasks from being accepted but lets queued ones run. It does not
        // wait for them to finish.
        Runtime.getRuntime().addShutdownHook(
            Thread { executor.shutdown() }
        )
    }

    /**
     * companion object of KuberMetricEventsLogger of singleton pattern implementation
     */
    companion object : SingletonHolder<KuberMetricEventsLogger, ClientSdkData>({
        KuberMetricEventsLogger(
            it
        )
    }) {
        /**
         * Builds a metric event and appends it to the current event file.
         * @param logger The logger instance used for logging metric events.
         * @param event The event name.
         * @param operation The operation name.
         * @param stitchingId Optional stitching ID associated with the event (default is null).
         */
        private fun buildMetricEvent(
            event: String, operation: String, logger: KuberMetricEventsLogger, stitchingId: String? = null
        ) {
            // This runs on the single executor thread, so events are built and appended one at a
            // time in submission order.
            try {
                val clientSideMetricEvent = JSONObject()
                clientSideMetricEvent.put("event", event)
                clientSideMetricEvent.put("operation", operation)
                clientSideMetricEvent.put("sessionId", logger.sessionId)
                stitchingId?.let { clientSideMetricEvent.put("stitchingId", stitchingId) }
                clientSideMetricEvent.put(
                    "timestamp",
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())
                )

                // The trailing newline keeps each file at one JSON object per line.
                logger.appendEvent(clientSideMetricEvent.toString() + "\n")
            } catch (e: Exception) {
                // Failures while logging are dropped.
                e.toString()
                Objects.toString(e.cause)
            }
        }

        /**
         * Builds a metric event with reason information and appends it to the current event file.
         * @param logger The logger instance used for logging metric events.
         * @param event The event name.
         * @param operation The operation name.
         * @param stitchingId Optional stitching ID associated with the event (default is null).
         * @param reasonCode The reason code for the metric event.
         * @param stackTrace The stack trace for the metric event.
         */
        private fun buildMetricEventWithReason(
            event: String,
            operation: String,
            logger: KuberMetricEventsLogger,
            stitchingId: String? = null,
            reasonCode: String,
            stackTrace: String
        ) {
            try {
                val clientSideMetricEvent = JSONObject()
                clientSideMetricEvent.put("event", event)
                clientSideMetricEvent.put("operation", operation)
                clientSideMetricEvent.put("sessionId", logger.sessionId)
                stitchingId?.let { clientSideMetricEvent.put("stitchingId", stitchingId) }
                clientSideMetricEvent.put(
                    "timestamp",
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())
                )
                // Unlike stitchingId, these two keys are always present in this variant.
                clientSideMetricEvent.put("reasonCode", reasonCode)
                clientSideMetricEvent.put("stackTrace", stackTrace)
                logger.appendEvent(clientSideMetricEvent.toString() + "\n")
            } catch (e: Exception) {
                // Failures while logging are dropped.
                e.toString()
                Objects.toString(e.cause)
            }
        }
    }

    /**
     * Appends a client-side metric event with reason information to the event file on the background executor.
     *
     * @param event The name of the event.
     * @param operationName The operation associated with the event.
     * @param reasonCode The reason code for the metric event.
     * @param stackTrace The stack trace for the metric event.
     * @param stitchingId Optional stitching ID associated with the event (default is null).
     */
    fun addMetricEvent(
        event: String,
        operationName: String,
        reasonCode: String,
        stackTrace: String,
        stitchingId: String? = null
    ) {
        // Returns immediately. The timestamp is taken when the task runs, not when this is called.
        // After the shutdown hook has run, execute throws RejectedExecutionException.
        executor.execute {
            buildMetricEventWithReason(event, operationName, this, stitchingId, reasonCode, stackTrace)
        }
    }

    /**
     * Appends a client-side metric event without reason information to the event file on the background executor.
     *
     * @param event The name of the event.
     * @param operationName The operation associated with the event.
     * @param stitchingId Optional stitching ID associated with the event (default is null).
     */
    fun addMetricEvent(event: String, operationName: String, stitchingId: String? = null) {
        // Shares the same executor queue as the other overload, so the two kinds of event keep
        // their relative order.
        executor.execute {
            buildMetricEvent(event, operationName, this, stitchingId)
        }
    }

    /**
     * Appends the provided `block` to the currently logged event file.
     *
     * @param block The block of text to be appended to the event file.
     */
    private fun appendEvent(block: String) {
        // Listing, trimming, choosing and writing happen under one lock. No other appendEvent call
        // can switch files between the choice and the write.
        synchronized(this) {
            val eventFiles: ArrayList<String> = eventWriter.getEventFiles("MetricEvent")
            LogFileRotator.trimOldFiles(eventFiles, eventWriter, "MetricEvent")

            // If there are no log files, or the last log file is more than four minutes
            // old, we roll over to the next log file.
            val fileName = selectMetricFile(eventFiles)
            writeAndSchedule(fileName, block)
        }
    }

    /**
     * Writes the provided `block` to the specified `fileName` file, rotates the file once it reaches
     * 2000 bytes and schedules its publishing.
     *
     * @param fileName The name of the file to write to.
     * @param block The block of text to be written to the file.
     */
    private fun writeAndSchedule(fileName: String, block: String) {
        // Write the content to the file
        eventWriter.writeToFile(fileName, block, "MetricEvent")
        // The size is read after the write, so the block just written counts toward the limit.
        val eventFilePath = eventWriter.eventsDirectory
        val eventFile = File(eventFilePath, fileName)
        val fileSizeBytes = eventFile.length()
        // The limit is checked after writing, so a file can exceed it by one block. For example,
        // 1900 + 250 = 2150 bytes is written whole, then passed to renameToLog.
        if (fileSizeBytes >= 2000L) {
            LogFileRotator.renameToLog(eventWriter, fileName, "MetricEvent")
        }

        // Publish after an initial delay of five minutes, as unique work
        val unit = TimeUnit.MINUTES
        val requestBuilder = eventPublisher.createEventRequest("MetricEvent")
        // Five minutes is 300000 ms.
        requestBuilder.setInitialDelay(5L, unit)
        // Guards currentTimeMillis() + 300000 against Long overflow. With the value set above,
        // this can only fail if that value is raised close to Long.MAX_VALUE.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= unit.toMillis(5L)) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
        val workRequest = requestBuilder.build()
        WorkContinuationImpl(
            eventPublisher.workManager,
            "MetricEventsRecordsPublisherWorker",
            ExistingWorkPolicy.KEEP,
            Collections.singletonList(workRequest)
        ).enqueue()
    }

    /**
     * Selects the metric file to write to based on the existing metric files and their timestamps.
     *
     * @param metricFiles The list of existing metric files.
     * @return The selected metric file.
     */
    private fun selectMetricFile(metricFiles: List<String>): String {
        // If there are no log files, or the last log file is more than four minutes
        // old, we roll over to the next log file.
        val currentSystemTime = Timestamp(System.currentTimeMillis()).time
        // The first matching file in list order wins.
        for (eventFile in metricFiles) {
            val info: Long = eventWriter.getFileTimestamp(eventFile)
            // 240000 ms is four minutes. Only ".tmp" files are reused: one stamped 3 min 59 s ago
            // is reused, one exactly four minutes old is not.
            if (eventFile.endsWith(".tmp") && currentSystemTime - info < 240000L) {
                return eventFile
            }
        }

        // The name embeds Timestamp.toString(), in the form "yyyy-mm-dd hh:mm:ss.f", so it
        // contains a space and colons.
        return "MetricEvent-${Timestamp(System.currentTimeMillis())}.tmp"
    }
}
