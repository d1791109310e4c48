/*
 * Loads Amazon Pay role implementations by reflection and forwards browsing, authorization and
 * payment-metadata requests to them. Each entry point first derives a client id from its request
 * or from the caller's package name and passes it to setClientIdOnce. It then resolves a class
 * name from an app string resource through getStringResource, instantiates that class with its
 * no-arg constructor and casts it to the matching role interface. The shared state is sdkClientId,
 * which the first non-empty id fixes for the process, and executor, a two-thread pool that a
 * runtime shutdown hook closes.
 */
package com.amazon.android.amazonpay.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil
import com.amazon.android.apay.commonlibrary.interfaces.internal.SDKAuthRole
import com.amazon.android.apay.commonlibrary.interfaces.internal.SDKBrowsingRole
import com.amazon.android.apay.commonlibrary.interfaces.internal.SDKPaymentMetadataRole
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayAuthorizationRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayError
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionRequest
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Entry points that load the Amazon Pay role libraries by reflection.
 */
object AmazonPayLauncher {

    @JvmField
    var sdkClientId: String = ""

    /**
     * Two-thread pool that other classes share; CommandRunnable with id 0 also shuts it down.
     */
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(2)

    init {
        // The hook is registered on first access to this object and shuts the pool down when the
        // JVM exits; shutdown lets queued tasks finish but accepts no new ones.
        Runtime.getRuntime().addShutdownHook(
            Thread { executor.shutdown() }
        )
    }

    /**
     * Initialises instrumentation with the given client id, falling back to the package name.
     */
    @JvmStatic
    fun initSdk(
        context: Context,
        clientId: String?
    ) {
        // A null, empty or whitespace-only id falls back to the package name. This calls
        // InstrumentUtil.init on every call and never touches sdkClientId.
        val clientIdToBeUsed =
            if (clientId.isNullOrBlank()) context.packageName ?: "UNKNOWN" else clientId
        InstrumentUtil.init(context, clientIdToBeUsed)
    }

    /**
     * Returns the browsing intent data from the browsing role library.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun getBrowsingIntent(
        request: AmazonPayTransactionRequest,
        context: Activity
    ): Map<*, *> {
        // Uses the MERCHANT_ID entry of request.data when data exists and holds a non-null value
        // there, otherwise the package name. The entry can be any type, which is why toString is
        // applied below.
        val clientId =
            (if (request.data != null) request.data!!["MERCHANT_ID"] else null)
                ?: context.packageName ?: "UNKNOWN"

        setClientIdOnce(context, clientId.toString())
        // newInstance needs a public no-arg constructor. An unknown class name throws
        // ClassNotFoundException, and a class of the wrong type fails the cast with
        // ClassCastException.
        val instance =
            Class.forName(
                getStringResource(context, "ApaySDKBrowsingRole", "common")
            ).newInstance() as SDKBrowsingRole

        return instance.getBrowsingIntent(request, context)
    }

    /**
     * Starts browsing through the browsing role library with request code 989.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun startBrowsing(
        request: AmazonPayTransactionRequest,
        activity: WalletActivity
    ) {
        // Same MERCHANT_ID-or-package-name fallback as getBrowsingIntent.
        val clientId =
            (if (request.data != null) request.data!!["MERCHANT_ID"] else null)
                ?: activity.packageName ?: "UNKNOWN"

        setClientIdOnce(activity, clientId.toString())
        val instance =
            Class.forName(
                getStringResource(activity, "ApaySDKBrowsingRole", "common")
            ).newInstance() as SDKBrowsingRole

        // 989 is the request code handed to the role library together with this activity.
        instance.startBrowsing(request, activity, 989)
    }

    /**
     * Starts authorization through the auth role library with request code 22.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun startAuth(
        activity: FragmentActivity,
        scope: String?
    ) {
        // ifBlank returns the literal unless it is blank; only then is the package name used.
        val clientId = "YOUR_LWA_CLIENT_ID".ifBlank {
            activity.packageName ?: "UNKNOWN"
        }
        setClientIdOnce(activity, clientId)
        val instance =
            Class.forName(
                getStringResource(activity, "ApaySDKAuthRole", "auth")
            ).newInstance() as SDKAuthRole

        // Passes null as the first argument and 22 as the request code.
        instance.startAuth(null, clientId, scope, activity, 22)
    }

    /**
     * Returns the authorization intent from the auth role library.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun getAuthorizationIntent(
        request: AmazonPayAuthorizationRequest,
        context: Activity
    ): Intent {
        // A blank request.clientId, such as "" or "  ", is replaced by the package name before it
        // is recorded.
        var clientId = request.clientId
        if (clientId.isBlank())
            clientId = context.packageName ?: "UNKNOWN"
        setClientIdOnce(context, clientId)
        val instance =
            Class.forName(
                getStringResource(context, "ApaySDKAuthRole", "auth")
            ).newInstance() as SDKAuthRole

        return instance.getAuthorizationIntent(request, context)
    }

    /**
     * Fetches payment metadata through the payment metadata role library.
     */
    @JvmStatic
    fun fetchPaymentMetadata(
        request: AmazonPayTransactionMetadataRequest,
        context: Activity
    ): String {
        // There is no package-name fallback here. A missing MERCHANT_ID gives an empty string,
        // which setClientIdOnce ignores.
        val clientId =
            (if (request.data != null) request.data!!["MERCHANT_ID"] else null)?.toString()
        setClientIdOnce(context, clientId ?: "")
        val instance =
            Class.forName(
                getStringResource(context, "ApaySDKPaymentMetadataRole", "common")
            ).newInstance() as SDKPaymentMetadataRole

        return instance.fetchPaymentMetadata(request, context)
    }

    /**
     * Resets instrumentation with the client id, only while no client id has been set yet.
     */
    @JvmStatic
    fun setClientIdOnce(
        context: Context,
        clientIdToBeUsed: String?
    ) {
        // The first call with a non-empty id wins, and later ids such as a different MERCHANT_ID
        // are ignored. isNullOrEmpty lets a whitespace-only id through, which leaves sdkClientId
        // blank, so a later id can still replace it.
        if (sdkClientId.isNullOrBlank() && !clientIdToBeUsed.isNullOrEmpty()) {
            InstrumentUtil.initWithReset(context, clientIdToBeUsed)
            sdkClientId = clientIdToBeUsed
        }
    }

    /**
     * Resolves a string resource by name, throwing if the dependent library is missing.
     */
    @JvmStatic
    fun getStringResource(
        context: Context,
        name: String,
        libName: String
    ): String {
        // getIdentifier returns 0 when the app package has no string resource with that name, and
        // that case is reported as the named library being absent.
        val key = context.resources.getIdentifier(name, "string", context.packageName)
        if (key == 0)
            throw AmazonPayError("SDK_ERROR", "Apay SDK dependency -$libName lib not found")
        // Callers use the returned value as a fully qualified class name for Class.forName.
        return context.getString(key)
    }
}
