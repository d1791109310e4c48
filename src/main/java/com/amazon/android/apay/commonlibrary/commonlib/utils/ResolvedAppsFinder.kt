/*
 * Lists every app activity that can handle an intent, as package name, label and version name.
 */
package com.amazon.android.apay.commonlibrary.commonlib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.amazon.android.apay.commonlibrary.interfaces.model.AppDetails

internal object ResolvedAppsFinder {

    @SuppressLint("QueryPermissionsNeeded")
    fun queryAppDetails(context: Context, intent: Intent): ArrayList<AppDetails> {
        val resolvedAppList =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val appDetails = ArrayList<AppDetails>(resolvedAppList.size)
        for (resolvedApp in resolvedAppList) {
            val packageName = resolvedApp.activityInfo.packageName
            // A package not found here throws NameNotFoundException, and no list is returned.
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            val applicationInfo = resolvedApp.activityInfo.applicationInfo
            val name =
                context.packageManager.getApplicationLabel(applicationInfo).toString()
            val version = packageInfo.versionName
            // A null versionName becomes the text "null".
            appDetails.add(AppDetails(packageName, name, version.toString()))
        }
        return appDetails
    }
}
