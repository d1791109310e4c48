/*
 * Shows groups of banners, each row holding a ViewPager2 whose pages come from BannerImageAdapter.
 * A bind gives the pager a parallax transformer and a one-time spacing decoration. For groups that
 * do not hold exactly one banner, it also starts an Rx interval that advances the page on the main
 * thread through BannerAutoScrollFunction. context, bannerGroups and banners must be set before
 * binding. Rows are counted from bannerGroups but indexed into banners.banners, so the latter
 * needs at least as many entries. Detaching from the RecyclerView disposes the timers.
 */
package com.torsalix.bbinstant.ui.invoice.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer
import com.example.example.Banners
import com.example.example.ThankYouBanners
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class BannerPagerAdapter : RecyclerView.Adapter<InvoiceBannerViewHolder>() {
    /**
     * Serves as both the initial delay and the period, so the first advance comes one full
     * interval after binding.
     */
    var autoScrollIntervalMs: Long = 0
    lateinit var context: Context
    lateinit var bannerGroups: ArrayList<Banners>
    lateinit var banners: ThankYouBanners
    /**
     * Holds the latest auto-scroll subscription. Every subscription is also kept per holder in
     * autoScrollDisposables, and detach disposes them all.
     */
    private var autoScrollDisposable: Disposable? = null
    private val autoScrollDisposables = HashMap<InvoiceBannerViewHolder, Disposable>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceBannerViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.thankyou_banners_item, parent, false)
        return InvoiceBannerViewHolder(v).apply {
            bannerPager = v.findViewById(R.id.viewpager2_item_banner)
        }
    }

    override fun onBindViewHolder(holder: InvoiceBannerViewHolder, position: Int) {
        // The page count lets the auto-scroll wrap around: with 3 banners the pages go 0, 1, 2, 0.
        val bannersCount = banners.banners[position].banner.size
        val adapter = BannerImageAdapter(context, banners.banners[position].banner)
        holder.bannerPager?.adapter = adapter
        holder.bannerPager?.offscreenPageLimit = 1
        val nextItemVisibleSizePx = context.resources.getDimension(R.dimen.dimen_10)
        // Twice dimen_10: if dimen_10 resolves to 10px, the transformer gets 20px.
        val currentPageVisibleSizePx =
            nextItemVisibleSizePx + context.resources.getDimension(R.dimen.dimen_10)
        holder.bannerPager?.setPageTransformer(
            ParallaxPageTransformer(
                currentPageVisibleSizePx
            )
        )

        // A SpacingItemDecoration is added once per pager, so rebinds of a recycled holder reuse
        // it.
        holder.bannerPager?.let { if (it.itemDecorationCount == 0) SpacingItemDecoration(context).let { it1 -> it.addItemDecoration(it1) } }
        // Disposing the holder's previous timer before subscribing keeps a rebound holder from
        // running two timers on one pager.
        autoScrollDisposables.remove(holder)?.dispose()
        // Auto-scroll only when the group holds more than one banner.
         if(banners.banners[position].banner.size!=1)
             autoScrollDisposable = Observable
                .interval(autoScrollIntervalMs, autoScrollIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DispatchingConsumer (
                        BannerAutoScrollFunction(holder,bannersCount),
                        6
                    )
                ).also { autoScrollDisposables[holder] = it }
    }

    override fun getItemCount(): Int {
         return bannerGroups.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        autoScrollDisposable?.dispose()
        // Disposes each per-holder timer, then empties the map so no stale holders stay
        // referenced.
        autoScrollDisposables.values.forEach { it.dispose() }
        autoScrollDisposables.clear()
    }
}
