package com.torsalix.bbinstant.ui.invoice.adapters

// Moves the pager to the next page, wrapping back to the first one after the last.
internal class BannerAutoScrollFunction(private val holder: InvoiceBannerViewHolder, private val pageCount: Int) : (Long) -> Unit {
    /**
     * The tick value is ignored. With pageCount 3, the pages go 0, 1, 2, 0.
     */
    override fun invoke(p1: Long) {
        holder.bannerPager?.setCurrentItem(
            if (holder.bannerPager?.currentItem == pageCount - 1
            ) 0
            else holder.bannerPager?.currentItem!! + 1
        )
    }
}
