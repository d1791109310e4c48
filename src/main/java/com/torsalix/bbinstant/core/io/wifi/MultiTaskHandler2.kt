/*
 * Acts as one object for many callback interfaces: the constructor's kind picks which job
 * subscribe performs, and target supplies the object that job works on. The other interface
 * methods ignore kind, and each casts target to the single type it expects. As a SingleOnSubscribe
 * it scans Wi‑Fi, builds or groups tray maps, wraps a machine entity, connects machine
 * transactors, fetches employers, checks Simpl approval, resolves a machine's location or tests
 * whether a product card's total quantity is zero. Several kinds pass their inner Disposable to
 * CancelAction through setCancellable, so it runs when the outer Single is disposed, and kind 10
 * relies on a nested kind 12 instance.
 */
package com.torsalix.bbinstant.core.io.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.ResultListener
import com.torsalix.bbinstant.core.io.events.EventHub
import com.torsalix.bbinstant.core.io.events.ConnectionState
import com.torsalix.bbinstant.core.io.socket.CommandHub
import com.torsalix.bbinstant.core.io.socket.SocketManager
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.location.repository.LocationRepository
import com.torsalix.bbinstant.core.machine.entity.MachineEntity
import com.torsalix.bbinstant.core.machine.entity.MachineTrays
import com.torsalix.bbinstant.core.machine.entity.Promotions
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.torsalix.bbinstant.core.machine.impl.BleMachine
import com.torsalix.bbinstant.core.machine.impl.CloudMachine
import com.torsalix.bbinstant.core.machine.impl.MachineBase
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer
import com.torsalix.bbinstant.core.machine.impl.OfflineMachine
import com.torsalix.bbinstant.core.machine.impl.OfflineMachine2
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer
import com.torsalix.bbinstant.core.machine.impl.WifiMachine
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity
import com.torsalix.bbinstant.core.security.RootCheck
import com.torsalix.bbinstant.core.payments.activity.link.SimplEligibilityHandler
import com.torsalix.bbinstant.core.payments.activity.link.SimplLinkStep
import com.torsalix.bbinstant.core.payments.exceptions.BalanceSyncException
import com.torsalix.bbinstant.core.payments.newiml.EmployerMethod
import com.torsalix.bbinstant.core.payments.newiml.EmployerResultConsumer
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.payments.repository.AmazonPayStatusOnSubscribe
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.NavigationFragment
import com.torsalix.bbinstant.ui.discoverability.DiscoverProductCard
import com.torsalix.bbinstant.ui.discoverability.entity.MachineInfoList
import com.torsalix.bbinstant.ui.discoverability.entity.TrayInfoList
import com.torsalix.bbinstant.ui.login.LoginOtpFragment
import com.torsalix.bbinstant.ui.login.otpview.OtpCompletionListener
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.machine.PromotionAttachCallable
import com.torsalix.bbinstant.ui.order.history.HistoryFragment
import com.torsalix.bbinstant.ui.referral.ReferralActionListener
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lansaro.android.fingerprint.SimplFingerprintListener
import com.lansaro.android.zeroClickSdk.Simpl
import com.lansaro.android.zeroClickSdk.SimplUser
import com.lansaro.android.zeroClickSdk.SimplUserApprovalListenerV2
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
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [kind] selects which behaviour a given instance performs on [target].
 */
