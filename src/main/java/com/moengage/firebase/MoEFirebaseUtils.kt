/*
 * Groups many small interface callbacks in one class that keeps a variant number per instance,
 * with static helpers in the companion. The companion binary-searches a newline-separated byte
 * table for a dot-joined domain name. It also routes lazily built log messages to the default
 * logger's enabled printers. Instance methods do progress-based float math, forward or ignore
 * listener calls, and clear lists. They also send a parcel to the SMS retriever service, read font
 * fields, create TreeMaps, and pass push payloads to a shared PushHelper, logging any failure.
 */
package com.moengage.firebase

import android.content.Context
import android.graphics.RectF
import android.os.IInterface
import android.os.Parcel

import androidx.core.provider.j_2
import androidx.lifecycle.h0
import androidx.profileinstaller.c_2

import com.bumptech.glide.manager.f_2
import com.bumptech.glide.manager.g_2
import com.google.android.gms.common.api.d_2
import com.google.android.gms.common.api.internal.q
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.transition.l_2
import com.google.android.material.transition.platform.h_2
import com.google.gson.internal.m_2
import com.moengage.core.internal.logger.DefaultLogPrinter
import com.moengage.core.internal.logger.DefaultLoggerHolder
import com.moengage.pushbase.internal.PushHelper

import java.nio.charset.StandardCharsets
import java.util.TreeMap

import kotlin.math.abs

