/*
 * Lists the picked products, one row per Product. Each row shows the name, a Picasso-loaded image,
 * the quantity, the line total and the unit price, plus a struck-through master price and percent
 * label when discounted. Views are found once per holder in onCreateViewHolder. context and
 * products must be set before the list binds.
 */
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

internal class PickedItemsAdapter() : RecyclerView.Adapter<InvoiceDetailViewHolder>() {
    lateinit var context: Context
    lateinit var products: ArrayList<Product>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceDetailViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.thankyou_picked_item, parent, false)
        return InvoiceDetailViewHolder(v).apply {
            titleView = v.findViewById(R.id.tv_ty_picked_item_name)
            iconView = v.findViewById(R.id.iv_ty_picked_item)
            totalPriceView = v.findViewById(R.id.tv_ty_picked_item_tot_price)
            quantityView = v.findViewById(R.id.tv_ty_picked_item_quantity)
            originalPriceView = v.findViewById(R.id.tv_ty_picked_item_original_price)
            unitPriceView = v.findViewById(R.id.tv_ty_picked_item_discunt_price)
            discountPercentView = v.findViewById(R.id.tv_ty_picked_item_discount_percent)
        }
    }

    override fun onBindViewHolder(
        holder: InvoiceDetailViewHolder,
        position: Int
    ) {
        holder.titleView?.text = products[position].name
        Picasso.get().load(products[position].image).into(holder.iconView,null)
        // A null discount counts as 0, which hides the original-price block below.
        val discountPercent = products[position].discountPercentage?.toLong() ?: 0L
        // -1 marks a value that was not converted. The conversions run in order inside one try, so
        // a throw leaves that field and all later ones at -1. For example, a failing price leaves
        // price and masterPrice at -1 but keeps the quantity.
        var price = -1f
        var masterPrice = -1f
        var checkedOutQty = -1
        try {
            checkedOutQty = products[position].checkoutQty.toInt()
            // Quantities below 1 are shown and multiplied as 1.
            if (checkedOutQty < 1) {
                checkedOutQty = 1
            }
            price = products[position].price.toFloat()
            masterPrice = products[position].masterPrice.toFloat()
        } catch (ex: Exception) {
            val exceptionMessage = ex.localizedMessage
        }
        // Only a quantity whose conversion threw (still -1) reaches the "Qty: 0" text.
        val pickedQty = if (checkedOutQty > 0) "Qty: $checkedOutQty" else "Qty: 0"
        holder.quantityView?.text = pickedQty
        // The price is truncated before multiplying: a price of 49.9 with quantity 3 gives 49 × 3
        // = 147. The total is blank when the price was not converted.
        holder.totalPriceView!!.text = if (price == -1f) "" else StringUtils.formatRupee(
            App.instance!!.applicationContext, price.toInt() * checkedOutQty
        )
        // The percent label comes from the product data and is not computed from the two prices.
        if (discountPercent > 0) {
            holder.originalPriceView?.text = StringUtils.formatRupee(App.instance!!.applicationContext, masterPrice.toInt())
            holder.discountPercentView?.text = "$discountPercent% OFF"
            // The strike-through flag is OR-ed in, so any other paint flags on the view are kept.
            holder.originalPriceView?.paintFlags = (holder.originalPriceView?.paintFlags?.or(Paint.STRIKE_THRU_TEXT_FLAG))!!
            holder.originalPriceView?.visibility = View.VISIBLE
        } else {
            // The view is hidden rather than cleared, so a recycled row's old text and
            // strike-through stay but are not visible.
            holder.originalPriceView?.visibility = View.GONE
        }
        // The unit price is the price truncated to a whole number.
        holder.unitPriceView?.text = StringUtils.formatRupee(App.instance!!.applicationContext, price.toInt())
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
