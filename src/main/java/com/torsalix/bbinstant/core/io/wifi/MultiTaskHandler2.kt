package com.torsalix.bbinstant.core.io.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.activity.r
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.t3
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.RootCheckCallback
import com.torsalix.bbinstant.core.io.socket.SocketClient
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.location.repository.LocationRepository
import com.torsalix.bbinstant.core.machine.entity.MachineEntity
import com.torsalix.bbinstant.core.machine.entity.MachineTrays
import com.torsalix.bbinstant.core.machine.entity.Promotions
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.torsalix.bbinstant.core.machine.impl.EmitterConsumer
import com.torsalix.bbinstant.core.machine.impl.HookCheckOperation
import com.torsalix.bbinstant.core.machine.impl.MachineDetails
import com.torsalix.bbinstant.core.machine.impl.MachineOperation
import com.torsalix.bbinstant.core.machine.impl.ReadyCheckOperation
import com.torsalix.bbinstant.core.machine.impl.ResponseConsumer
import com.torsalix.bbinstant.core.machine.impl.TimedOperation
import com.torsalix.bbinstant.core.machine.impl.TrayLayoutOperation
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentViewModel
import com.torsalix.bbinstant.core.payments.activity.link.LinkResultConsumer
import com.torsalix.bbinstant.core.payments.newiml.EmployerListConsumer
import com.torsalix.bbinstant.core.payments.newiml.EmployerPaymentMethod
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository
import com.torsalix.bbinstant.core.payments.repository.PaymentRepositoryRequest
import com.torsalix.bbinstant.core.payments.repository.QueryResultHandler
import com.torsalix.bbinstant.core.payments.repository.SimplRepository
import com.torsalix.bbinstant.core.persistance.AppPreferences
import com.torsalix.bbinstant.core.rx.RxBus
import com.torsalix.bbinstant.labs.plower.events.EventCodes
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.NavigationFragment
import com.torsalix.bbinstant.ui.discoverability.DiscoverabilityViewModel
import com.torsalix.bbinstant.ui.discoverability.entity.MachineInfoList
import com.torsalix.bbinstant.ui.discoverability.entity.TrayInfoList
import com.torsalix.bbinstant.ui.login.otpview.GearErrorListener
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.machine.PromotionPricingCallable
import com.torsalix.bbinstant.ui.order.history.HistoryFragment
import com.torsalix.bbinstant.ui.referral.ReferralActionListener
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.common.api.internal.e0
import com.google.android.gms.internal.measurement.u2
import com.google.android.gms.measurement.internal.c1
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.components.p
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SystemCurrentTimeProvider
import com.google.firebase.crashlytics.internal.common.q
import com.google.firebase.crashlytics.internal.common.t
import com.google.firebase.crashlytics.internal.common.v
import com.google.firebase.crashlytics.internal.common.w
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.stacktrace.RemoveRepeatsStrategy
import com.lansaro.android.fingerprint.SimplFingerprintListener
import com.lansaro.android.zeroClickSdk.Simpl
import com.lansaro.android.zeroClickSdk.SimplUser
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.net.Socket
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback implementation; [kind] selects which behaviour a given instance performs on [target].
 */
