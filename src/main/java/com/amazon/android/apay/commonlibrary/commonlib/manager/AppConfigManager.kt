/*
 * Reaches remote configuration for a merchant ID through RemoteConfigUtil. createArcusConnection
 * starts a fire-and-forget sync on a single-thread executor used once. getConfigData reads the
 * currently open configuration as JSON and falls back to RemoteConfigUtil.loadDefaultConfig when
 * none is available.
 */
package com.amazon.android.apay.commonlibrary.commonlib.manager

import android.content.Context
import com.amazon.android.apay.commonlibrary.commonlib.utils.RemoteConfigUtil
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration
import com.moengage.inapp.internal.j_2
import com.moengage.pushbase.b_2
import java.io.IOException
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

class AppConfigManager {

    /**
     * Tries to create a connection to the Arcus service for remote configuration retrieval.
     */
    fun createArcusConnection(context: Context, merchantId: String) {
        // A new executor is made for each call. Calling shutdown right after submit still lets the
        // queued sync run, and then lets the thread exit.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(Runnable {
            try {
                val configManager = RemoteConfigUtil.getRemoteConfigManager(context, merchantId)
                // Syncs the app config from arcus.
                configManager.sync(j_2(context, 11))
            } catch (e: Exception) {
                // Sync errors are swallowed, so the caller gets no signal that the sync failed.
                e.message
            }
        })
        executor.shutdown()
    }

    /**
     * Retrieves the configuration data as a JSONObject.
     */
    @Throws(IOException::class, JSONException::class)
    fun getConfigData(context: Context, merchantId: String?): JSONObject {
        val callContext = b_2(3)
        val configManager = RemoteConfigUtil.getRemoteConfigManager(context, merchantId)
        val configuration: Configuration? = configManager.openConfiguration()
        val configData: JSONObject? = configuration?.asJsonObject
        // When openConfiguration returns null, or the configuration yields no JSON, the defaults
        // loader is used with the value built above.
        return configData ?: RemoteConfigUtil.loadDefaultConfig(context, callContext)
    }
}
