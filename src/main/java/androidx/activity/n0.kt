/*
 * Masks uiMode with UI_MODE_NIGHT_MASK and compares the result to UI_MODE_NIGHT_YES, so NO and
 * UNDEFINED both give false. The private constructor leaves c as the only instance.
 */
package androidx.activity

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Tells whether the given resources are in night mode.
 */
class n0 private constructor() : (Resources) -> Boolean {
    override operator fun invoke(resources: Resources): Boolean {
        val nightMode = (resources.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK)
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }

    companion object {
        @JvmField
        val c = n0()
    }
}