class MultiTaskHandler2(val target: Any?, val kind: Int) : SingleOnSubscribe<Any>,
    ActivityResultCallback<Any>, SimplFingerprintListener, OnCompleteListener<Any?>,
    GearErrorListener, BiFunction<Any, Any, Any>,
    SwipeRefreshLayout.OnRefreshListener, ReferralActionListener,
    com.google.android.datatransport.runtime.synchronization.b_2<Any?>,
    com.google.android.datatransport.runtime.scheduling.persistence.j_2<Any?, Any?>,
    com.google.firebase.components.e_2<Any?>,
    com.google.firebase.inject.a_2<Any?>,
    com.google.android.gms.tasks.a_2<Any?, Any?> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
             0 -> {
                 val kClass = (target as WifiScanner)
                 val s = ScanResultsReceiver(kClass, emitter)
                 // The receiver is registered before the scan starts so a results broadcast cannot
                 // arrive unobserved; cancelling the single is tied to this receiver.
                 App.instance.applicationContext.registerReceiver(
                     s,
                     IntentFilter("android.net.wifi.SCAN_RESULTS")
                 )
                 emitter.setCancellable(CancelAction(s, 1))
                 val wifiManager: WifiManager = kClass.wifiManager
                 val startScan: Boolean = wifiManager.startScan()
                 // A started scan leaves the emission to the receiver.
                 if (startScan) {
                     return
                 } else {
                     // Scan could not be started; fall back to the last known results.
                     try {
                         val list: List<ScanResult> = wifiManager.getScanResults()
                         if (!emitter.isDisposed()) {
                             emitter.onSuccess(list)
                         }
                     } catch (e: Exception) {
                         if (!emitter.isDisposed()) {
                             // The original exception is not passed on; subscribers only see a
                             // bare RuntimeException.
                             emitter.onError(RuntimeException())
                         }
                     }
                 }
                 return
            }
             1 -> {
                 // Groups trays by the first character of their name, keeping encounter order.
                 val hashMap: HashMap<String, MutableList<Tray>> = LinkedHashMap<String,
                         MutableList<Tray>>()
                 for (tray in (this.target as MachineTrays).trays) {
                     // Each tray name must be non-empty. Example: trays "A1", "A2", "B1" give
                     // {"A": [A1, A2], "B": [B1]}, with keys in first-seen order.
                     if (hashMap.containsKey(tray.name.get(0).toString())) {
                         (hashMap.get(tray.name.get(0).toString()) as MutableList<Tray>).add(tray)
                     } else {
                         val arrayList: ArrayList<Tray> = ArrayList<Tray>()
                         arrayList.add(tray)
                         hashMap.put(tray.name.get(0).toString(), arrayList)
                     }
                 }
                 emitter.onSuccess(hashMap)
            }
             2 -> {
                 val bVar: MachineOperation = target as MachineOperation
                 // The event subscription is set up before the request is sent so a quick reply is
                 // not missed.
                 val disposable: Disposable =
                     (com.moengage.inapp.internal.j_2.t().b as RxBus).events
                         .subscribe(
                             EmitterConsumer(emitter, 0),
                             EmitterConsumer(emitter, 1)
                         )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 val transactor: Transactor = bVar.transactor
                 val socketClient: SocketClient = SocketClient.getInstance()
                 val request: String = transactor.buildRequest()
                 socketClient.send(transactor.session.machine.id, request)
            }
             3 -> {
                 // A LinkedHashMap keeps the keys in insertion order, A through E.
                 val hashMap2 = LinkedHashMap<String, Any?>()
                 hashMap2.put(
                     "A",
                     TrayLayoutOperation.buildTrays("A")
                 )
                 hashMap2.put(
                     "B",
                     TrayLayoutOperation.buildTrays("B")
                 )
                 hashMap2.put(
                     "C",
                     TrayLayoutOperation.buildTrays("C")
                 )
                 hashMap2.put(
                     "D",
                     TrayLayoutOperation.buildTrays("D")
                 )
                 hashMap2.put(
                     "E",
                     TrayLayoutOperation.buildTrays("D")
                 )
                 if (!emitter.isDisposed) {
                     emitter.onSuccess(hashMap2)
                 }
                 return
            }
             4 -> {
                 if (!emitter.isDisposed) {
                     emitter.onSuccess(
                         MachineDetails(
                             target as MachineEntity
                         )
                     )
                 }
                 return
            }
             5 -> {
                 val hooked = (target as HookCheckOperation).transactor.isHooked()
                 if (!emitter.isDisposed) {
                     if (hooked) {
                         emitter.onSuccess(true)
                     } else {
                         emitter.onError(Exception("Transactor is not hooked"))
                     }
                 }
                 return
            }
             6 -> {
                 val pVar: MachineOperation = target as TimedOperation
                 // Events must keep arriving within three seconds of each other or the
                 // subscription times out and the error consumer handles it.
                 val disposable: Disposable =
                     (com.lansaro.android.fingerprint.a.h_2.m().b as RxBus).events
                         .timeout(3L, TimeUnit.SECONDS).subscribe(
                             ResponseConsumer(0, pVar, emitter),
                             EmitterConsumer(
                                 emitter,
                                 4
                             )
                         )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 val hooked = pVar.transactor.isHooked()
                 // When hooked, the result comes from the response consumer, not from here.
                 if (emitter.isDisposed || hooked) {
                     return
                 }
                 emitter.onError(Exception("Transactor is not hooked"))
                 return
            }
             7 -> {
                 val hooked = (target as ReadyCheckOperation).transactor.isHooked()
                 if (!emitter.isDisposed) {
                     if (hooked) {
                         emitter.onSuccess(true)
                     } else {
                         emitter.onError(Exception("Transactor is not hooked"))
                     }
                 }
                 return
            }
             10 -> {
                 val paymentMethod: EmployerPaymentMethod =
                     target as EmployerPaymentMethod
                 val repository: EmployerRepository = paymentMethod.employerRepository
                 val disposable: Disposable =
                     Single.create(MultiTaskHandler2(repository, 12)).subscribe(
                         EmployerListConsumer(paymentMethod, emitter, 0),
                         EmployerListConsumer(paymentMethod, emitter, 1)
                     )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 return
            }
             12 -> {
                 val employerRepository: EmployerRepository = target as EmployerRepository
                 // The authorization value always starts with "Bearer ".
                 val authorization: String =
                     androidx.recyclerview.widget.c_2.j(StringBuilder("Bearer "))
                 val disposable: Disposable =
                     employerRepository.api.employerList("kwik24/v2/employer", authorization)
                         .subscribe(
                             EmitterConsumer(emitter, 13),
                             EmitterConsumer(emitter, 14)
                         )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 return
            }
             13 -> {
                 var phoneNo: String = com.airbnb.lottie.network.c_2.k().t().user.phoneNo
                 // The phone number must have at least three characters; a leading "+91" is
                 // dropped, so "+91XXXXXXXXXX" is sent as "XXXXXXXXXX".
                 if (phoneNo.substring(0, 3) == "+91") {
                     phoneNo = phoneNo.substring(3)
                 }
                 val user = SimplUser(
                     com.airbnb.lottie.network.c_2.k().t().user.email, phoneNo
                 )
                 Simpl.getInstance().isUserApproved(user)
                     .execute(androidx.work.impl.utils.e_2(emitter, 9))
                 return
            }
             15 -> {
                 val iterator = AppPreferences.getLocationStore().getLocations().iterator()
                 val str = target as String
                 var location: Location? = null
                 // Finds the cached location that lists this machine under its own id.
                 search@ while (iterator.hasNext()) {
                     val candidate = iterator.next() as Location
                     val iterator2: Iterator<MachineEntity> =
                         candidate.machines.iterator()
                     while (iterator2.hasNext()) {
                         val next = iterator2.next()
                         // A match needs the machine id and also a location_id equal to the
                         // candidate's id, compared without case.
                         if (str == next.id && next.location_id.equals(
                                 candidate.id,
                                 ignoreCase = true
                             )
                         ) {
                             location = candidate
                             break@search
                         }
                     }
                 }
                 if (location == null) {
                     try {
                         // This blocks the subscribing thread until the fetch completes; a fetched
                         // location is appended to the stored list.
                         location = LocationRepository().fetchLocation(str).blockingGet() as Location?
                         if (location != null) {
                             val e = AppPreferences.getLocationStore().getLocations()
                             e.add(location)
                             AppPreferences.getLocationStore()
                                 .saveLocations(e)
                         }
                     } catch (e2: Exception) {
                         emitter.onError(e2)
                     }
                 }
                 if (!emitter.isDisposed) {
                     // No cached or fetched location ends in an error rather than a null success.
                     if (location == null) {
                         emitter.onError(Exception())
                     } else {
                         emitter.onSuccess(location)
                     }
                 }
                 return
            }
             else -> {
                 val iterator: Iterator<MachineInfoList> =
                     (target as DiscoverabilityViewModel).availability.machineInfoList.iterator()
                 // Quantities are summed over every tray of every machine; an empty list counts as
                 // zero and so emits true.
                 var count = 0
                 while (iterator.hasNext()) {
                     for (trayInfo: TrayInfoList in iterator.next().trayInfoList) {
                         count += trayInfo.quantity.toInt()
                     }
                 }
                 emitter.onSuccess(java.lang.Boolean.valueOf(count == 0))
            }
        }
    }

    override fun onActivityResult(result: Any) {
        val result2: ActivityResult = result as ActivityResult
        val activity: Activity = target as LinkPaymentActivity
        // Minus one is Activity.RESULT_OK; only an OK result that carries data closes the activity
        // with OK, anything else leaves it open.
        if (result2.resultCode == -1) {
            val data: Intent? = result2.data
            if (data != null) {
                data.getStringExtra("result_key")
                activity.setResult(-1)
                activity.finish()
            }
        }
    }

    override fun apply(o1: Any?): Any? {
        val cursor = o1 as Cursor
        val store =
            target as com.google.android.datatransport.runtime.scheduling.persistence.l_2
        // Columns follow the query "SELECT COUNT(*), transport_name": index 0 is the count and
        // index 1 the transport name; each row is passed on with reason MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.h(
                count.toLong(),
                com.google.android.datatransport.runtime.firebase.transport.c_2.MESSAGE_TOO_OLD,
                transportName
            )
        }
        return null
    }

    override fun fingerprintData(fingerprint: String) {
        val viewModel = target as LinkPaymentViewModel
        val repository: PaymentRepository = PaymentManager.getInstance().paymentRepository
        val disposable: Disposable = androidx.recyclerview.widget.c_2.e(
            Single.create(PaymentRepositoryRequest(repository, fingerprint, 1))
        ).subscribe(
            LinkResultConsumer(viewModel, 0),
            LinkResultConsumer(viewModel, 1)
        )
        // The subscription is kept with the view model's other disposables so it can be disposed
        // together with them.
        viewModel.disposables.add(disposable)
    }

    override fun c(provider: com.google.firebase.inject.b_2<Any?>) {
        val nativeComponent = target as com.google.firebase.crashlytics.internal.a_2
        Log.isLoggable("FirebaseCrashlytics", 3)
        val component: com.google.firebase.crashlytics.internal.a_2 =
            provider.get() as com.google.firebase.crashlytics.internal.a_2
        nativeComponent.b.set(component)
    }

    override fun onRefresh() {
        (target as HistoryFragment).viewModel.refresh()
    }

    override fun onComplete(result: Task<Any?>) {
        val callback = target as RootCheckCallback
        val isRooted: Boolean
        try {
            if (result.q()) {
                com.google.firebase.b_2.a = App.instance.remoteConfig.getString("root_detetction_key")
                // An empty key is treated as a failure, so the caller gets the stored isRooted
                // value rather than a fresh result.
                if (com.google.firebase.b_2.a.length == 0) {
                    throw Exception("No root detection key provided")
                }
                // The root check runs only when this task check passes; otherwise, and on any
                // exception thrown here (including an empty key or an unparsable port), the last
                // stored isRooted value is reported instead, defaulting to false when nothing was
                // stored.
                val filePaths = com.google.firebase.b_2.w(
                    "4D7CC84A8C10D9B460C7E1661532DD7949122F257A5255A55A2E1414B5B6C0F1D2A2068B70BF0F371DC6B8CCAE7A76634A7C5F90131CA628860D9D84517D3A820C6A731FEB89D5D3F358BAA9CF5476D21BF232AAB3182E5B0D907D259DB0D62F51A735919700B0F9D5998FF21E079FE27C62828565E71E993F5B7BEC5A276DF1429654C08ACFA5B668AD862272E63222DA7546CC3EAA2B39031A2C61F51BD04BA46F301BF16B0D2C1659D72019046959B28D4291608701EADB25FCF1C3F7AB37EB6672984A06DB04D065666B2C8A93631593A0F346DCA6C65ECFDF72C0E02A2674DD77B50017A26C93B2DCA7BCCD5FA77D0AE0354F5D9B39DB1ECD8A924E38844174D66EE2DD49A916FFAC313BC7F960BC1D5074E280C4BBDBBC9B9D3F06F6D6282287F415D371267D6FF31205C561B7FA8F2E20CEFCA61722C78D7FE98E83E05EB73245B8C99F91C50062B4CDBD0DE14DB5524A1283E7CD43FFFC960F4A40154DCD8E943521A60B4CF927D0CD21F8E9EDDD8ACAF9AE4204D6694ECE6CCEBFFA35893BD4997A79873A197101BE93FC9CDC59CFD54DE6E34C78E0DB4F4C9E0AC1"
                )
                // Each check reports the device as rooted on its first match.
                isRooted = run detection@{
                    for (filePath in filePaths) {
                        if (File(filePath).exists()) {
                            return@detection true
                        }
                    }
                    val command =
                        com.google.firebase.b_2.x("E2679CD1FB9DD4277518CD606ABA879B")
                    try {
                        // Any output line from the command counts as a match; a command that
                        // cannot be run is ignored and checking moves on.
                        val inputStream: InputStream = Runtime.getRuntime().exec(command).inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val line = reader.readLine()
                        reader.close()
                        if (line != null) {
                            return@detection true
                        }
                    } catch (e: Exception) {
                    }
                    if (com.google.firebase.b_2.k() || com.google.firebase.b_2.j()) {
                        return@detection true
                    }
                    val packageNames = com.google.firebase.b_2.w(
                        "6B587B24A16D35ECAF938D3E6983EA5FA8A694B7A67F1178D87173FE4956E6B7B3182746986CA911AB1B0B8AB2E4DCF5755A0C50C0A99AABDAC5A1F00BF683E744F1990CD7BE3497F8FF9672841737F6F9600C1731AA254E8A524A3E80543E5B5B7CBA995D03E021CE95F179055C06C578DE91136F5555D682432E7E2C302E539BE507972B4719AA91D4F1D08F8BD9A4"
                    )
                    val packageManager: PackageManager = App.instance.packageManager
                    for (packageName in packageNames) {
                        try {
                            // On API 33 and above the lookup goes through a different call; on
                            // both paths a lookup that throws is taken to mean the package is
                            // absent, and only a lookup that returns counts as a match.
                            if (Build.VERSION.SDK_INT >= 33) {
                                r.i(packageManager, packageName, r.b())
                                return@detection true
                            }
                            packageManager.getPackageInfo(packageName, 0)
                            return@detection true
                        } catch (e: Exception) {
                        }
                    }
                    if (com.google.firebase.b_2.y() || com.google.firebase.b_2.i()
                        || com.google.firebase.b_2.h()
                    ) {
                        return@detection true
                    }
                    // A port string that is not a number throws here and ends in the outer catch,
                    // which reports the stored value.
                    val ports = intArrayOf(
                        Integer.parseInt(com.google.firebase.b_2.x("4A32E19B09F8B5D951F6B70DBF31A5BE")),
                        Integer.parseInt(com.google.firebase.b_2.x("57660439B9DC6FABAECC0D3CC97D6115"))
                    )
                    // A connection that opens on either port counts as a match; refused or failed
                    // connections are ignored.
                    for (port in ports) {
                        try {
                            Socket(com.google.firebase.b_2.x("9A045ADDE66EBDC57A9C94D973C45BCA"), port).close()
                            return@detection true
                        } catch (e: Exception) {
                        }
                    }
                    false
                }
                // Only a completed fresh check overwrites the stored flag, so a failed check never
                // clears an earlier true.
                AppPreferences.getSessionStore().putBoolean("isRooted", isRooted)
                callback.onRootChecked(isRooted)
            } else {
                callback.onRootChecked(AppPreferences.getSessionStore().getBoolean("isRooted", false))
            }
        } catch (e2: Exception) {
            callback.onRootChecked(AppPreferences.getSessionStore().getBoolean("isRooted", false))
        }
    }

    override fun A(reportWithSessionIdTask: Task<Any?>): Any? {
        val isSuccessful: Boolean
        if (reportWithSessionIdTask.q()) {
            val crashlyticsReportWithSessionId: CrashlyticsReportWithSessionId =
                reportWithSessionIdTask.m() as CrashlyticsReportWithSessionId
            Log.isLoggable("FirebaseCrashlytics", 3)
            val b2: File = crashlyticsReportWithSessionId.b()
            if (b2.delete()) {
                b2.path
                Log.isLoggable("FirebaseCrashlytics", 3)
            } else {
                b2.path
            }
            // The result reflects only the task; a report file that cannot be deleted still counts
            // as success.
            isSuccessful = true
        } else {
            reportWithSessionIdTask.l()
            isSuccessful = false
        }
        return isSuccessful
    }

    override fun e(componentContainer: androidx.core.provider.e_2): Any? {
        when (kind) {
             // Kind 26 returns the wrapped value as is; every other kind builds the crash
             // reporting component.
             26 -> {
                 return target
            }
            else -> {
                val firebaseApp = componentContainer.a(com.google.firebase.h_2::class.java) as com.google.firebase.h_2
                val nativeComponentProvider: p =
                    componentContainer.j(com.google.firebase.crashlytics.internal.a_2::class.java)
                val analyticsConnectorProvider: p =
                    componentContainer.j(com.google.firebase.analytics.connector.a_2::class.java)
                val installations = componentContainer.a(
                    com.google.firebase.installations.e_2::class.java
                ) as com.google.firebase.installations.e_2
                firebaseApp.a()
                val context: Context = firebaseApp.a
                val packageName = context.packageName
                val fileStore = com.google.firebase.crashlytics.internal.persistence.b_2(context)
                val dataCollectionArbiter = e0(firebaseApp)
                val idManager = q(context, packageName, installations, dataCollectionArbiter)
                val crashlyticsNativeComponent =
                    com.google.firebase.crashlytics.internal.a_2(nativeComponentProvider)
                val analyticsConnector = androidx.emoji2.text.e_2(analyticsConnectorProvider)
                val exceptionExecutor: ExecutorService =
                    com.bumptech.glide.a_2.a("Crashlytics Exception Handler")
                val breadcrumbSource = com.google.firebase.crashlytics.a_2(analyticsConnector)
                val analyticsListener = com.google.firebase.crashlytics.a_2(analyticsConnector)
                val core = com.google.firebase.crashlytics.internal.common.l_2(
                    firebaseApp,
                    idManager,
                    crashlyticsNativeComponent,
                    dataCollectionArbiter,
                    breadcrumbSource,
                    analyticsListener,
                    fileStore,
                    exceptionExecutor
                )
                firebaseApp.a()
                val googleAppId: String = firebaseApp.c.b
                // A zero resource id means the mapping file id is absent; the older build_id
                // resource is tried only then.
                var mappingId = CommonUtils.d(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId == 0) {
                    mappingId = CommonUtils.d(context, "com.crashlytics.android.build_id", "string")
                }
                val mappingFileId: String? =
                    if (mappingId != 0) context.resources.getString(mappingId) else null
                Log.isLoggable("FirebaseCrashlytics", 3)
                val buildIdInfo = com.lansaro.android.fingerprint.a.h_2(context, 16)
                val versionName: String
                val versionCode: String
                val appData: t3
                try {
                    val appPackageName = context.packageName
                    val installerPackageName = idManager.d()
                    val packageInfo: PackageInfo =
                        context.packageManager.getPackageInfo(appPackageName, 0)
                    versionCode = Integer.toString(packageInfo.versionCode)
                    val name: String? = packageInfo.versionName
                    // A package without a versionName reports "0.0" so the app data never carries
                    // a null version.
                    versionName = if (name == null) "0.0" else name
                    appData = t3(
                        googleAppId,
                        mappingFileId,
                        installerPackageName,
                        appPackageName,
                        versionCode,
                        versionName,
                        buildIdInfo
                    )
                } catch (e2: PackageManager.NameNotFoundException) {
                    // If the package cannot be found, no component is built and null is returned.
                    return null
                }
                Log.isLoggable("FirebaseCrashlytics", 2)
                val startupExecutor: ExecutorService =
                    com.bumptech.glide.a_2.a("com.google.firebase.crashlytics.startup")
                val httpRequestFactory = HttpRequestFactory()
                val installerPackageName = idManager.d()
                val timeProvider = SystemCurrentTimeProvider()
                val settingsParser =
                    com.google.firebase.crashlytics.internal.common.e_2(timeProvider, 1)
                val cachedSettings = com.google.crypto.tink.subtle.i_2()
                cachedSettings.a = File(fileStore.b as File, "com.crashlytics.settings.json")
                val settingsUrl = android.support.v4.media.d_2.z(
                    "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/",
                    googleAppId,
                    "/settings"
                )
                val settingsCall = com.airbnb.lottie.network.d_2(settingsUrl, httpRequestFactory)
                val forbiddenChars = Regex(q.h)
                val deviceModel = android.support.v4.media.d_2.m(
                    Build.MANUFACTURER.replace(forbiddenChars, ""),
                    "/",
                    Build.MODEL.replace(forbiddenChars, "")
                )
                val osBuildVersion = Build.VERSION.INCREMENTAL.replace(forbiddenChars, "")
                val osDisplayVersion = Build.VERSION.RELEASE.replace(forbiddenChars, "")
                var mappingId2 = CommonUtils.d(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId2 == 0) {
                    mappingId2 = CommonUtils.d(context, "com.crashlytics.android.build_id", "string")
                }
                val hashId: String?
                if (mappingId2 != 0) {
                    hashId = context.resources.getString(mappingId2)
                } else {
                    hashId = null
                }
                // Instance id: SHA-1 of the sorted, normalized build identifiers.
                val ids = arrayOf<String?>(hashId, googleAppId, versionName, versionCode)
                val parts: ArrayList<String> = ArrayList<String>()
                var i = 0
                while (i < 4) {
                    val id: String? = ids[i]
                    if (id != null) {
                        parts.add(id.replace("-", "").lowercase(Locale.US))
                    }
                    i++
                }
                Collections.sort(parts)
                val builder = StringBuilder()
                for (part in parts) {
                    builder.append(part)
                }
                val joined = builder.toString()
                var instanceId: String?
                if (joined.length > 0) {
                    val bytes = joined.toByteArray(Charset.defaultCharset())
                    instanceId = ""
                    try {
                        val instance = MessageDigest.getInstance("SHA-1")
                        instance.update(bytes)
                        instanceId = CommonUtils.f(instance.digest())
                    } catch (e2: NoSuchAlgorithmException) {
                    }
                } else {
                    instanceId = null
                }
                // The delivery code depends only on whether an installer package name is known.
                val deliveryMechanism = EventCodes.toCode(if (installerPackageName == null) 1 else 4)
                val settingsRequest = com.google.firebase.crashlytics.internal.settings.d_2(
                    googleAppId,
                    deviceModel,
                    osBuildVersion,
                    osDisplayVersion,
                    idManager,
                    instanceId,
                    versionName,
                    versionCode,
                    deliveryMechanism
                )
                val settingsController = androidx.work.impl.model.h_2(
                    context,
                    settingsRequest,
                    timeProvider,
                    settingsParser,
                    cachedSettings,
                    settingsCall,
                    dataCollectionArbiter
                )
                // A new instance is one whose stored existing_instance_identifier differs from the
                // request's; only a known instance may take the cached settings path.
                val newInstance: Boolean = !((settingsController.a as Context)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .getString("existing_instance_identifier", "") ==
                        (settingsController.b as com.google.firebase.crashlytics.internal.settings.d_2).f)
                val settingsTasks = settingsController.j as AtomicReference<Any?>
                val settingsData = settingsController.h as AtomicReference<Any?>
                val task: Task<Any?>
                val cached = if (!newInstance) settingsController.c(1) else null
                // With usable cached settings the returned task is already complete; otherwise it
                // completes only after one of the two data collection tasks finishes.
                if (cached != null) {
                    settingsData.set(cached)
                    (settingsTasks.get() as TaskCompletionSource<Any?>).d(cached)
                    task = com.google.firebase.b_2.C(null) as Task<Any?>
                } else {
                    // Fallback settings are published before waiting so readers have values while
                    // the wait is pending.
                    val fallback = settingsController.c(3)
                    if (fallback != null) {
                        settingsData.set(fallback)
                        (settingsTasks.get() as TaskCompletionSource<Any?>).d(fallback)
                    }
                    val arbiter = settingsController.g as e0
                    val collectionTask = (arbiter.f as TaskCompletionSource<Any?>).a
                    val explicitTask = synchronized(arbiter.c) {
                        (arbiter.d as TaskCompletionSource<Any?>).a
                    }
                    // Completes once either data collection signal arrives.
                    val source = TaskCompletionSource<Any?>()
                    val listener = v(0, source)
                    collectionTask.j(startupExecutor, listener)
                    explicitTask.j(startupExecutor, listener)
                    val continuation = com.google.firebase.platforminfo.c_2(settingsController, 28)
                    task = source.a.r(startupExecutor, continuation) as Task<Any?>
                }
                task.j(startupExecutor, com.moengage.firebase.a_2(13))
                val backgroundWorker = core.m
                val coreFileStore = core.i
                val appContext: Context? = core.a
                // The build id is required unless the app opts out through com.crashlytics.RequireBuildId.
                var requireBuildId = true
                if (appContext != null) {
                    val resources: Resources? = appContext.resources
                    if (resources != null) {
                        val boolId = CommonUtils.d(appContext, "com.crashlytics.RequireBuildId", "bool")
                        if (boolId > 0) {
                            requireBuildId = resources.getBoolean(boolId)
                        } else {
                            val stringId = CommonUtils.d(appContext, "com.crashlytics.RequireBuildId", "string")
                            if (stringId > 0) {
                                requireBuildId = java.lang.Boolean.parseBoolean(appContext.getString(stringId))
                            }
                        }
                        if (!requireBuildId) {
                            Log.isLoggable("FirebaseCrashlytics", 2)
                        }
                    }
                }
                // Startup stops here when a build id is required but the app data has none.
                if (requireBuildId && TextUtils.isEmpty(appData.b as String?)) {
                    throw IllegalStateException("The Crashlytics build ID is missing. This occurs when Crashlytics tooling is absent from your app's build configuration. Please review Crashlytics onboarding instructions and ensure you have a valid Crashlytics account.")
                }
                com.google.firebase.crashlytics.internal.common.b_2(core.h)
                val sessionId: String = com.google.firebase.crashlytics.internal.common.b_2.b
                val runInBackground: Boolean
                try {
                    core.f = com.lansaro.android.fingerprint.a.h_2(17, "crash_marker", coreFileStore)
                    core.e = com.lansaro.android.fingerprint.a.h_2(17, "initialization_marker", coreFileStore)
                    val userMetadata = com.google.crypto.tink.j_2()
                    val logFileManager =
                        com.google.firebase.crashlytics.internal.metadata.c_2(coreFileStore)
                    val strategy = RemoveRepeatsStrategy(10)
                    val strategies =
                        arrayOf<com.google.firebase.crashlytics.internal.stacktrace.a_2>(strategy)
                    val trimmer = u2(strategies)
                    val reportingCoordinator = t.b(
                        core.a,
                        core.h,
                        core.i,
                        appData,
                        logFileManager,
                        userMetadata,
                        trimmer,
                        settingsController,
                        core.c
                    )
                    core.g = com.google.firebase.crashlytics.internal.common.i_2(
                        core.a,
                        core.m,
                        core.h,
                        core.b,
                        core.i,
                        core.f,
                        appData,
                        logFileManager,
                        reportingCoordinator,
                        core.n,
                        core.k
                    )
                    val initializationMarker = core.e
                    val markerStore =
                        initializationMarker.c as com.google.firebase.crashlytics.internal.persistence.b_2
                    val markerDir = markerStore.b as File
                    val markerName = initializationMarker.b as String
                    // The marker file is checked before the background work so the previous run's
                    // state is read before anything can change it.
                    val didCrashOnPreviousExecution = File(markerDir, markerName).exists()
                    val markerCheck = backgroundWorker.r(
                        com.google.firebase.crashlytics.internal.common.k_2(core, 1)
                    )
                    try {
                        val markerResult = w.a(markerCheck) as Boolean?
                        java.lang.Boolean.TRUE.equals(markerResult)
                    } catch (e5: Exception) {
                    }
                    val controller = core.g
                    // The previous default handler is captured before being replaced so the new
                    // handler can be given it.
                    val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
                        Thread.getDefaultUncaughtExceptionHandler()
                    controller.d.r(c1(3, controller, sessionId))
                    val crashListener =
                        com.google.firebase.crashlytics.internal.common.e_2(controller, 0)
                    val crashHandler = com.google.firebase.crashlytics.internal.common.n(
                        crashListener,
                        settingsController,
                        defaultUncaughtExceptionHandler,
                        controller.i
                    )
                    controller.l = crashHandler
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                    var finishedSynchronously = false
                    if (didCrashOnPreviousExecution) {
                        var connected = true
                        // Zero is PackageManager.PERMISSION_GRANTED; without the network state
                        // permission the device is assumed connected.
                        if (appContext!!.checkCallingOrSelfPermission(
                                "android.permission.ACCESS_NETWORK_STATE"
                            ) == 0
                        ) {
                            val activeNetworkInfo: NetworkInfo? =
                                (appContext.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                        }
                        if (connected) {
                            Log.isLoggable("FirebaseCrashlytics", 3)
                            val finishTask = com.google.android.material.bottomsheet.a_2(
                                6,
                                core,
                                settingsController,
                                false
                            )
                            val future: Future<*> = core.l.submit(finishTask)
                            Log.isLoggable("FirebaseCrashlytics", 3)
                            try {
                                // At most four seconds are spent waiting on the finishing task;
                                // interruption, failure and timeout are all ignored, and the run
                                // still counts as finished synchronously.
                                future.get(4L, TimeUnit.SECONDS)
                            } catch (e5: InterruptedException) {
                            } catch (e5: ExecutionException) {
                            } catch (e5: TimeoutException) {
                            }
                            finishedSynchronously = true
                        }
                    }
                    if (finishedSynchronously) {
                        runInBackground = false
                    } else {
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        runInBackground = true
                    }
                } catch (e4: Exception) {
                    core.g = null
                    runInBackground = false
                }
                com.google.firebase.b_2.f(
                    startupExecutor,
                    com.google.android.gms.common.h_2(1, core, settingsController, runInBackground)
                )
                return com.google.firebase.crashlytics.b_2(0)
            }
        }
    }

    override fun execute(): Any? {
        val b1 = target
        when (kind) {
            21 -> {
                val store =
                    b1 as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val metricsBuilder = com.google.firebase.messaging.n(3)
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                val metrics = try {
                    val loaded = com.google.android.datatransport.runtime.scheduling.persistence.l_2.n(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        QueryResultHandler(store, map, metricsBuilder, 7)
                    ) as com.google.android.datatransport.runtime.firebase.transport.a_2
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    // Ending without setTransactionSuccessful rolls the transaction back, so a
                    // failed read leaves the table untouched.
                    database.endTransaction()
                }
                return metrics
            }
            22 -> {
                val store =
                    b1 as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val cutoff = store.b.a() - store.d.d
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                // The per-transport counts are read with the same cutoff argument as the delete,
                // inside one transaction, so the counts passed on match the rows removed.
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    com.google.android.datatransport.runtime.scheduling.persistence.l_2.n(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        MultiTaskHandler2(store, 25)
                    )
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            23 -> {
                val store =
                    (b1 as com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2).i as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val database: SQLiteDatabase = store.a()
                // The delete and the timestamp update share one transaction so they take effect
                // together or not at all.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val scheduler =
                    b1 as com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2
                val database: SQLiteDatabase =
                    (scheduler.b as com.google.android.datatransport.runtime.scheduling.persistence.l_2).a()
                database.beginTransaction()
                val contexts = try {
                    val loaded = com.google.android.datatransport.runtime.scheduling.persistence.l_2.n(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        androidx.core.view.i_2(10)
                    ) as List<*>
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                // Contexts are collected inside the transaction and acted on only after it has
                // ended.
                for (context in contexts) {
                    scheduler.c.a(context as TransportContext, 1, false)
                }
                return null
            }
        }
    }

    override fun showMachineFragment() {
        val fragmentMachineScreen: NavigationFragment = target as FragmentMachineScreen
        val machineFragment = MachineFragment()
        val activity: BBInstantActivity? = fragmentMachineScreen.hostActivity
        // Without a host activity the call does nothing.
        if (activity != null) {
            activity.replaceFragment(machineFragment)
        }
    }

    override fun apply(o1: Any, o2: Any): Any {
        val map = o1 as HashMap<*, *>
        val promotions = o2 as Promotions
        val overridePricing: String? =
            AppPreferences.getConfigStore().getAppConfig().overridePricing
        // A missing override setting means true; any other string is parsed case-insensitively, so
        // only "true" enables it.
        val applyOverride =
            if (overridePricing != null) java.lang.Boolean.parseBoolean(overridePricing) else true
        return Observable.fromCallable(PromotionPricingCallable(promotions, applyOverride, map))
    }

}
