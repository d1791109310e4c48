/*
 * Holds two process-wide loggers, one for metrics and one for crashes, which init sets up with
 * client data carrying the merchant id. Most logging methods forward to these stored loggers and
 * do nothing until init has run. The overload taking a Context instead fetches a logger for client
 * data with no merchant id on each call.
 */
package com.amazon.android.apay.commonlibrary.commonlib.utils

import android.content.Context

import com.amazon.android.apay.commonlibrary.instrumentationlib.logger.CrashEventsLogger
import com.amazon.android.apay.commonlibrary.instrumentationlib.logger.KuberMetricEventsLogger
import com.amazon.android.apay.commonlibrary.interfaces.model.ClientSdkData

import org.json.JSONObject

internal object InstrumentUtil {

    /**
     * This stays null until init runs, and calls through it are skipped silently until then.
     */
    private var metricLogger: KuberMetricEventsLogger? = null

    private var crashLogger: CrashEventsLogger? = null

    fun init(context: Context, merchantId: String) {
        metricLogger = KuberMetricEventsLogger.getInstance(
            createClientSdkData(context, merchantId)
        )
        crashLogger = CrashEventsLogger.getInstance(
            createClientSdkData(context, merchantId)
        )
    }

    fun initWithReset(context: Context, merchantId: String) {
        KuberMetricEventsLogger.clear()
        CrashEventsLogger.clear()
        init(context, merchantId)
    }

    private fun createClientSdkData(context: Context, merchantId: String?): ClientSdkData {
        var buyerId: String? = null
        if (merchantId != null) {
            // A merchant id of "M1" gives the buyerId {"MerchantId":"M1"}, and a null id leaves
            // buyerId null.
            buyerId = JSONObject().also { it.put("MerchantId", merchantId) }.toString()
        }

        val appId = "YOUR_CLIENT_SDK_APP_ID"
        val packageName = "com.amazon.android.apay.commonlibrary"

        return ClientSdkData(appId, context, packageName, "L.1.3.5", buyerId)
    }

    /**
     * Does nothing before init.
     */
    fun logCrashEvents(throwable: Throwable, eventName : String? = null) {
        crashLogger?.logCrashEvent(throwable, eventName)
    }

    /**
     * JvmStatic lets Java callers use this overload as a static method on InstrumentUtil.
     */
    @JvmStatic fun addMetricEvent(
        event: String,
        operationName: String,
        value: String? = null
    ) {
        metricLogger?.addMetricEvent(event, operationName, value)
    }

    fun addMetricEvent(
        event: String,
        operationName: String,
        reasonCode: String,
        stackTrace: String,
        customerId: String? = null
    ) {
        metricLogger?.addMetricEvent(
            event,
            operationName,
            reasonCode,
            stackTrace,
            customerId
        )
    }

    /**
     * Logs a metric event through a logger created for [context].
     *
     * @param event which method/api being called
     * @param operationName specific use case
     * @param context which component initiate the method
     * @param value additional information, sent only together with [customerId]
     * @param customerId sent only together with [value]
     */
    fun addMetricEvent(
        event: String,
        operationName: String,
        context: Context,
        value: String? = null,
        customerId: String? = null
    ) {
        // The logger comes from client data with a null merchant id, not from the logger that init
        // stored.
        var key  =  KuberMetricEventsLogger.getInstance(createClientSdkData(context, null))
        // Unless both value and customerId are non-empty, both are dropped and only the event and
        // operation name are sent.
        if(value.isNullOrEmpty() || customerId.isNullOrEmpty()){
            key.addMetricEvent(event, operationName)
        }else{
            key.addMetricEvent(event, operationName, value,
                customerId
            )
        }


    }

}
