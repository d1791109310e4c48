/*
 * Shows one banner image per page. onCreateViewHolder finds the image and shimmer views once per
 * holder. Each bind loads the banner's imageFileUrl with Glide, fit-centered, with
 * ImageLoadListener attached to the load, and sets a click listener for that position.
 */
package com.torsalix.bbinstant.ui.invoice.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.discoverability.adapters.AdapterClickListener
import com.bumptech.glide.Glide
import com.example.example.Banner

internal class BannerImageAdapter
    (val context: Context, val banners: ArrayList<Banner>) :
    RecyclerView.Adapter<InvoiceShimmerViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceShimmerViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false)
        return InvoiceShimmerViewHolder(v).apply {
            imageView = v.findViewById(R.id.ivViewPager)
            shimmerLayout = v.findViewById(R.id.shimmer_banner)
        }
    }

    override fun onBindViewHolder(
        holder: InvoiceShimmerViewHolder,
        position: Int
    ) {
        // The `!!` relies on onCreateViewHolder having found ivViewPager in the pager_item layout.
        Glide.with(context).load(banners[position].imageFileUrl).fitCenter()
            .listener(ImageLoadListener(holder))
            .into(holder.imageView!!)
        // The listener is replaced on each bind, so a recycled view reports its current position
        // together with this adapter.
        holder.imageView!!.setOnClickListener(AdapterClickListener(this, position, 4))
    }

    override fun getItemCount(): Int {
        return banners.size
    }


}
