/*
 * Keeps per-app-id registries of core components, keyed by sdkInstance.meta.appId. Each getter
 * looks up its map and, on a miss, constructs the component and stores it. Every getter
 * synchronizes on the same CoreModuleProvider class object, so all the maps share one lock.
 * dataRepository composes other parts and calls authorizationHandler while it still holds that
 * lock. Nothing in this object removes entries.
 */
package com.moengage.core.internal

import android.content.Context
import androidx.appcompat.widget.t3
import com.airbnb.lottie.network.d_2
import com.moengage.core.internal.analytics.AnalyticsHandler
import com.moengage.core.internal.authorization.AuthorizationHandler
import com.moengage.core.internal.data.reports.ReportsController
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.CoreCache
import com.moengage.core.internal.repository.DataRepository
import com.moengage.core.internal.repository.remote.RemoteRepository
import com.moengage.core.internal.storage.ConfigurationCache
import com.moengage.core.internal.storage.LocalStorage

// One instance per app id, created on first use under a class-wide lock.
internal object CoreModuleProvider {

    /**
     * Maps are insertion-ordered and public; the getters below only guard them when accessed
     * through those getters.
     */
    val coreControllers = LinkedHashMap<String, CoreController>()

    val analyticsHandlers = LinkedHashMap<String, AnalyticsHandler>()

    val configurationCaches = LinkedHashMap<String, ConfigurationCache>()

    val dataRepositories = LinkedHashMap<String, DataRepository>()

    val coreCaches = LinkedHashMap<String, CoreCache>()

    val reportsControllers = LinkedHashMap<String, ReportsController>()

    val authorizationHandlers = LinkedHashMap<String, AuthorizationHandler>()

    val instanceCache = LinkedHashMap<String, MoEngageDeviceIdHandler>()

    /**
     * Filled by deviceIdHandler(); instanceCache, declared with the same value type, is not
     * touched by any getter here.
     */
    val deviceIdHandlers = LinkedHashMap<String, MoEngageDeviceIdHandler>()

    /**
     * The map is read and filled by getOrPut under the class-wide lock, so two threads missing
     * the same app id together create one handler.
     */
    fun analyticsHandler(context: Context, sdkInstance: SdkInstance): AnalyticsHandler {
        return synchronized(CoreModuleProvider::class.java) {
                analyticsHandlers.getOrPut(sdkInstance.meta.appId) {
                    AnalyticsHandler(context, sdkInstance)
                }
            }
    }

    fun authorizationHandler(context: Context, sdkInstance: SdkInstance): AuthorizationHandler {
        // Context is used only on the first call per app id; a later call with another context
        // gets the handler built with the first one.
        return synchronized(CoreModuleProvider::class.java) {
                authorizationHandlers.getOrPut(sdkInstance.meta.appId) {
                    AuthorizationHandler(context, sdkInstance)
                }
            }
    }

    /**
     * The sdkInstance only supplies the key here, because CoreCache is constructed with no
     * arguments.
     */
    fun coreCache(sdkInstance: SdkInstance): CoreCache {
        return synchronized(CoreModuleProvider::class.java) {
                coreCaches.getOrPut(sdkInstance.meta.appId) {
                    CoreCache()
                }
            }
    }

    fun configurationCache(sdkInstance: SdkInstance): ConfigurationCache {
        // Like coreCache, one empty ConfigurationCache per app id; two SdkInstance objects with
        // equal appId share it.
        return synchronized(CoreModuleProvider::class.java) {
                configurationCaches.getOrPut(sdkInstance.meta.appId) {
                    ConfigurationCache()
                }
            }
    }

    fun coreController(sdkInstance: SdkInstance): CoreController {
        return synchronized(CoreModuleProvider::class.java) {
                coreControllers.getOrPut(sdkInstance.meta.appId) {
                    CoreController(sdkInstance)
                }
            }
    }

    fun deviceIdHandler(context: Context, sdkInstance: SdkInstance): MoEngageDeviceIdHandler {
        return synchronized(CoreModuleProvider::class.java) {
                // Held in deviceIdHandlers and returned for every later call with the same app id,
                // whatever context is passed.
                deviceIdHandlers.getOrPut(sdkInstance.meta.appId) {
                    MoEngageDeviceIdHandler(context, sdkInstance)
                }
            }
    }

    fun reportsController(sdkInstance: SdkInstance): ReportsController {
        return synchronized(CoreModuleProvider::class.java) {
                reportsControllers.getOrPut(sdkInstance.meta.appId) {
                    ReportsController(sdkInstance)
                }
            }
    }

    fun dataRepository(context: Context, sdkInstance: SdkInstance): DataRepository {
        return synchronized(CoreModuleProvider::class.java) {
                // The whole construction below runs inside getOrPut under the class lock, so other
                // getters on any thread wait until LocalStorage and both repositories are built.
                dataRepositories.getOrPut(sdkInstance.meta.appId) {
                    // authorizationHandler re-enters the monitor this thread already owns, which
                    // JVM locks allow. It returns the same AuthorizationHandler that other callers
                    // get for this app id, creating it first if absent.
                    DataRepository(
                        remoteRepository = d_2(
                            RemoteRepository(
                                sdkInstance,
                                authorizationHandler(context, sdkInstance),
                                0
                            )
                        ),
                        localRepository = t3(
                            context,
                            LocalStorage.create(context, sdkInstance),
                            sdkInstance
                        ),
                        sdkInstance
                    )
                }
            }
    }
}
