/*
 * Renders the rating choices as buttons. Each row shows the type name, and a row whose
 * RatingTypes.selected is true shows the thumb icon and is marked selected. Clicks go to
 * AdapterClickListener with this adapter and the position. The selected state is read from
 * ratingTypes on every bind, so rows update once the data changes and they rebind. context and
 * ratingTypes must be set before binding.
 */
package com.torsalix.bbinstant.ui.invoice.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.discoverability.adapters.AdapterClickListener
import com.torsalix.bbinstant.ui.invoice.entity.RatingTypes
import com.moengage.core.Properties

internal class RatingButtonsAdapter : RecyclerView.Adapter<InvoiceSummaryViewHolder>() {
    lateinit var context: Context
    lateinit var ratingTypes: ArrayList<RatingTypes>
    lateinit var listener: InAppEventHandler
    var selectedPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceSummaryViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.rating_buttons, parent, false)
        return InvoiceSummaryViewHolder(v).apply {
            containerLayout = v.findViewById(R.id.ll_rating_btn )
            labelView = v.findViewById(R.id.tv_rating_btn_name)
            thumbView = v.findViewById(R.id.iv_rating_btn_unselect)
        }
    }

    override fun onBindViewHolder(
        holder: InvoiceSummaryViewHolder,
        position: Int
    ) {
        holder.labelView?.text = ratingTypes[position].typeName
        // The listener is replaced on each bind, so a recycled row reports its current position.
        holder.containerLayout?.setOnClickListener(AdapterClickListener(this, position, 3))
        // Comparing with true treats a null selected flag as unselected. Both branches set
        // visibility and isSelected, so recycled rows carry no stale state.
        if(ratingTypes[position].selected == true){
            holder.thumbView?.visibility = View.VISIBLE
            holder.containerLayout?.isSelected = true
        }else{
            holder.thumbView?.visibility = View.GONE
            holder.containerLayout?.isSelected = false
        }
    }

    override fun getItemCount(): Int {
        return ratingTypes.size
    }

    /** Keeps the screen's event callback together with the screen (context must be set first). */
    fun setInAppEventHandler(onEvent: (String, Properties) -> Unit) {
        // Each call replaces the previous handler; until this runs, reading listener throws
        // because it is lateinit.
        listener = InAppEventHandler(context, onEvent)
    }
}
