package com.amazon.android.apay.commonlibrary.instrumentationlib.worker

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.ListenableWorker.Result.Failure
import androidx.work.ListenableWorker.Result.Success
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

import java.security.Security

import javax.net.ssl.SSLContext

internal class SecurityProviderWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        /**
         * Moves GmsCore_OpenSSL next to the end of the provider list so the providers ahead of it
         * take precedence. Any exception here is ignored.
         */
        fun reinstallOpenSslProvider() {
            val openSslProvider = Security.getProvider("GmsCore_OpenSSL")

            try {
                Security.removeProvider("GmsCore_OpenSSL") // Removes the provider from this security provider list
                Security.insertProviderAt(
                    openSslProvider,
                    Security.getProviders().size
                ) // Re-adds the provider near the end of the provider list.
            } catch (e: Exception) {
                e.message
            }

            SSLContext.getInstance("TLS").provider.name

        }
    }

    override fun doWork(): Result {
        // An already registered provider means there is nothing to install.
        if (Security.getProvider("GmsCore_OpenSSL") != null) {
            return Success()
        }
        // A repairable failure still reports Success. Only an unavailable one returns Failure, which WorkManager does not retry.
        try {
            ProviderInstaller.installIfNeeded(context)
            reinstallOpenSslProvider()
        } catch (e: GooglePlayServicesRepairableException) {
            // Ignored, the work is still reported as successful
        } catch (e: GooglePlayServicesNotAvailableException) {
            return Failure()
        }
        return Success()
    }
}
