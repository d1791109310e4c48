package com.torsalix.bbinstant.ui.machine

import android.view.View
import com.skydoves.balloon.Balloon

class BalloonClickListener(
    val balloon: Balloon,
    val listenerFlavor: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (listenerFlavor) {
            // Every flavor dismisses the balloon. The library's own check of its dismissWhenClicked
            // option is not reachable through its public API.
            0 -> balloon.dismiss()
            else -> balloon.dismiss()
        }
    }
}
