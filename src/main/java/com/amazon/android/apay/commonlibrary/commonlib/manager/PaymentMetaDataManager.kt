package com.amazon.android.apay.commonlibrary.commonlib.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.amazon.android.apay.commonlibrary.commonlib.service.WalletServiceConnection
import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil
import com.amazon.android.apay.commonlibrary.commonlib.utils.ResolvedAppsFinder
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AppDetails
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeWriter
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PaymentMetaDataManager() {

    /**
     * It is a var, so it can be replaced; both limits read below come from it.
     */
    var appConfigManager = AppConfigManager()

    /**
     * Builds the payment metadata JSON string.
     */
    fun buildMetaDataJson(
        activity: Activity,
        request: AmazonPayTransactionMetadataRequest
    ): String {
        // Get the list of resolved apps that can handle UPI links
        val intent = Intent().apply {
            data = Uri.parse("upi://pay")
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        val gson = Gson()
        val paymentMetaDataJsonObj = JsonObject()

        // Serialize the app details list into a JSON tree
        val appDetailsList = getAppDetails(activity, intent)
        val appDetailsElement: JsonElement = if (appDetailsList == null) {
            JsonNull.INSTANCE
        } else {
            // JsonTreeWriter serializes directly into a JsonElement tree, so the list becomes a
            // JsonArray without a round trip through a string.
            val writer = JsonTreeWriter()
            gson.toJson(appDetailsList, appDetailsList.javaClass, writer)
            writer.get()
        }
        paymentMetaDataJsonObj.add("appDetails", appDetailsElement.asJsonArray)

        val deviceDetailsString = getDeviceDetailsJson(activity, request)
        // Parsed back into a tree so that deviceDetails is nested as an object, not stored as an
        // escaped string; the "{}" fallbacks become empty objects.
        val deviceDetailsObject = gson.fromJson(deviceDetailsString, JsonElement::class.java)

        paymentMetaDataJsonObj.add(
            "deviceDetails",
            deviceDetailsObject
        )

        return Gson().toJson(paymentMetaDataJsonObj)
    }

    /**
     * Gets payment metadata as a URL-safe Base64 string.
     */
    fun getPaymentMetaData(
        amazonPayTransactionMetaDataRequest: AmazonPayTransactionMetadataRequest,
        activity: Activity
    ): String {
        try {
            // Encode the JSON string to Base64
            var paymentMetaDataJsonString = this.buildMetaDataJson(
                activity,
                amazonPayTransactionMetaDataRequest
            )
            // URL_SAFE, NO_WRAP and NO_PADDING give one line with '-' and '_' and no '=', e.g. 10
            // bytes of JSON encode to 14 characters instead of 16.
            val encodedBytes = Base64.encode(
                paymentMetaDataJsonString.toByteArray(
                    Charsets.UTF_8
                ),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            paymentMetaDataJsonString = String(encodedBytes, Charsets.UTF_8)

            // Add metric event for paymentMetaDataFetched
            InstrumentUtil.addMetricEvent(
                "paymentMetaDataFetched",
                "PaymentMetaData",
                activity
            )
            return paymentMetaDataJsonString
        } catch (e: Exception) {
            // Add metric event payment metadata exception
            InstrumentUtil.addMetricEvent(
                "paymentMetadataException",
                "PaymentMetaData",
                activity,
                "420",
                e.stackTraceToString()
            )

            e.toString()
            // Callers get "" on any failure, and the metric above is the only record of the cause.
            return ""
        }
    }

    /**
     * Checks if device details are ready.
     */
    fun isDeviceDetailsReady(): Boolean {
        // The future is used only while the wallet service is bound; otherwise the details count
        // as not ready.
        val deviceDetailsFuture = if (WalletServiceConnection.isWalletBound) {
            WalletServiceConnection.deviceDetailsFuture
        } else {
            null
        }
        // True once the future has finished in any way, whether with a value, an exception or
        // cancellation.
        return deviceDetailsFuture != null && deviceDetailsFuture.isDone
    }

    /**
     * Gets application details based on the provided intent.
     */
    fun getAppDetails(activity: Activity, intent: Intent): List<AppDetails>? {
        return try {
            // The cap is read from the config for "UNKNOWN"; if maxSizeOfAppDetailsList is
            // missing, getInt throws JSONException, which is caught below.
            val appDetailsList =
                appConfigManager.getConfigData(
                    activity.applicationContext,
                    "UNKNOWN"
                ).getInt("maxSizeOfAppDetailsList")
            // A cap of 0 skips the package query. Otherwise take keeps at most that many, e.g. cap
            // 5 with 8 resolved apps keeps the first 5; a negative cap makes take throw, which
            // lands in the catch.
            if (appDetailsList == 0) {
                emptyList()
            } else {
                ResolvedAppsFinder.queryAppDetails(activity, intent).take(appDetailsList)
            }
        } catch (e: Exception) {
            e.toString()
            // Add metric event getAppDetailsException
            InstrumentUtil.addMetricEvent(
                "getAppDetailsException",
                "PaymentMetaData",
                activity,
                "420",
                e.stackTraceToString()
            )

            // On failure an empty list is returned, so appDetails becomes an empty array.
            ArrayList()
        }
    }

    /**
     * Gets the device details JSON string.
     */
    fun getDeviceDetailsJson(
        activity: Activity,
        amazonPayTransactionMetaDataRequest: AmazonPayTransactionMetadataRequest
    ): String {
        return try {
            // If no verified service was found by BoundServiceManager, there is nothing to wait
            // for, so "{}" is returned at once.
            if (!BoundServiceManager.isMshopInstalled) {
                // Add metric event for mshop not installed
                InstrumentUtil.addMetricEvent(
                    "PaymentMetaData",
                    "getDeviceDetailsMshopNotInstalled",
                    activity
                )
                "{}"
            } else {
                // Started before the wait so that the stored copy is read in parallel and is ready
                // as a fallback if live details do not arrive in time.
                val deviceDetailsFuture = fetchDeviceDetailsAsync(activity)

                // MERCHANT_ID is used only when data is non-null and holds that key; otherwise the
                // config is read with a null merchant ID.
                val merchantId = amazonPayTransactionMetaDataRequest.data.takeIf { it != null && it.containsKey("MERCHANT_ID") }?.get("MERCHANT_ID") as String?

                val timeOutInMillisForDeviceDetails =
                    appConfigManager.getConfigData(
                        activity.applicationContext,
                        merchantId
                    ).getLong("timeOutInMillisForDeviceDetails")

                // Blocks the calling thread for up to the configured timeout while polling
                // readiness.
                val deviceDetails =
                    waitForDeviceDetails(activity, timeOutInMillisForDeviceDetails)
                if (deviceDetails != null) {
                    // Add metric event getDeviceDetailsReady
                    InstrumentUtil.addMetricEvent(
                        "PaymentMetaData",
                        "getDeviceDetailsReady",
                        activity
                    )
                    deviceDetails
                } else if (deviceDetailsFuture != null) {
                    // get() blocks until the stored-copy read finishes. It yields JSON with
                    // isStale set, or "{}" when nothing was stored.
                    val staleDeviceDetailsData = deviceDetailsFuture.get()
                    // Add metric event deviceDetailsReturnedFromPersistentStorage
                    InstrumentUtil.addMetricEvent(
                        "PaymentMetaData",
                        "deviceDetailsReturnedFromPersistentStorage",
                        activity
                    )
                    staleDeviceDetailsData
                } else {
                    "{}"
                }
            }
        } catch (e: Exception) {
            // Add metric event device details exception
            InstrumentUtil.addMetricEvent(
                "getDeviceDetailsException",
                "PaymentMetaData",
                activity,
                "420",
                e.stackTraceToString()
            )

            e.toString()
            "{}"
        }
    }

    /**
     * Asynchronously reads the persisted device details and marks them as stale.
     */
    fun fetchDeviceDetailsAsync(activity: Activity): Future<String>? {
        return try {
            val executor = Executors.newSingleThreadExecutor()
            // shutdown is chained after submit, so the read still runs and the thread then exits;
            // the caller keeps the Future.
            return executor.submit(Callable {
                // Runs on the executor thread. The stored value is a JSON envelope whose
                // responseValue is Base64-decoded with DEFAULT flags to get the details JSON.
                val storedDeviceDetails = activity.getSharedPreferences("AMAZON_DEVICE_DETAILS_FILE", Context.MODE_PRIVATE)
                    .getString("AMAZON_DEVICE_DETAILS", null)
                if (storedDeviceDetails == null) {
                    "{}"
                } else {
                    val encodedPayload = Gson().fromJson(storedDeviceDetails, JsonObject::class.java)
                        .get("responseValue").toString()
                    val decodedPayload = decodeBase64Payload(encodedPayload, Base64.DEFAULT)
                    val deviceDetailsJSON: JsonObject = Gson().fromJson(decodedPayload, JsonObject::class.java)
                    // The flag is added as the string "true", not as a JSON boolean.
                    deviceDetailsJSON.addProperty("isStale", "true")
                    deviceDetailsJSON.toString()
                }
            }).also { executor.shutdown() }
        } catch (e: Exception) {
            e.toString()
            // A null result sends getDeviceDetailsJson to "{}" when live details are not ready.
            null
        }
    }

    /**
     * Waits for device details to be ready.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun waitForDeviceDetails(
        activity: Activity,
        currentTimeOutInMillisForDeviceDetails: Long
    ): String? {
        try {
            val startTime = System.currentTimeMillis()
            // Polls every 10 ms until the details are ready or the timeout passes, e.g. a 200 ms
            // timeout gives about 20 checks; with a timeout of 0 or less the body never runs.
            while (System.currentTimeMillis() - startTime < currentTimeOutInMillisForDeviceDetails) {
                if (isDeviceDetailsReady()) {
                    break
                }
                Thread.sleep(10)
            }
        } catch (e: InterruptedException) {
            // An interrupt ends the wait early, and the readiness check below still decides the
            // result.
            e.toString()
            // Add metric event boundServiceConnectionInterrupted
            InstrumentUtil.addMetricEvent(
                "PaymentMetaData",
                "boundServiceConnectionInterrupted",
                activity
            )
        }

        // Checked again after the loop, so details that become ready on the last poll or after an
        // interrupt still count.
        if (!isDeviceDetailsReady()) {
            // Add metric event getDeviceDetailsNotReady
            InstrumentUtil.addMetricEvent(
                "PaymentMetaData",
                "getDeviceDetailsNotReady",
                activity
            )
            return null
        }

        // The readiness check just above required a bound wallet and a done future, so this future
        // is non-null here.
        val deviceDetailsFuture = WalletServiceConnection.deviceDetailsFuture!!
        // Does not block because the future is done, but an ExecutionException is thrown out of
        // this method if the task failed.
        val decodedString = deviceDetailsFuture.get() as String

        // Add metric event getDeviceDetailsReady
        InstrumentUtil.addMetricEvent(
            "PaymentMetaData",
            "getDeviceDetailsReady",
            activity
        )

        val successResponseEnvelope = Gson().fromJson(decodedString, JsonObject::class.java)
        val encryptedPayload = successResponseEnvelope.get("responseValue").toString()

        // The envelope's responseValue is decoded from Base64 with DEFAULT flags and returned as
        // the details JSON text.
        return decodeBase64Payload(encryptedPayload, Base64.DEFAULT)
    }

    /**
     * Decodes with the given android.util.Base64 flags and reads the bytes as UTF-8; input that is
     * not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    fun decodeBase64Payload(base64Value: String, flags: Int): String {
        val decodedBytes = Base64.decode(base64Value.toByteArray(charset = Charsets.UTF_8), flags)
        return String(decodedBytes, StandardCharsets.UTF_8)
    }
}
