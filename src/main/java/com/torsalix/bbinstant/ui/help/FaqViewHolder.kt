/*
 * Holds one FAQ row's views for FaqAdapter. Every field stays unset until onBindViewHolder assigns
 * it.
 */
package com.torsalix.bbinstant.ui.help

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FaqViewHolder (val adapter: FaqAdapter, itemView: View): RecyclerView.ViewHolder(itemView) {
    lateinit var tvQuestion: TextView
    lateinit var llQuestion: LinearLayout
    lateinit var tvAnswer: TextView
    lateinit var llAnswer: LinearLayout
    lateinit var ivAnchor: ImageView
    lateinit var ivCheck: ImageView
    lateinit var tvConsent: TextView
    lateinit var llConsent: LinearLayout
    lateinit var btnDelete: Button

    /**
     * It must only be called after a bind has assigned ivCheck; before that, the call throws.
     */
    fun getCheckIcon(): ImageView {
        return ivCheck
    }
}
