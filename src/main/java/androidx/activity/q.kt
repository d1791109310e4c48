/*
 * Packs a case number and two untyped values into one Runnable, so many unrelated deferred jobs
 * share this class. run() switches on a, casts b and c to the types that case expects, and calls
 * into the matching component. The creator must pair each number with values of the right types,
 * because a mismatch fails with ClassCastException only when run() executes, not when the object
 * is built. Cases 9 and 22 hand off to the private helpers a() and b(); every a outside 0 to 28
 * runs the last branch.
 */
package androidx.activity

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.g_2
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.u0
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.core.internal.initialisation.InitialisationHandler
import com.moengage.core.internal.model.analytics.TrafficSource
import com.moengage.inapp.internal.model.ConfigChangeMeta
import `in`.dortarix.hypernfc.NfcActivity
import `in`.dortarix.hypersdk.analytics.LogManager
import `in`.dortarix.hypersdk.analytics.LogPusher
import `in`.dortarix.hypersdk.analytics.LogPusherExp
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Queue
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Runs one of several deferred tasks, picked by [a], on the captured values [b] and [c].
 */
class q : Runnable {
    /**
     * First captured value, typed Any? because its real type depends on a; cases 13 and 17 never
     * read it.
     */
    val b:kotlin.Any?
        get
    /**
     * Case selector read only by run(); each value from 0 to 28 has its own branch, and all other
     * values fall to the final else.
     */
    val a:kotlin.Int
        get
    /**
     * Second captured value, cast per case just like b.
     */
    val c:kotlin.Any?
        get
    /**
     * Only stores the three values and checks nothing, so a wrong type shows up later as a
     * ClassCastException inside run().
     */
    constructor(a:kotlin.Int, b:kotlin.Any?, c:kotlin.Any?) {
        this.a = a
        this.b = b
        this.c = c
    }
    /** Adds the provider's value to the set, or keeps the provider while the set is not built yet. */
    private fun a(){
        val componentSet = this.b as com.google.firebase.components.o
        val provider = this.c as com.google.firebase.inject.b_2
        // The null check and the add run under the set's own lock, so another thread holding that
        // lock cannot fill in b between them.
        synchronized(componentSet) {
            if (componentSet.b == null) {
                componentSet.a.add(provider)
            } else {
                // Once b exists, the provider is resolved at once with get(), and its value, not
                // the provider, is stored.
                componentSet.b.add(provider.get())
            }
        }
    }
    /** Shows the in-app message kept across a configuration change again, or drops it. */
    private fun b(){
        val activity = this.b as Activity
        val sdkInstance = this.c as com.moengage.core.internal.model.j_2
        // Lazily creates the shared handler with double-checked locking: the static field is read
        // without the lock, then again inside it, so concurrent callers end up with one instance.
        var configHandler = com.moengage.inapp.internal.j_2.c
        if (configHandler == null) {
            synchronized(com.moengage.inapp.internal.j_2::class.java) {
                configHandler = com.moengage.inapp.internal.j_2.c
                if (configHandler == null) {
                    configHandler = com.moengage.inapp.internal.j_2(0)
                }
                com.moengage.inapp.internal.j_2.c = configHandler
            }
        }
        val instance = configHandler
        // This cast runs outside the try below, so a state of any other type escapes b() instead
        // of being logged.
        val changeMeta = instance.b as ConfigChangeMeta
        com.moengage.core.internal.logger.f_2.b(sdkInstance.d, 0, com.moengage.inapp.internal.i_2(instance, 1), 3)
        try {
            val localInAppPayload = changeMeta.a
            // With no saved payload, nothing is shown and nothing is cleared.
            if (localInAppPayload != null) {
                com.moengage.inapp.internal.t.b(sdkInstance).c.D()
                // When x.c rejects the saved value changeMeta.c against the payload's f(), the
                // payload is logged, the flag is reset to false and the saved payload is cleared,
                // so it is not tried again.
                if (!com.moengage.inapp.internal.x.c(changeMeta.c, localInAppPayload.f())) {
                    com.moengage.core.internal.logger.f_2.b(sdkInstance.d, 0, com.moengage.inapp.internal.h_2(instance, localInAppPayload, 2), 3)
                    com.moengage.inapp.internal.w.f(false)
                    (instance.b as ConfigChangeMeta).a = null
                } else {
                    val manager = com.moengage.inapp.internal.t.b(sdkInstance).c
                    val applicationContext = activity.applicationContext
                    // A null view, or an activity other than the one w.d() names, leads to the
                    // clearing step below.
                    val inAppView = manager.k(localInAppPayload, com.moengage.inapp.internal.x.e(applicationContext))
                    if (inAppView != null) {
                        val name = activity.javaClass.name
                        if (name == com.moengage.inapp.internal.w.d()) {
                            val viewHandler = com.moengage.inapp.internal.t.b(sdkInstance).c
                            // Posts b0 with the view and payload to the shared handler; returning
                            // here skips the clearing step, so only this path leaves changeMeta.a
                            // set.
                            com.moengage.core.internal.global.c_2.b.post(com.moengage.inapp.internal.b0(viewHandler, activity, inAppView, localInAppPayload, true))
                            return
                        }
                    }
                    com.moengage.inapp.internal.w.f(false)
                    (instance.b as ConfigChangeMeta).a = null
                }
            }
        }  catch (e: Exception) {
            // Exceptions thrown inside the try are logged through sdkInstance's logger rather than
            // propagated.
            sdkInstance.d.a(1, e, com.moengage.inapp.internal.i_2(instance, 2))
        }
    }
    override fun run(){
        when(this.a){
            0 ->{
                val activity = this.b as ComponentActivity
                val dispatcher = this.c as OnBackPressedDispatcher
                // Case 0 is what p posts when the back dispatcher is built off the main thread, so
                // this registration runs on the main looper.
                return activity.addObserverForBackInvoker(dispatcher)
            }
            1 ->{
                val command = this.c as Runnable
                val executor = this.b as androidx.appcompat.app.o0
                // Because of the finally block, executor.a() is called after the command whether
                // it completes or throws; an exception still propagates afterwards.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
                return
            }
            2 ->{
                // The typeface reaches the callback on whichever thread runs this Runnable.
                val callback = this.b as ResourcesCompat.FontCallback
                val typeface = this.c as Typeface
                callback.c(typeface)
            }
            3 ->{
                val queue = this.b as DispatchQueue
                val runnable = this.c as Runnable
                queue.a(runnable)
                return
            }
            4 ->{
                // On API 28 and up, g_2.a builds the main-looper handler; older versions use a
                // plain Handler on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    g_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so delay is 0 to 999 and the post below waits 5000 to
                // 5999 ms; for example, a delay of 250 gives 5250 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                val context = this.c as Context
                handler.postDelayed(androidx.appcompat.app.q(context, 1), (delay + 5000).toLong())
                return
            }
            5 ->{
                val backend = this.b as androidx.window.layout.v
                val newLayoutInfo = this.c as androidx.window.layout.d0
                // Forwards the new layout info to the consumer held in the backend's c field.
                return backend.c.accept(newLayoutInfo)
            }
            6 ->{
                val manager = this.b as RemoteConfigurationManager
                val callback = this.c as ConfigurationSyncCallback
                RemoteConfigurationManager.a(manager, callback)
            }
            7 ->{
                val service = this.b as JobInfoSchedulerService
                val params = this.c as JobParameters

                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                return service.jobFinished(params, false)
            }
            8 ->{
                val holder = this.b as com.google.firebase.components.p
                val provider = this.c as com.google.firebase.inject.b_2
                // The holder's b starts as the sentinel p.d; any other value means a provider was
                // already stored, so a second call throws.
                if (holder.b != com.google.firebase.components.p.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending a is read and cleared and the provider stored under one lock, so
                // another thread holding that lock sees either the old state or the new one.
                val deferred = synchronized(holder) {
                    val pending = holder.a
                    holder.a = null
                    holder.b = provider
                    pending
                }
                // The pending object is notified after the lock is released, so its c() does not
                // run while holding the holder's monitor.
                deferred.c(provider)
            }
            9 ->{
                return a()
            }
            10 -> {
                val factory = this.b as com.google.firebase.concurrent.a_2
                // Applies the factory's thread priority, plus its StrictMode policy when one is
                // set, to the current thread before running the task, so each wrapped task runs
                // under those settings.
                android.os.Process.setThreadPriority(factory.c)
                val policy = factory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                return (this.c as Runnable).run()
            }

            11 -> {
                val callable = this.b as Callable<*>
                val completer = this.c as com.airbnb.lottie.network.c_2
                try {
                    val result = callable.call()
                    val future = completer.b as com.google.firebase.concurrent.g_2
                    // A null result becomes the h_2.g sentinel, so the value stored by the
                    // compare-and-set from null is never null itself; h_2.f(future) runs only when
                    // that set succeeds.
                    val value: Any = result ?: androidx.concurrent.futures.h_2.g
                    if (androidx.concurrent.futures.h_2.f.f(future, null, value)) {
                        androidx.concurrent.futures.h_2.f(future)
                    }
                } catch (e: Exception) {
                    // Any exception from call() goes to completer.B instead of a value.
                    completer.B(e)
                }
                return
            }
            12 ->{
                val priority = com.google.android.datatransport.c_2.HIGHEST
                val transport = (this.b as com.google.firebase.crashlytics.internal.send.b_2).g
                // Only a transport of runtime type s is accepted; any other type throws before any
                // work is done.
                if (transport !is com.google.android.datatransport.runtime.s) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }
                // Derives a copy of the transport's context at HIGHEST priority and hands it, with
                // 1, to the runtime singleton's d.a.
                val transportContext = transport.a.e(priority)
                com.google.android.datatransport.runtime.u.a().d.a(transportContext, 1)

                (this.c as CountDownLatch).countDown()
                return
            }
            13 ->{
                val intent = this.c as Intent
                u0.a(intent)
            }
            14 ->{
                val completion = this.c as TaskCompletionSource<Any?>
                val messaging = this.b as FirebaseMessaging
                // The token is fetched on this thread; either the value or the caught exception
                // completes the task source.
                try {
                    val token = messaging.a()
                    completion.b(token)
                } catch (e: Exception) {
                    completion.a(e)
                }
                return
            }
            15 ->{
                val completion = this.c as TaskCompletionSource<Any?>
                val task = this.b as com.google.firebase.messaging.k_2
                try {
                    // Same pattern as case 14, using the result of k_2's a().
                    val taskResult = task.a()
                    completion.b(taskResult)
                } catch (e: Exception) {
                    completion.a(e)
                }
                return
            }
            16 -> {
                // b wraps the capture object in its b field; capture.d decides whether the scanned
                // frame is saved, and capture.a is the activity that receives the result.
                val capture = (this.b as com.google.gson.internal.e_2).b as com.journeyapps.barcodescanner.h_2
                val saveImage = capture.d
                val barcodeResult = this.c as com.journeyapps.barcodescanner.b_2
                val activity = capture.a
                var imagePath: String? = null
                if (saveImage) {
                    val source = barcodeResult.b
                    val imageData = source.a
                    val width = imageData.b
                    val height = imageData.c
                    // The crop spans the whole frame, from (0, 0) to width by height.
                    val rect = Rect(0, 0, width, height)
                    val data = imageData.a as ByteArray
                    val image = YuvImage(data, source.b, imageData.b, imageData.c, null)
                    val stream = ByteArrayOutputStream()
                    // The quality-90 JPEG is only an intermediate step to get bytes that
                    // BitmapFactory can decode.
                    image.compressToJpeg(rect, 90, stream)
                    val jpegBytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // inSampleSize 2 halves each side, so a 1280×720 frame decodes to 640×360, a
                    // quarter of the pixels.
                    options.inSampleSize = 2
                    val decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
                    val rotation = source.c
                    // Rotation 0 keeps the decoded bitmap; any other angle, such as 90, makes a
                    // rotated copy whose width and height swap.
                    val bitmap = if (rotation == 0) {
                        decoded
                    } else {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        Bitmap.createBitmap(
                            decoded,
                            0,
                            0,
                            decoded.width,
                            decoded.height,
                            matrix,
                            false
                        )
                    }
                    try{
                        // Each call creates a new, uniquely named file in the activity's cache
                        // directory.
                        val file = File.createTempFile(
                            "barcodeimage",
                            ".jpg",
                            activity.cacheDir
                        )
                        val output = FileOutputStream(file)
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            output
                        )
                        output.close()
                        // The path is set only after a successful write; if an IOException is
                        // thrown, imagePath stays null and the image-path extra is left out.
                        imagePath = file.absolutePath
                    }catch (e: IOException){
                        e.toString()
                    }
                }
                // The result intent carries the decoded text and its format under fixed extra
                // keys.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", barcodeResult.a.a)
                val rawResult = barcodeResult.a
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.d.toString())
                val rawBytes = rawResult.b
                // Raw bytes are added only when they are present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                // Metadata is optional, and each entry is copied only when present; missing
                // entries add no extra.
                val metadata = rawResult.e
                if (metadata != null) {
                    val upcEanExtension = com.google.zxing.l_2.UPC_EAN_EXTENSION
                    if (metadata.containsKey(upcEanExtension)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[upcEanExtension].toString()
                        )
                    }
                    // Orientation is read as a Number and stored as an Int.
                    val orientation =
                        metadata[com.google.zxing.l_2.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata[com.google.zxing.l_2.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    val byteSegments = metadata[com.google.zxing.l_2.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Each byte segment gets its own extra with a 0-based suffix; for example,
                        // three segments become _0, _1 and _2.
                        var index = 0
                        for (byteSeg in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, byteSeg)
                            index++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before capture.a() is called.
                activity.setResult(-1, intent)
                capture.a()
            }
            17 -> {
                val logoutHandler = this.c as com.moengage.core.internal.n
                try {
                    throw NullPointerException()
                } catch (e: Exception) {
                    logoutHandler.a.d.a(1, e, com.moengage.core.internal.m_2(logoutHandler, 3))
                }
                return
            }
            18 -> {
                val analyticsHandler = this.b as com.moengage.core.internal.analytics.d_2
                val trafficSource = this.c as TrafficSource
                analyticsHandler.d(trafficSource)
            }
            19 -> {
                val sdkInstance = this.b as com.moengage.core.internal.model.j_2
                val initialisationHandler = this.c as InitialisationHandler
                try {
                    // Because Throwable is caught, errors as well as exceptions from these calls
                    // are logged through sdkInstance's logger.
                    com.moengage.firebase.a_2.o(0, com.moengage.core.internal.initialisation.c_2(initialisationHandler, 7), 3)
                    val appId = sdkInstance.a.a
                    // The appId keys a lookup in a_2.d; a missing key yields null, which is passed
                    // on to x as is.
                    android.support.v4.media.d_2.x(com.moengage.core.internal.global.a_2.d[appId])
                } catch (e: Throwable) {
                    sdkInstance.d.a(1, e, com.moengage.core.internal.initialisation.c_2(initialisationHandler, 8))
                }
            }
            20 -> {
                val logHandler = this.b as com.moengage.core.internal.logger.g_2
                val logs = this.c as List<Nothing>
                try {
                    // Any exception while handing over the logs is dropped, so nothing propagates
                    // from run().
                    com.moengage.core.internal.i_2.h(logHandler.a, logHandler.b).t0(logs)
                } catch (e: Exception) {
                }
                return
            }
            21 -> {
                val target = this.b as com.google.android.datatransport.runtime.dagger.internal.c_2
                val value = this.c
                target.a(value)
            }
            22 ->{
                b()
                return
            }
            23 -> {
                val inAppHandler = this.b as com.moengage.inapp.internal.s
                val appContext = this.c as Context
                inAppHandler.c(appContext)
                return
            }
            24 -> {
                val nfcActivity = this.b as NfcActivity
                val imageView = this.c as ImageView
                NfcActivity.n(nfcActivity, imageView)
            }
            25 -> {
                val context = this.b as Context
                val value = this.c as String
                LogManager.a(context, value)
            }
            // Cases 26 and the final branch each push one JSON log, 27 a queue of them and 28 any
            // iterable of them.
            26 -> {
                val logPusher = this.b as LogPusher
                val log = this.c as JSONObject
                LogPusher.c(logPusher, log)
            }
            27 -> {
                val logPusher = this.b as LogPusher
                val logs = this.c as Queue<JSONObject>
                LogPusher.b(logPusher, logs)
            }
            28 ->{
                val logPusher = this.b as LogPusher
                val logs = this.c as Iterable<JSONObject>
                LogPusher.f(logPusher, logs)
            }
            else -> {
                // Reached for 29 and for any other unmatched a, negative values included.
                val logPusherExp = this.b as LogPusherExp
                val log = this.c as JSONObject
                LogPusherExp.e(logPusherExp, log)
            }
        }
    }

}
