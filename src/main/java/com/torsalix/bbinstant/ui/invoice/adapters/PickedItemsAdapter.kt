package com.torsalix.bbinstant.ui.invoice.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.machine.entity.Product
import com.torsalix.bbinstant.core.utils.StringUtils
import com.squareup.picasso.Picasso

/**
 * context and products are lateinit and must be set before the list is bound.
 */
internal class PickedItemsAdapter() : RecyclerView.Adapter<InvoiceDetailViewHolder>() {
    lateinit var context: Context
    lateinit var products: ArrayList<Product>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceDetailViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.thankyou_picked_item, parent, false)
        // Holder field names don't match the views: dateView is the total price, amountView the
        // quantity, statusView the original price, idView the unit price and totalView the
        // discount percent.
        return InvoiceDetailViewHolder(v).apply {
            titleView = v.findViewById(R.id.tv_ty_picked_item_name)
            iconView = v.findViewById(R.id.iv_ty_picked_item)
            dateView = v.findViewById(R.id.tv_ty_picked_item_tot_price)
            amountView = v.findViewById(R.id.tv_ty_picked_item_quantity)
            statusView = v.findViewById(R.id.tv_ty_picked_item_original_price)
            idView = v.findViewById(R.id.tv_ty_picked_item_discunt_price)
            totalView = v.findViewById(R.id.tv_ty_picked_item_discount_percent)
        }
    }

    override fun onBindViewHolder(
        holder: InvoiceDetailViewHolder,
        position: Int
    ) {
        holder.titleView?.text = products[position].name
        Picasso.get().load(products[position].image).into(holder.iconView,null)
        // A null discount counts as 0, so no struck-through original price is shown.
        val discountPercent = products[position].discountPercentage?.toLong() ?: 0L
        var price = -1f
        var masterPrice = -1f
        var checkedOutQty = -1
        // If parsing fails, the values not yet parsed keep the -1 sentinel.
        try {
            checkedOutQty = products[position].checkoutQty.toInt()
            // Quantities below 1 are shown as 1, so a checked-out quantity of 0 reads "Qty: 1".
            if (checkedOutQty < 1) {
                checkedOutQty = 1
            }
            price = products[position].price.toFloat()
            masterPrice = products[position].masterPrice.toFloat()
        } catch (ex: Exception) {
            val exceptionMessage = ex.localizedMessage
        }
        val pickedQty = if (checkedOutQty > 0) "Qty: $checkedOutQty" else "Qty: 0"
        holder.amountView?.text = pickedQty
        // The total is the unit price cut to whole rupees times the quantity: a price of 49.9 with
        // quantity 3 gives 49 * 3 = 147.
        holder.dateView!!.text = if (price == -1f) "" else StringUtils.formatRupee(
            App.instance!!.applicationContext, price.toInt() * checkedOutQty
        )
        if (discountPercent > 0) {
            holder.statusView?.text = StringUtils.formatRupee(App.instance!!.applicationContext, masterPrice.toInt())
            holder.totalView?.text = "$discountPercent% OFF"
            holder.statusView?.paintFlags = (holder.statusView?.paintFlags?.or(Paint.STRIKE_THRU_TEXT_FLAG))!!
            holder.statusView?.visibility = View.VISIBLE
        } else {
            holder.statusView?.visibility = View.GONE
        }
        holder.idView?.text = StringUtils.formatRupee(App.instance!!.applicationContext, price.toInt())
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
