/*
 * Uploads the files of one event type, which is read with the client id from the worker's input
 * data. A file is sent if its name ends in .log, or if its last change is more than four minutes
 * old. A stale .tmp file is first renamed to .log through LogFileRotator. Each upload is a JSON
 * header, a newline and the file content, all encrypted with HybridEncryptor and sent as four
 * newline-separated fields. Files answered with 2xx or 4xx are deleted, and the others are kept.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.worker

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.work.ListenableWorker.Result
import androidx.work.ListenableWorker.Result.Success
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.amazon.android.apay.commonlibrary.instrumentationlib.clients.HttpsClient
import com.amazon.android.apay.commonlibrary.instrumentationlib.encryptor.HybridEncryptor
import com.amazon.android.apay.commonlibrary.instrumentationlib.utils.LogFileRotator
import com.amazon.android.apay.commonlibrary.instrumentationlib.writer.EventFileWriter

import java.sql.Timestamp

import org.json.JSONObject

/**
 * Responsible for publishing collected metric and crash event files
 * to the events endpoints in the background
 */
internal class EventsPublisherWorker(
    private val context: Context,
    private val workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        private const val API_ENDPOINT_METRIC_EVENT =
            "https://sdk-events.example/v3/sdk/metric-events"
        private const val API_ENDPOINT_CRASH_EVENT =
            "https://sdk-events.example/v3/sdk/crash-events"

        /**
         * This type selects the metric endpoint; every other type goes to the crash endpoint.
         */
        private const val METRIC_EVENT_ERROR_CASE = "MetricEvent"

        /**
         * Only the hundreds digit is compared: 200/100 = 2 and 499/100 = 4. So 201 and 404 both
         * lead to deletion, while 302 or 503 keep the file.
         */
        private const val HTTP_SUCCESS_CODE = 200
        private const val HTTP_ERROR_CODE_MAX = 499

        /**
         * 240,000 milliseconds.
         */
        private const val MINIMUM_LAST_MODIFIED_TIME: Long = 4 * 60 * 1000

        /**
         * The order is iv, encrypted session key, encrypted data and client id, each followed by a
         * newline. A missing key is written as the text null.
         */
        private fun buildEncryptedPayload(encryptedPayload: Map<String, String?>): String {
            return encryptedPayload["iv"] + "\n" +
                    encryptedPayload["encryptedSessionKey"] + "\n" +
                    encryptedPayload["encryptedData"] + "\n" +
                    encryptedPayload["clientId"] + "\n"
        }
    }

    private val httpClient = HttpsClient()
    /**
     * Lists, reads, renames and deletes the event files of a given type.
     */
    private val eventRequestFactory = EventFileWriter(context)
    private val clientId = workerParams.inputData.getString("clientId").toString()
    private val encryptor = HybridEncryptor(clientId)
    private val eventType = workerParams.inputData.getString("event").toString()

    override fun doWork(): Result {
        val eventsFiles = eventRequestFactory.getFiles(eventType)
        for (file in eventsFiles) {
            // Each file has its own try, so a failed rename, read, encryption or upload skips only
            // that file.
            try {
                var filePath = file
                val currentTimeStamp = Timestamp(System.currentTimeMillis()).time
                val fileModifiedTime = eventRequestFactory.getLastModifiedTime(file)
                // Finished log files are sent right away, active temp files only once they went stale
                if (filePath.endsWith(".log") || currentTimeStamp - fileModifiedTime > MINIMUM_LAST_MODIFIED_TIME) {
                    if (filePath.endsWith(".tmp")) {
                        // From here on, filePath holds the .log name, so the read, the upload and
                        // the delete all use the renamed file.
                        filePath = LogFileRotator.renameToLog(
                            eventRequestFactory, filePath, eventType
                        )
                    }
                    val payloadBuilder = buildPayloadJson(workerParams)
                    val finalPayloadBuilder =
                        "$payloadBuilder\n${eventRequestFactory.readFile(filePath, eventType)}"
                    val encryptedPayload = encryptor.encrypt(dataToBeEncrypted = finalPayloadBuilder)
                    val responseCode = httpClient.uploadFile(
                        if (eventType == METRIC_EVENT_ERROR_CASE) API_ENDPOINT_METRIC_EVENT else API_ENDPOINT_CRASH_EVENT,
                        filePath,
                        buildEncryptedPayload(encryptedPayload)
                    )

                    // 2xx and 4xx responses both mean the file should not be sent again
                    if (responseCode != null && ((responseCode / 100 == HTTP_SUCCESS_CODE / 100) || (responseCode / 100 == HTTP_ERROR_CODE_MAX / 100))) {
                        eventRequestFactory.deleteFile(filePath, eventType)
                    }
                    // Waits one second after each file that was attempted; files that are not
                    // ready cause no pause.
                    Thread.sleep(1000)
                }
            } catch (e: Exception) {
                e.toString()
                e.cause.toString()
            }
        }
        // One client serves every upload in the run, and its connection is closed once, after the
        // loop.
        httpClient.connection?.disconnect()
        // Success is returned whatever happened to each file, so WorkManager does not run this
        // work again; files that were not deleted stay for the writer to list later.
        return Success()
    }

    /**
     * Device fields come from Build, and client fields are copied back from the input data. If the
     * looked-up app is not installed, mshopVersion is the text mshopNotInstalled.
     */
    private fun buildPayloadJson(workerParams: WorkerParameters): String {
        return JSONObject().apply {
            put("sessionId", null)
            put("appId", context.packageName)
            put("brand", Build.BRAND)
            put("device", Build.DEVICE)
            put("buildId", Build.ID)
            put("clientId", clientId)
            put("clientSdkVersion", workerParams.inputData.getString("clientSdkVersion"))
            put("clientSdkName", workerParams.inputData.getString("clientSdkName"))
            put(
                "clientAdditionalMetadata",
                workerParams.inputData.getString("clientAdditionalMetadata")
            )
            put("instrumentationSdkVersion", "L.1.3.5")
            val mshopVersion: String = try {
                context.packageManager.getPackageInfo(
                    "in.amazon.mShop.android.shopping", 0
                ).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                "mshopNotInstalled"
            }
            put("mshopVersion", mshopVersion)
            put("product", Build.PRODUCT)
            put("releaseVersion", Build.VERSION.RELEASE)
            put("sdkVersion", Build.VERSION.SDK_INT)
        }.toString()
    }
}
