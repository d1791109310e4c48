/*
 * A Runnable that stores up to six constructor arguments in generic fields and, in run, uses kind
 * to pick one of four jobs. Kind 1 saves one asset file. It splits the key path into a folder and
 * a file name. If fileManager.s returns true it counts a success without touching the network;
 * otherwise it streams the value URL into fileManager.D. It then always counts down a latch. The
 * other kinds cast the stored fields back and pass them to static helpers on
 * KuberMetricEventsLogger or SdkTracker, so each constructor's slot order must match those casts.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.logger

import com.airbnb.lottie.network.d_2
import com.google.crypto.tink.j_2
import com.moengage.core.internal.logger.f_2
import `in`.dortarix.hypersdk.core.SdkTracker
import java.net.URL
import java.util.concurrent.CountDownLatch

/**
 * Runnable shared by several small tasks; [kind] selects which one [run] performs.
 */
class AssetDownloadTask : Runnable {

    /**
     * Constructors 1 and 2 fix this to 1 and 2. Values 0 and 3 or more, and negatives, come only
     * from the general constructor, and every value other than 0, 1 and 2 takes the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * The type held here depends on kind: the owner for kind 1, a category String for kind 2, and
     * a String otherwise.
     */
    @JvmField
    val fourth: Any?

    @JvmField
    val first: String?

    @JvmField
    val second: String?

    @JvmField
    val third: String?

    @JvmField
    val fifth: Any?

    @JvmField
    val last: Any?

    constructor(
        owner: d_2?,
        campaignId: String?,
        key: String?,
        value: String?,
        successCount: IntArray?,
        countDownLatch: CountDownLatch?
    ) {
        // successCount is an array so that run can increment element 0 in place, where whoever
        // holds the same array sees the total.
        kind = 1
        fourth = owner
        first = campaignId
        second = key
        third = value
        fifth = successCount
        last = countDownLatch
    }

    constructor(
        sdkTracker: SdkTracker?,
        campaignId: String?,
        tagString: String?,
        payloadString: String?,
        category: String?,
        e: Throwable?
    ) {
        // The tracker goes in fifth and the Throwable in last, which is the layout case 2 of run
        // casts back.
        kind = 2
        fifth = sdkTracker
        first = campaignId
        second = tagString
        third = payloadString
        fourth = category
        last = e
    }

    constructor(
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        fifth: String?,
        kind: Int,
        last: Any?
    ) {
        // For kind 0, last must be a KuberMetricEventsLogger; for the else branch it must be a
        // Throwable, or the cast in run throws ClassCastException.
        this.kind = kind
        this.first = first
        this.second = second
        this.last = last
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                KuberMetricEventsLogger.a(
                    first,
                    second,
                    last as KuberMetricEventsLogger?,
                    third,
                    fourth as String?,
                    fifth as String?
                )
            }

            1 -> {
                // All six values must be non-null and of these types, or run throws here, before
                // the try block and before the latch is counted down.
                val owner = this.fourth as d_2
                val campaignId = first!!
                val key = second!!
                val value = third!!
                val successCount = this.fifth as IntArray
                val countDownLatch = this.last as CountDownLatch
                val fileManager = (owner.c as j_2)
                val sdkInstance = owner.b as com.moengage.core.internal.model.j_2
                try {
                    // Key "img/a.png" gives fileName "a.png" and location "img/", which becomes
                    // "c1/html/img/" for campaign "c1". Key "a.png" has no slash, so lastIndexOf
                    // is -1 and location stays empty and is not prefixed.
                    val fileName = key.substring(key.lastIndexOf("/") + 1)
                    var location = key.substring(0, key.lastIndexOf("/") + 1)

                    if (location.isNotEmpty()) {
                        location = "$campaignId/html/$location"
                    }

                    // When this returns true the asset counts as a success and no URL is opened.
                    if (fileManager.s(location, fileName)) {
                        f_2.b(
                            sdkInstance.d,
                            0,
                            com.moengage.inapp.internal.repository.a_2(owner, key, 1),
                            3
                        )
                        successCount[0]++
                    } else {
                        // use closes the stream even if D throws. Only a non-null result from D
                        // counts as downloaded.
                        URL(value).openStream().use { inputStream ->
                            val downloaded =
                                fileManager.D(location, fileName, inputStream) != null
                            f_2.b(
                                sdkInstance.d,
                                0,
                                com.moengage.firebase.internal.d_2(
                                    owner,
                                    downloaded,
                                    key,
                                    value
                                ),
                                3
                            )
                            if (downloaded) {
                                successCount[0]++
                            }
                        }
                    }

                } catch (e: Exception) {
                    // A bad URL or I/O failure lands here. The counter is not incremented, but the
                    // latch below is still counted down.
                    sdkInstance.d.a(
                        1,
                        e,
                        com.moengage.inapp.internal.repository.b_2(
                            owner,
                            0
                        )
                    )
                }
                // Counted down whether the asset was saved or not.
                countDownLatch.countDown()
            }

            2 -> {
                // Job 2 passes the tracker from fifth and the Throwable from last.
                SdkTracker.q(
                    fifth as SdkTracker?,
                    first, second, third,
                    fourth as String?, last as Throwable?
                )
            }

            else -> {
                // Unlike case 0, last is passed as a Throwable and fifth as a String here.
                SdkTracker.o(
                    first, second,
                    last as Throwable?, third,
                    fourth as String?, fifth as String?
                )
            }
        }
    }
}
