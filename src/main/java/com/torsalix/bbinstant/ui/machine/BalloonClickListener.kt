package com.torsalix.bbinstant.ui.machine

import android.view.View
import com.skydoves.balloon.Balloon

class BalloonClickListener(
    val balloon: Balloon,
    val listenerFlavor: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (listenerFlavor) {
            // Flavor 0 always calls j(); any other flavor calls it only when b.A is true.
            0 -> balloon.j()
            else -> if (balloon.b.A) balloon.j()
        }
    }
}