class MultiTaskHandler2(val target: Any?, val kind: Int) : SingleOnSubscribe<Any>,
    ActivityResultCallback<Any>, SimplFingerprintListener, OnCompleteListener<Any?>,
    OtpCompletionListener, BiFunction<Any, Any, Any>,
    SwipeRefreshLayout.OnRefreshListener, ReferralActionListener {

    /**
     * Dispatches on kind. Any value without its own branch, for example 8, 9, 11 or 14, falls into
     * the last branch and casts target to DiscoverProductCard, so a wrong kind or target ends in a
     * ClassCastException that Single.create delivers as an error.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
             0 -> {
                 val wifiConnector = (target as WifiConnector)
                 // Kind 0: the receiver is given the emitter, so after a successful startScan it
                 // is the receiver that completes the Single.
                 val scanReceiver = WifiScanReceiver(wifiConnector, emitter)
                 // Registered on the application context before startScan is called, so a
                 // SCAN_RESULTS broadcast that arrives quickly still finds the receiver.
                 App.instance!!.applicationContext.registerReceiver(
                     scanReceiver,
                     IntentFilter("android.net.wifi.SCAN_RESULTS")
                 )
                 // CancelAction is given the receiver and runs when the Single is disposed.
                 emitter.setCancellable(CancelAction(scanReceiver, 1))
                 val wifiManager: WifiManager = wifiConnector.wifiManager
                 val startScan: Boolean = wifiManager.startScan()
                 if (startScan) {
                     // A started scan returns without emitting; completion is left to the
                     // receiver.
                     return
                 } else {
                     // Scan could not be started; fall back to the last known results.
                     try {
                         val list: List<ScanResult> = wifiManager.getScanResults()
                         if (!emitter.isDisposed()) {
                             // Whatever the cached list holds is emitted as success, an empty list
                             // included.
                             emitter.onSuccess(list)
                         }
                     } catch (e: Exception) {
                         if (!emitter.isDisposed()) {
                             // The caught exception is dropped, so subscribers see a bare
                             // RuntimeException with no cause.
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
                 // Kind 1: for trays named A1, A2 and B1 the map becomes A→[A1, A2], B→[B1], with
                 // keys in that order because LinkedHashMap keeps insertion order.
                 for (tray in (this.target as MachineTrays).trays) {
                     // The key is the name's first character as a one-letter string, so a and A
                     // become separate groups.
                     if (hashMap.containsKey(tray.name.get(0).toString())) {
                         (hashMap.get(tray.name.get(0).toString()) as MutableList<Tray>).add(tray)
                     } else {
                         val arrayList: ArrayList<Tray> = ArrayList<Tray>()
                         arrayList.add(tray)
                         hashMap.put(tray.name.get(0).toString(), arrayList)
                     }
                 }
                 // Emitted without a disposed check; RxJava's Single.create emitter ignores
                 // onSuccess after disposal.
                 emitter.onSuccess(hashMap)
            }
             2 -> {
                 val machine: MachineBase = target as MachineBase
                 // Kind 2: the ConnectionState subscription exists before connect is called, so
                 // state events published while connecting can reach the two SingleEmitterConsumer
                 // instances, which receive events and errors respectively.
                 val disposable: Disposable =
                     EventHub.getInstance().bus.observable.ofType(ConnectionState::class.java)
                         .subscribe(
                             SingleEmitterConsumer(emitter, 0),
                             SingleEmitterConsumer(emitter, 1)
                         )
                 Objects.requireNonNull(disposable)
                 // CancelAction is given the bus subscription and runs when the outer Single is
                 // disposed.
                 emitter.setCancellable(CancelAction(disposable, 3))
                 val transactor: Transactor = machine.transactor
                 val socketManager: SocketManager = SocketManager.getInstance()
                 val request: String = transactor.buildUrl()
                 // The transactor supplies both mode and URL. This branch never emits itself, so
                 // the Single completes only through the consumers above.
                 socketManager.connect(transactor.mode, request)
            }
             3 -> {
                 // Kind 3: always five rows, A to E in that order, each holding whatever
                 // createTrayList returns for that letter.
                 val traysByRow = LinkedHashMap<String, Any?>()
                 traysByRow.put(
                     "A",
                     WifiMachine.createTrayList("A")
                 )
                 traysByRow.put(
                     "B",
                     WifiMachine.createTrayList("B")
                 )
                 traysByRow.put(
                     "C",
                     WifiMachine.createTrayList("C")
                 )
                 traysByRow.put(
                     "D",
                     WifiMachine.createTrayList("D")
                 )
                 traysByRow.put(
                     "E",
                     WifiMachine.createTrayList("E")
                 )
                 if (!emitter.isDisposed) {
                     emitter.onSuccess(traysByRow)
                 }
                 return
            }
             4 -> {
                 if (!emitter.isDisposed) {
                     // Kind 4: builds a new BleMachine on every subscription; nothing is reused
                     // between subscribers.
                     emitter.onSuccess(
                         BleMachine(
                             target as MachineEntity
                         )
                     )
                 }
                 return
            }
             5 -> {
                 // Kind 5: connect runs synchronously on the subscribing thread, and its Boolean
                 // alone decides between success and the error below. Kind 7 repeats this for
                 // OfflineMachine2.
                 val hooked = (target as OfflineMachine).transactor.connect()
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
                 val cloudMachine: CloudMachine = target as CloudMachine
                 // Kind 6: if CommandHub publishes nothing for three seconds, timeout raises an
                 // error that goes to SingleEmitterConsumer kind 4. Each event goes to
                 // MachineEventConsumer along with this machine and emitter.
                 val disposable: Disposable =
                     CommandHub.getInstance().bus.observable
                         .timeout(3L, TimeUnit.SECONDS).subscribe(
                             MachineEventConsumer(0, cloudMachine, emitter),
                             SingleEmitterConsumer(
                                 emitter,
                                 4
                             )
                         )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 // Connecting happens after the subscription is in place, so replies published
                 // during connect reach the consumer.
                 val hooked = cloudMachine.transactor.connect()
                 // A successful connect returns without emitting; the Single then ends through the
                 // command bus consumers or the three-second timeout.
                 if (emitter.isDisposed || hooked) {
                     return
                 }
                 emitter.onError(Exception("Transactor is not hooked"))
                 return
            }
             7 -> {
                 // Kind 7: same contract as kind 5 for an OfflineMachine2 target.
                 val hooked = (target as OfflineMachine2).transactor.connect()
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
                 // Kind 10: the fetch itself runs in a nested kind 12 instance, and
                 // EmployerResultConsumer modes 0 and 1 receive its success and error together
                 // with the payment method and this emitter. Kind 10 therefore emits only through
                 // those consumers.
                 val paymentMethod: EmployerMethod =
                     target as EmployerMethod
                 val repository: EmployerRepository = paymentMethod.employerRepository
                 val disposable: Disposable =
                     Single.create(MultiTaskHandler2(repository, 12)).subscribe(
                         EmployerResultConsumer(paymentMethod, emitter, 0),
                         EmployerResultConsumer(paymentMethod, emitter, 1)
                     )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 return
            }
             12 -> {
                 val employerRepository: EmployerRepository = target as EmployerRepository
                 // Kind 12: the access token is read at subscribe time, so each subscription uses
                 // the token stored at that moment.
                 val authorization: String =
                     "Bearer " + PreferenceStore.getInstance().getAccessToken()
                 val disposable: Disposable =
                     employerRepository.employerService.employerList("kwik24/v2/employer", authorization)
                         .subscribe(
                             SingleEmitterConsumer(emitter, 13),
                             SingleEmitterConsumer(emitter, 14)
                         )
                 Objects.requireNonNull(disposable)
                 emitter.setCancellable(CancelAction(disposable, 3))
                 return
            }
             13 -> {
                 // Kind 13: a leading +91 is stripped, so +91 followed by ten digits becomes just
                 // those ten digits; any other prefix is passed on unchanged.
                 var phoneNo: String = PreferenceStore.getInstance().getUser().user.phoneNo
                 if (phoneNo.substring(0, 3) == "+91") {
                     phoneNo = phoneNo.substring(3)
                 }
                 val user = SimplUser(
                     PreferenceStore.getInstance().getUser().user.email, phoneNo
                 )
                 // subscribe returns right after execute, and the Single completes only from one
                 // of the two listener callbacks.
                 Simpl.getInstance().isUserApproved(user)
                     .execute(object : SimplUserApprovalListenerV2 {
                         override fun onSuccess(isUserApproved: Boolean, buttonText: String?,
                                                showSimplIntroduction: Boolean) {
                             // Only the approval flag is emitted, paired with its payment type.
                             if (!emitter.isDisposed) {
                                 emitter.onSuccess(android.util.Pair(PaymentType.SIMPL, isUserApproved))
                             }
                         }

                         override fun onError(throwable: Throwable?) {
                             // Any Simpl error becomes a BalanceSyncException.
                             if (!emitter.isDisposed) {
                                 // The incoming throwable is not attached; only the payment type
                                 // travels with the error.
                                 emitter.onError(BalanceSyncException(PaymentType.SIMPL))
                             }
                         }
                     })
                 return
            }
             15 -> {
                 val iterator = PreferenceStore.getLocationStore().getAllLocations().iterator()
                 // Kind 15: target is the machine id being looked up.
                 val machineId = target as String
                 var location: Location? = null
                 // Finds the cached location that lists this machine under its own id.
                 search@ while (iterator.hasNext()) {
                     val candidate = iterator.next() as Location
                     val machineIterator: Iterator<MachineEntity> =
                         candidate.machines.iterator()
                     while (machineIterator.hasNext()) {
                         val next = machineIterator.next()
                         // The machine id comparison is case-sensitive, while the location id
                         // comparison ignores case. A machine whose location_id names another
                         // location is therefore skipped even when its id matches.
                         if (machineId == next.id && next.location_id.equals(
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
                         // blockingGet holds the subscribing thread until the fetch completes or
                         // fails.
                         location = LocationRepository().fetchMachineLocationDetails(machineId).blockingGet() as Location?
                         if (location != null) {
                             // A fetched location is appended to the cached list and saved, so the
                             // next lookup for this machine is answered by the loop above.
                             val allLocations = PreferenceStore.getLocationStore().getAllLocations()
                             allLocations.add(location)
                             PreferenceStore.getLocationStore()
                                 .saveAllLocations(allLocations)
                         }
                     } catch (e2: Exception) {
                         emitter.onError(e2)
                     }
                 }
                 if (!emitter.isDisposed) {
                     if (location == null) {
                         // A location still missing after both steps is reported as a bare
                         // Exception with no message.
                         emitter.onError(Exception())
                     } else {
                         emitter.onSuccess(location)
                     }
                 }
                 return
            }
             else -> {
                 val iterator: Iterator<MachineInfoList> =
                     (target as DiscoverProductCard).category.machineInfoList.iterator()
                 var count = 0
                 while (iterator.hasNext()) {
                     for (trayInfo: TrayInfoList in iterator.next().trayInfoList) {
                         count += trayInfo.quantity.toInt()
                     }
                 }
                 // Emits true only when the sum is zero. For quantities 2 and 0 the count is 2, so
                 // it emits false; a category with no machines or trays emits true.
                 emitter.onSuccess(java.lang.Boolean.valueOf(count == 0))
            }
        }
    }

    override fun onActivityResult(result: Any) {
        val activityResult: ActivityResult = result as ActivityResult
        // target must be a LinkPaymentActivity, or the cast throws.
        val activity: Activity = target as LinkPaymentActivity
        // Only an OK result that carries data closes the activity with OK; anything else leaves it
        // open.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data: Intent? = activityResult.data
            if (data != null) {
                data.getStringExtra("result_key")
                // The OK result is set with no Intent, so the caller gets only the result code.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    /**
     * Receives the device fingerprint and starts AmazonPayStatusOnSubscribe mode 1 on the payment
     * repository, scheduled by SingleSchedulerTransformer mode 1. Success and error go to
     * SimplEligibilityHandler modes 0 and 1 on the SimplLinkStep target.
     */
    override fun fingerprintData(fingerprint: String) {
        val viewModel = target as SimplLinkStep
        val repository: PaymentRepository = PaymentManager.getInstance().repository
        val disposable: Disposable = Single.create(AmazonPayStatusOnSubscribe(repository, fingerprint, 1))
            .compose(SingleSchedulerTransformer(1)).subscribe(
            SimplEligibilityHandler(viewModel, 0),
            SimplEligibilityHandler(viewModel, 1)
        )
        // The view model holds the subscription, so disposing its disposables cancels a check that
        // is still running.
        viewModel.disposables.add(disposable)
    }

    /**
     * Each swipe-to-refresh gesture asks the history presenter to reload orders.
     */
    override fun onRefresh() {
        (target as HistoryFragment).presenter.loadOrders()
    }

    /**
     * After a successful task, reads the detection key from remote config, runs the root checks,
     * stores the answer under isRooted and reports it. After a failed task or any exception, the
     * callback gets the last stored answer, or false if none was ever stored.
     */
    override fun onComplete(result: Task<Any?>) {
        val callback = target as ResultListener
        val isRooted: Boolean
        try {
            if (result.isSuccessful) {
                RootCheck.key = App.instance!!.remoteConfig!!.getString("root_detetction_key")
                // An empty key throws here and lands in the outer catch, so no checks run and the
                // stored value is reported.
                if (RootCheck.key.length == 0) {
                    throw Exception("No root detection key provided")
                }
                val filePaths = RootCheck.decodeList(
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
                        RootCheck.decode("E2679CD1FB9DD4277518CD606ABA879B")
                    try {
                        // Any first line of output from the command counts as rooted. If the
                        // command cannot run or prints nothing, the checks continue.
                        val inputStream: InputStream = Runtime.getRuntime().exec(command).inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val line = reader.readLine()
                        reader.close()
                        if (line != null) {
                            return@detection true
                        }
                    } catch (e: Exception) {
                    }
                    if (RootCheck.hasTestKeys() || RootCheck.hasSuperuserApk()) {
                        return@detection true
                    }
                    val packageNames = RootCheck.decodeList(
                        "6B587B24A16D35ECAF938D3E6983EA5FA8A694B7A67F1178D87173FE4956E6B7B3182746986CA911AB1B0B8AB2E4DCF5755A0C50C0A99AABDAC5A1F00BF683E744F1990CD7BE3497F8FF9672841737F6F9600C1731AA254E8A524A3E80543E5B5B7CBA995D03E021CE95F179055C06C578DE91136F5555D682432E7E2C302E539BE507972B4719AA91D4F1D08F8BD9A4"
                    )
                    val packageManager: PackageManager = App.instance!!.packageManager
                    for (packageName in packageNames) {
                        try {
                            // On API 33 and above the PackageInfoFlags overload is used. Both
                            // calls throw when the package is not installed, so reaching the
                            // return means the package exists.
                            if (Build.VERSION.SDK_INT >= 33) {
                                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                                return@detection true
                            }
                            packageManager.getPackageInfo(packageName, 0)
                            return@detection true
                        } catch (e: Exception) {
                        }
                    }
                    // Three more system checks on RootCheck; any one of them being true reports
                    // rooted.
                    if (RootCheck.isDebuggableSystem() || RootCheck.isInsecureSystem()
                        || RootCheck.hasWritableSystem()
                    ) {
                        return@detection true
                    }
                    val ports = intArrayOf(
                        Integer.parseInt(RootCheck.decode("4A32E19B09F8B5D951F6B70DBF31A5BE")),
                        Integer.parseInt(RootCheck.decode("57660439B9DC6FABAECC0D3CC97D6115"))
                    )
                    // A successful connection on either decoded port counts as rooted; failed
                    // connections are ignored and the next port is tried.
                    for (port in ports) {
                        try {
                            Socket(RootCheck.decode("9A045ADDE66EBDC57A9C94D973C45BCA"), port).close()
                            return@detection true
                        } catch (e: Exception) {
                        }
                    }
                    // Reached only when no check above matched.
                    false
                }
                // Stored so that later runs that fail or throw can still report this result.
                PreferenceStore.getInstance().putBoolean("isRooted", isRooted)
                callback.onResult(isRooted)
            } else {
                callback.onResult(PreferenceStore.getInstance().getBoolean("isRooted", false))
            }
        } catch (e2: Exception) {
            callback.onResult(PreferenceStore.getInstance().getBoolean("isRooted", false))
        }
    }

    override fun onOtpChanged(otp: String) {
        // Kind 17: the OTP screen enables verify once the code is complete.
        (target as LoginOtpFragment).updateVerifyButton(otp)
    }

    /**
     * Shows a new MachineFragment in the host activity; when activity is null nothing is shown.
     */
    override fun showMachineFragment() {
        val fragmentMachineScreen: NavigationFragment = target as FragmentMachineScreen
        val machineFragment = MachineFragment()
        val activity: BBInstantActivity? = fragmentMachineScreen.activity
        if (activity != null) {
            activity.showFragment(machineFragment)
        }
    }

    /**
     * Combines a tray map with promotions. It returns an Observable, and because fromCallable is
     * lazy, PromotionAttachCallable runs only when that Observable is subscribed.
     */
    override fun apply(o1: Any, o2: Any): Any {
        val map = o1 as HashMap<*, *>
        val promotions = o2 as Promotions
        val overridePricing: String? =
            PreferenceStore.getInstance().getAppSettings().overridePricing
        // A missing setting means the override applies. Otherwise parseBoolean decides without
        // regard to case, so TRUE gives true and yes gives false.
        val applyOverride =
            if (overridePricing != null) java.lang.Boolean.parseBoolean(overridePricing) else true
        return Observable.fromCallable(PromotionAttachCallable(promotions, applyOverride, map))
    }

}
