package com.moengage.inapp

import android.content.Context
import com.moengage.core.internal.CoreStateHolder
import com.moengage.firebase.MoEFirebaseUtils
import com.moengage.inapp.internal.InAppInstanceProvider

public class InAppHelper {

    /**
     * Shows in-app on the given context using the default SDK instance.
     *
     * @param context context to show the in-app on
     */
    public fun showInApp(context: Context) {
        val sdkInstance = CoreStateHolder.defaultSdkInstance
        // Without a default SDK instance there is nothing to show the in-app on, so log and
        // return.
        if (sdkInstance == null) {
            printError()
            return
        }

        InAppInstanceProvider.instance(sdkInstance).show(context)
    }

    private fun printError() {
        MoEFirebaseUtils.printLog(0, ShowInAppNotInitialisedLog(this, 0), 3)
    }

    public companion object {

        @JvmField
        public var instance: InAppHelper? = null
    }
}
