/*
 * Keeps the bound state of a wallet service. On connect it stores a wallet interface: the binder's
 * own in-process object when it has one, or else a proxy wrapping the remote binder. It then runs
 * a background job built from the mShop version and saves that job's string result to private
 * shared preferences. On disconnect it logs a metric and clears the interface and the bound flag.
 * The interface, flag and future live in the companion object, so every instance reads and
 * overwrites the same values.
 */
package com.amazon.android.apay.commonlibrary.commonlib.service

import PrefetchAgreementWallet.WalletInterface
import PrefetchAgreementWallet.WalletInterfaceProxy

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

import androidx.activity.l_2

import com.airbnb.lottie.c_2
import com.amazon.android.apay.commonlibrary.commonlib.utils.AppSignatureVerifier
import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil

import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class WalletServiceConnection (val context: Context) : ServiceConnection {

    /**
     * One worker thread runs tasks in submission order, so the save task queued in
     * onServiceConnected starts only after the submitted job has finished.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // A new hook is added for each instance created.
        Runtime.getRuntime().addShutdownHook(Thread(l_2(this, 6)))
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        isWalletBound = true
        // Use the in-process implementation when available, otherwise wrap the remote binder
        walletInterface = service?.let { binder ->
            val localInterface = binder.queryLocalInterface("PrefetchAgreementWallet.PrefetchAgreementWalletInterface")
            if (localInterface is WalletInterface) {
                localInterface
            } else {
                WalletInterfaceProxy().also { it.remote = binder }
            }
        }
        val future = executor.submit(c_2(4, AppSignatureVerifier.getMShopVersion(context), this))
        // This is overwritten on each connect, so only the latest future is kept.
        deviceDetailsFuture = future
        // The result is stored from the worker thread once the task ends; a failed task stores
        // nothing, and a null result removes the key instead of storing a value.
        executor.execute {
            try {
                val details = future.get() as String?
                context.getSharedPreferences("AMAZON_DEVICE_DETAILS_FILE", Context.MODE_PRIVATE)
                        .edit()
                        .putString("AMAZON_DEVICE_DETAILS", details).apply()
            } catch (e: ExecutionException) {
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        InstrumentUtil.addMetricEvent(
                "boundOnServiceDisConnected",
                "BoundService",
                context
        )
        walletInterface = null
        isWalletBound = false
    }

    companion object {
        private var walletInterface: WalletInterface? = null
        private var isWalletBound: Boolean = false
        private var deviceDetailsFuture: Future<*>? = null
    }
}
