/*
 * Binds the app to an external prefetch service for the WALLET use case, but only to a package
 * that AppSignatureVerifier accepts. createBoundServiceConnection checks what kind of context it
 * was given, calls bindToMshopService and turns any exception into a metric. bindToMshopService
 * queries services for the action, takes the first package that verifies, sets the shared
 * isMshopInstalled flag and binds with a new WalletServiceConnection. PaymentMetaDataManager reads
 * that flag to decide whether to wait for device details.
 */
package com.amazon.android.apay.commonlibrary.commonlib.manager

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.amazon.android.apay.commonlibrary.commonlib.service.WalletServiceConnection
import com.amazon.android.apay.commonlibrary.commonlib.utils.AppSignatureVerifier
import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayError

class BoundServiceManager {

    companion object {
        /**
         * Process-wide flag. It is set to true once a verified service is found and is never reset
         * here; while it is false, PaymentMetaDataManager returns "{}" for device details.
         */
        @JvmStatic
        var isMshopInstalled = false
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun bindToMshopService(context: Context) {
        val serviceAction = "com.amazon.mShop.kuber.service.PREFETCH_SERVICE"
        val intent = Intent(serviceAction).apply {
            putExtra("PREFETCH_SERVICE_USECASE", "WALLET")
        }

        // The query uses a bare intent with the action; the WALLET extra goes only on the intent
        // that is actually bound.
        val resolveInfoList =
            context.applicationContext.packageManager.queryIntentServices(
                Intent(serviceAction), 0
            )
        // GET_SIGNING_CERTIFICATES exists from API 28 (P); older releases only support
        // GET_SIGNATURES.
        val packageFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            PackageManager.GET_SIGNATURES
        }

        // getPackageInfo can throw NameNotFoundException, which escapes this lambda and the
        // method, hence the @Throws.
        val resolveInfo = resolveInfoList.firstOrNull { resolveInfo ->
            // Pick the first service whose package carries the expected signature
            val packageInfo = context.packageManager.getPackageInfo(
                resolveInfo.serviceInfo.applicationInfo.packageName, packageFlag
            )
            AppSignatureVerifier.hasExpectedSignature(packageInfo)
        }
        // takeIf serves only to run this block, and its result is discarded. When no service
        // verifies, nothing is bound and the flag keeps its old value.
        resolveInfo?.serviceInfo?.takeIf { serviceInfo ->
            isMshopInstalled = true
            intent.component = ComponentName(
                serviceInfo.applicationInfo.packageName,
                serviceInfo.name
            )
            // From API 34 (UPSIDE_DOWN_CAKE) the binding passes BIND_ALLOW_ACTIVITY_STARTS, so the
            // bound service may start activities; below that, BIND_IMPORTANT is passed instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.bindService(
                    intent,
                    WalletServiceConnection(context),
                    Context.BIND_ALLOW_ACTIVITY_STARTS or
                        Context.BIND_NOT_FOREGROUND or
                        Context.BIND_AUTO_CREATE
                )
            } else {
                context.bindService(
                    intent,
                    WalletServiceConnection(context),
                    Context.BIND_IMPORTANT or
                        Context.BIND_NOT_FOREGROUND or
                        Context.BIND_AUTO_CREATE
                )
            }
        }
    }

    /**
     * Binds to the mShop prefetch service for the WALLET use case.
     */
    fun createBoundServiceConnection(context: Context) {
        // Only an Activity or the application context itself is accepted; any other context, such
        // as a Service, throws AmazonPayError without binding.
        if (context is Activity || context == context.applicationContext) {
            try {
                bindToMshopService(context)
            } catch (e: Exception) {
                e.message
                // Binding failures, including a failed package lookup, are recorded as a metric
                // with code "420" and the stack trace, and are not rethrown.
                InstrumentUtil.addMetricEvent(
                    "boundServiceConnectionException",
                    "BoundService",
                    context,
                    "420",
                    e.stackTraceToString()
                )
            }
        } else {
            throw AmazonPayError(
                "Initialisation Error",
                "[App Initialization Error]" +
                    "Context object should be either an Activity or the ApplicationContext"
            )
        }
    }
}