internal class MoEFirebaseUtils(@JvmField val variant: Int) :
    c_2,
    f_2,
    com.bumptech.glide.util.pool.c_2,
    q,
    com.google.android.material.transition.a_2,
    com.google.android.material.transition.platform.c_2,
    com.google.crypto.tink.jwt.c_2,
    com.google.android.gms.tasks.a_2,
    m_2 {

    constructor(owner: Any?, variant: Int) : this(variant)

    /**
     * Calls task.l() only when task.q() is false; the result is always null.
     */
    override fun A(task: Task<*>): Any? {
        if (!task.q()) {
            task.l()
        }
        return null
    }

    companion object {
        @JvmField
        var firstInstance: MoEFirebaseUtils? = null

        @JvmField
        var secondInstance: MoEFirebaseUtils? = null

        /**
         * Binary search over newline-separated entries in [labels] for the entry equal to the
         * dot-joined [domainLabels] starting at [labelIndex]. Returns the matching entry or null.
         */
        @JvmStatic
        fun binarySearch(labels: ByteArray, domainLabels: Array<ByteArray>, labelIndex: Int): String? {
            // low and high are byte offsets into labels, and low always sits at an entry start.
            // Example: a table of com, net and org, each followed by a newline, with domain
            // ["net"] gives mid 6. That backs up to the newline at 3, so the entry "net" spans 4
            // to 7, matches fully, and is returned.
            var low = 0
            var high = labels.size
            while (low < high) {
                // Move back to the start of the entry that contains the midpoint.
                var mid = (low + high) / 2
                while (mid > -1 && labels[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val entryStart = mid + 1
                // Starting at offset 1 assumes each entry holds at least one byte. The scan needs
                // every entry, including the last, to end with a newline.
                var entryEndOffset = 1
                while (labels[entryStart + entryEndOffset] != '\n'.code.toByte()) {
                    entryEndOffset++
                }
                val entryEnd = entryStart + entryEndOffset
                val entryLength = entryEnd - entryStart

                // Compare the dot-joined domain labels with the entry byte by byte.
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var entryByteIndex = 0
                var compareResult = 0
                // A dot is compared between consecutive labels. The loop stops on the first
                // differing byte, when the entry runs out, or when the last label runs out.
                while (true) {
                    val domainByte: Int
                    if (expectDot) {
                        domainByte = '.'.code
                        expectDot = false
                    } else {
                        domainByte = domainLabels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    // Both bytes are compared as unsigned values 0 to 255, so the table must be
                    // sorted in that byte order for the halving to find entries.
                    compareResult = domainByte - (labels[entryStart + entryByteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    entryByteIndex++
                    labelByteIndex++
                    if (entryByteIndex == entryLength) {
                        break
                    }
                    if (domainLabels[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == domainLabels.size - 1) {
                        break
                    }
                    currentLabel++
                    expectDot = true
                    // Set to -1 so the increment after the dot comparison lands on byte 0 of the
                    // next label.
                    labelByteIndex = -1
                }

                // A negative result means the domain sorts before this entry, so only the bytes
                // before it are kept; a positive result resumes just past its newline.
                if (compareResult < 0) {
                    high = mid
                } else if (compareResult > 0) {
                    low = entryEnd + 1
                } else {
                    // Here one side always has zero bytes left, so only which side has bytes
                    // remaining decides the order, and dots between the remaining labels need not
                    // be counted.
                    val entryBytesLeft = entryLength - entryByteIndex
                    var labelBytesLeft = domainLabels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until domainLabels.size) {
                        labelBytesLeft += domainLabels[index].size
                    }
                    if (labelBytesLeft < entryBytesLeft) {
                        high = mid
                    } else if (labelBytesLeft > entryBytesLeft) {
                        low = entryEnd + 1
                    } else {
                        return String(labels, entryStart, entryLength, StandardCharsets.UTF_8)
                    }
                }
            }
            return null
        }

        /**
         * messageBlock runs once per enabled printer, or not at all when none is enabled. An
         * Exception from building or printing ends the loop silently, so later printers are
         * skipped and the caller does not see it.
         */
        @JvmStatic
        fun logToPrinters(level: Int, throwable: Throwable? = null, messageBlock: () -> String) {
            val printer: DefaultLogPrinter = DefaultLoggerHolder.printer
            try {
                printer.printers.forEach {
                    if (it.isLogEnabled(level)) {
                        it.log(level, "MoEngage", "", messageBlock(), throwable)
                    }
                }
            } catch (e: Exception) {
                // Logging failures are ignored.
            }
        }

        @JvmStatic
        fun logWithDefaultLevel(level: Int = 5, messageBlock: () -> String) {
            logToPrinters(level, null, messageBlock)
        }
    }

    /**
     * halfwayAlpha lies 35% of the way from startAlpha to endAlpha; for example, 0 to 1 gives
     * 0.35. l_2.g then covers the start-to-halfway and halfway-to-end spans, with 0xFF and 0
     * swapped between the two calls.
     */
    override fun f(
        progress: Float,
        startAlpha: Float,
        endAlpha: Float,
    ): com.google.android.material.transition.c_2 {
        val halfwayAlpha =
            startAlpha + 0.35f * (endAlpha - startAlpha)
        val start = l_2.g(startAlpha, halfwayAlpha, progress, 0xFF, 0)
        val end = l_2.g(halfwayAlpha, endAlpha, progress, 0, 0xFF)
        return com.google.android.material.transition.c_2(start, end, false)
    }

    /**
     * Each height is scaled by its own ratio: the h_2.f result divided by fromWidth, or by
     * toWidth. Example: a result of 200, fromWidth 100 and toWidth 400 give scales 2 and 0.5, so
     * fromHeight 50 becomes 100 and toHeight 80 becomes 40. A zero width yields an infinite or NaN
     * float, not an exception.
     */
    override fun a(
        progress: Float,
        fromCornerInterpolation: Float,
        toCornerInterpolation: Float,
        fromWidth: Float,
        fromHeight: Float,
        toWidth: Float,
        toHeight: Float,
    ): androidx.core.content.res.a_2 {
        val cornerInterpolation = h_2.f(
            fromWidth,
            toWidth,
            fromCornerInterpolation,
            toCornerInterpolation,
            progress,
            true,
        )
        val scaledWidth = cornerInterpolation / fromWidth
        val scaledHeight = cornerInterpolation / toWidth
        return androidx.core.content.res.a_2(
            scaledWidth,
            scaledHeight,
            cornerInterpolation,
            fromHeight * scaledWidth,
            cornerInterpolation,
            toHeight * scaledHeight,
        )
    }

    /**
     * Edits bottomEdgeClip in place, raising its bottom by the absolute gap between cornerSize.f
     * and cornerSize.d times expectedProgress; f 100, d 60 and progress 0.5 subtract 20.
     */
    override fun k(
        bottomEdgeClip: RectF,
        expectedProgress: Float,
        cornerSize: androidx.core.content.res.a_2,
    ) {
        val clippingFraction = abs(cornerSize.f - cornerSize.d)
        bottomEdgeClip.bottom -= clippingFraction * expectedProgress
    }

    override fun m(cornerSize: androidx.core.content.res.a_2): Boolean {
        return cornerSize.d > cornerSize.f
    }

    override fun b(listener: g_2) {
        listener.i()
    }

    override fun d(listener: g_2) {}

    /**
     * A null or non-list argument throws rather than being ignored.
     */
    override fun c(o: Any?) {
        (o as MutableList<*>).clear()
    }

    /**
     * The casts throw if client, o or the t() result have other types. The parcel carries the
     * interface token the receiving Binder checks, then a callback binder built from the
     * TaskCompletionSource. It is sent with code 1 through service.i().
     */
    override fun e(client: d_2, o: Any?) {
        val smsClient: e_2 = client as com.google.android.gms.internal.auth_api_phone.i_2
        val source = o as TaskCompletionSource<*>
        val service = smsClient.t() as com.google.android.gms.internal.auth_api_phone.g_2
        val callback: IInterface = com.google.android.gms.internal.auth_api_phone.a_2(1, source)
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService")
        parcel.writeStrongBinder(callback.asBinder())
        service.i(1, parcel)
    }

    /**
     * The casts in both font readers throw if font is not a j_2.
     */
    fun getWeight(font: Any?): Int {
        return (font as j_2).c
    }

    fun isItalic(font: Any?): Boolean {
        return (font as j_2).d
    }

    override fun j(code: Int, data: Any?) {}

    /**
     * Returns a new empty TreeMap on each call; without a comparator, its keys must be mutually
     * Comparable.
     */
    override fun p(): Any = TreeMap<Any, Any>()

    fun initPushHelper(context: Context, payload: MutableMap<*, *>?) {
        try {
            // The unlocked read skips locking once an instance exists, and the re-read under the
            // lock keeps two racing threads from each creating a helper.
            val pushHelper = PushHelper.instance ?: synchronized(PushHelper::class.java) {
                val helper = PushHelper.instance ?: PushHelper()
                PushHelper.instance = helper
                helper
            }
            pushHelper.handlePushPayload(context, payload)
        } catch (e: Exception) {
            logToPrinters(
                1,
                e,
                h0(this, 7)
            )
        }
    }

    /**
     * Only variant 16 has fixed text; every other variant falls back to the default
     * Any.toString().
     */
    override fun toString(): String {
        return when (variant) {
            16 -> "(isGeofenceEnabled=false)"
            else -> super.toString()
        }
    }
}
