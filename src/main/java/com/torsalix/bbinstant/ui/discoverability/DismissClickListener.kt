/*
 * Dismisses the clicked dialog, whatever action value it was constructed with.
 */
package com.torsalix.bbinstant.ui.discoverability

import android.content.DialogInterface

class DismissClickListener(val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            1 -> dialog.dismiss()
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
