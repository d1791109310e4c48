/*
 * Returns the remote configuration manager for a fixed app id, creating it on first use. Creation
 * picks a merchant id from the argument, then from the saved "lpaconfig" preference, then falls
 * back to "ALL", and saves the choice back. It then loads defaults from a bundled JSON asset and
 * tags the manager with attributes for merchant, OS and mShop version. Once a manager exists it is
 * returned at once, so later merchant ids and attribute values are not applied.
 */
package com.amazon.android.apay.commonlibrary.commonlib.utils

import android.content.Context
import android.os.Build

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager
import com.moengage.pushbase.b_2

import java.util.Scanner

import org.json.JSONObject

internal object RemoteConfigUtil {
    fun getRemoteConfigManager(context: Context, merchantId: String?): RemoteConfigurationManager {
        var manager = RemoteConfigurationManager.getInstance("YOUR_REMOTE_CONFIG_APP_ARN")
        if(manager != null){
            return manager;
        }
        // The !! holds because the preference read has a non-null default.
        val defaultMerchantId: String =
            merchantId ?: context.getSharedPreferences(
                "lpaconfig",
                Context.MODE_PRIVATE
            ).getString(
                "merchant_id",
                "ALL"
            )!!
        val mShopVersionInfo = AppSignatureVerifier.getMShopVersion(context = context)
        val osVersion= Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        val helper = b_2(3)

        // Saving the chosen id lets later calls without a merchant id reuse it.
        context.getSharedPreferences("lpaconfig", Context.MODE_PRIVATE).edit()
            .putString("merchant_id", defaultMerchantId).apply()
        manager = RemoteConfigurationManager
            .forAppId(context, "YOUR_REMOTE_CONFIG_APP_ARN")
            .withDefaultConfiguration(loadDefaultConfig(context,helper))
            .createOrGet()
        // When mShop is missing or its version cannot be parsed, is_mshop is false and the version
        // attributes are 0.
        manager.openAttributes().addAttribute("is_mshop", mShopVersionInfo.isAvailable)
        manager.openAttributes().addAttribute("merchant_id", defaultMerchantId)
        manager.openAttributes().addAttribute("os","Android")
        manager.openAttributes().addAttribute("os_release_version",osVersion)
        manager.openAttributes().addAttribute("os_sdk_version",sdkVersion)
        manager.openAttributes().addAttribute("mshop_major_version",mShopVersionInfo.majorVersion)
        manager.openAttributes().addAttribute("mshop_release_version",mShopVersionInfo.releaseVersion)
        manager.openAttributes().addAttribute("mshop_patch_version",mShopVersionInfo.patchVersion)
        manager.openAttributes().addAttribute("mshop_flavor_version",mShopVersionInfo.flavorVersion)
        manager.openAttributes().addAttribute("super_sdk_version","L.1.3.5")
        return manager;
    }
    private fun loadDefaultConfig(context: Context, helper: b_2): JSONObject {
       val  assetManager = context.applicationContext.assets
        // A missing asset throws IOException to the caller.
        val inputStream = assetManager.open("defaultArcusConfig.json")
        // "\\A" as delimiter reads the whole asset as a single token
        val remoteConfigJSON = Scanner(inputStream , "UTF-8").useDelimiter("\\A").use {
            // Closing the Scanner also closes the asset stream. An empty asset yields "", and
            // JSONObject then throws.
            if (it.hasNext()) it.next() else ""
        }
       return JSONObject(remoteConfigJSON)
    }

}
