/*
 * Runs a product discovery screen for one machine taken from the launching intent. It loads
 * categories and promotions, shows the items of a chosen category in a three-column grid, and
 * connects to a machine chosen by scanning its QR code. Category data comes from the machine's
 * offline address over HTTPS when wifi can reach it, and from the cloud API otherwise. Results
 * reach observers through live data held in DiscoveryViewModel. Bus subscriptions are made in
 * onResume and disposed in onStop, which also disconnects the machine and resets the product card,
 * so each resume builds a new composite. Checkout failures are mapped to dedicated sheets or to a
 * generic error sheet.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.io.wifi.WifiUiAction;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.CloudMachine;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ResponseMapper;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.ObservableSchedulerTransformer;
import com.torsalix.bbinstant.core.io.events.EventHub;
import com.torsalix.bbinstant.core.io.socket.CommandHub;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.discoverability.adapters.CategoryAdapter;
import com.torsalix.bbinstant.ui.discoverability.adapters.DiscoveryItemMarker;
import com.torsalix.bbinstant.ui.discoverability.adapters.MachineAdapter;
import com.torsalix.bbinstant.ui.discoverability.adapters.MachineItemMarker;
import com.torsalix.bbinstant.ui.discoverability.adapters.SpacingItemDecoration;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel;
import com.torsalix.bbinstant.ui.discoverability.entity.MachineInfoList;
import com.torsalix.bbinstant.ui.discoverability.entity.TrayInfoList;
import com.torsalix.bbinstant.ui.discoverability.repository.CategoryPromotionsCombiner;
import com.torsalix.bbinstant.ui.discoverability.repository.CategoryResultConsumer;
import com.torsalix.bbinstant.ui.discoverability.repository.DiscoveryRepository;
import com.torsalix.bbinstant.ui.discoverability.repository.DiscoveryService;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.DMBRepository;
import com.torsalix.bbinstant.ui.machine.GifDialogFragment;
import com.torsalix.bbinstant.ui.machine.MinBalanceOfferSheet;
import com.torsalix.bbinstant.ui.payments.EmployerWalletBalanceExhausted;
import com.torsalix.bbinstant.ui.payments.LowBalanceAlertSheet;
import com.torsalix.bbinstant.ui.payments.UnSupportedPaymentLocation;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

public class DiscoverActivity extends BaseActivity implements MachineItemMarker, DiscoveryItemMarker {

    public static final int DEFAULT_INDEX = 0;

    public MachineEntity machine;
    public Tray tray;
    public RecyclerView categoryList;
    public RecyclerView gridList;
    public ViewGroup errorLayout;
    public ShimmerFrameLayout shimmerLayout;
    public CategoryModel category;
    /**
     * Raw map from a category name to its list of grid items. It is read by showCategory, and a
     * name with no entry gives the adapter a null list.
     */
    public Map categoryMap;
    public DiscoveryViewModel viewModel;
    public CompositeDisposable disposables;
    public CategoryAdapter gridAdapter;
    /**
     * Product card that owns the machine adapter and the connection state shown to the user. It
     * can be null, so each use outside the scan success path checks it first.
     */
    public DiscoverProductCard machineController;
    /**
     * Machine picked by the last QR scan. It is set to null when the scanned id matches no listed
     * machine.
     */
    public MachineInfoList selectedMachine;
    /**
     * The timer disposable lives outside the composite, so onStop does not cancel it and only
     * onDestroy or the next scheduleTimeout does.
     */
    public Disposable timerDisposable, eventDisposable, walletDisposable;
    public final String dialogTag = "gif-dialog";
    public Dialog dialog;
    /**
     * Kept so that onStop and checkout errors can dismiss it without knowing whether it is
     * showing.
     */
    public GifDialogFragment gifDialog;

    /**
     * Returns 1 when the selected payment method cannot pay at once. For ZETASODEXO it returns 0
     * only if the wallet was enabled and the balance is strictly above "min_balance_required",
     * else 2. Every other case returns 0.
     */
    public static int getPaymentMode() {
        PaymentManager paymentManager = PaymentManager.getInstance();
        // A method that cannot pay at once returns 1 before the payment type is looked at, so
        // ZETASODEXO never reaches the wallet check in that case.
        if (!paymentManager.getMethod(paymentManager.selectedType).isImmediate()) return 1;
        if (PaymentType.ZETASODEXO == paymentManager.selectedType) {
            // When "min_balance_required" was never stored, the default Integer.MIN_VALUE lets any
            // larger balance pass. In that case only the wallet flag decides between 0 and 2.
            if (PreferenceStore.getInstance().getBoolean("was_wallet_enabled")
                    && (int) ((PaymentBalance) ((PaymentMethod) paymentManager.getMethod(paymentManager.selectedType)).paymentState).balance
                    > PreferenceStore.getInstance().getPreferences().getInt("min_balance_required", Integer.MIN_VALUE))
                return 0;
            return 2;
        }
        return 0;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code of the QR scanner
        if (requestCode == 49374 && resultCode == RESULT_OK && data != null) {
            // parseActivityResult turns the scanner intent into its contents. Contents can be
            // null, for example when nothing was read.
            IntentResult zxingResult = IntentIntegrator.parseActivityResult(resultCode, data);
            String result = zxingResult.getContents();
            String validMachineId = null;

            if (result != null && result.contains("mid=")) {
                String[] resultSplit = result.split("mid=");
                if (resultSplit.length > 1)
                    validMachineId = resultSplit[1];
            }

            // With a null id, control falls through to the wrong-machine error below. With an id
            // but no product card, nothing is shown.
            if (validMachineId != null) {
                DiscoverProductCard productCard = machineController;
                if (productCard != null) {
                    MachineInfoList scannedMachine = null;
                    ArrayList list = productCard.adapter.machines;
                    if (list != null && list.size() > 0) {
                        for (Object mac : list) {
                            // Ids are matched ignoring case, and the first match wins.
                            if (((MachineInfoList) mac).getId().equalsIgnoreCase(validMachineId)) {
                                scannedMachine = (MachineInfoList) mac;
                                break;
                            }
                        }
                    }
                    // Overwritten even when no machine matched, which clears any earlier selection
                    // before the error is shown.
                    selectedMachine = scannedMachine;
                    if (selectedMachine != null) {
                        MachineEntity entity = null;
                        List userLocations = PreferenceStore.getLocationStore().getRecentLocations();
                        // Takes the first recent location as the current one, so at least one
                        // recent location must exist. The machine entity is looked up there by the
                        // same case-insensitive id. If it is not found, entity stays null and is
                        // still handed to the connection chain.
                        Location currentLocation = (Location) userLocations.get(0);
                        List<MachineEntity> machines = currentLocation.getMachines();
                        for (int i = 0; i < machines.size(); i++) {
                            if (machines.get(i).getId().equalsIgnoreCase(validMachineId)) {
                                entity = machines.get(i);
                                break;
                            }
                        }
                        List<TrayInfoList> trayList = selectedMachine.getTrayInfoList();
                        // Only the first tray with stock above zero becomes the current tray, with
                        // numeric fields stored as strings. If no tray has stock, the tray from an
                        // earlier scan is kept.
                        for (int i = 0; i < trayList.size(); i++) {
                            if (trayList.get(i).getQuantity() > 0) {

                                TrayInfoList trayInfo = trayList.get(i);
                                tray = new Tray();
                                tray.setName(trayInfo.getTrayName());
                                tray.setContainerId(String.valueOf(trayInfo.getContainerId()));
                                tray.setLockcode(trayInfo.getLockCode());
                                tray.setQuantity(String.valueOf(trayInfo.getQuantity()));
                                tray.setId(String.valueOf(trayInfo.getId()));
                                break;
                            }
                        }

                        DiscoverProductCard machineController = this.machineController;
                        MachineInfoList selectedMachine = this.selectedMachine;
                        MachineAdapter adapter = machineController.adapter;
                        ArrayList machines1 = adapter.machines;
                        // Removing the list from itself empties it. The card then holds only the
                        // scanned machine.
                        machines1.removeAll(machines1);
                        machines1.add(selectedMachine);
                        adapter.notifyDataSetChanged();
                        machineController.errorText.setVisibility(View.GONE);

                        // The card is switched to connecting before the connection is subscribed,
                        // so the user sees progress while the io work starts.
                        machineController.showConnecting(0);
                        machineController.applyState(DiscoverState.CONNECTING);

                        DiscoveryViewModel viewModel = this.viewModel;
                        // Cancels any connection still running from an earlier scan or reconnect,
                        // so only one connection result reaches the view model.
                        RxUtils.dispose(viewModel.connectDisposable);
                        // Creates the shared use case and its bus on first use. Later scans and
                        // reconnect share the same instance.
                        if (WifiConnectUseCase.instance == null) {
                            WifiConnectUseCase.instance = new WifiConnectUseCase();
                            WifiConnectUseCase.instance.rxBus = new RxBus();
                        }
                        WifiConnectUseCase useCase = WifiConnectUseCase.instance;
                        // falls back to connecting over wifi, then to the cloud machine
                        viewModel.connectDisposable = Single.create(new MachineStatusSubscriber(useCase, entity, 1))
                                .onErrorResumeNext(useCase.connectWifi(entity).flatMap(new DiscoverMapper(useCase, entity, 0)))
                                .onErrorReturnItem(new CloudMachine(entity))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DiscoveryCallback(viewModel, 0), new DiscoveryCallback(viewModel, 1));
                        return;
                    }
                    // Reached when the scanned id is valid but is not among the machines the card
                    // lists.
                    this.machineController.showWrongMachineError();
                    return;
                }

            }

            DiscoverProductCard machineController = this.machineController;
            if (machineController != null) {
                machineController.showWrongMachineError();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups that follow depend on this layout being set first.
        setContentView(R.layout.activity_dicover);

        categoryList = findViewById(R.id.rcl_discov_category);
        gridList = findViewById(R.id.rcl_discov_grid_item);

        ImageView closeView = findViewById(R.id.iv_discov_close);
        shimmerLayout = findViewById(R.id.shimmer);
        errorLayout = findViewById(R.id.error_discov_layout);
        closeView.setOnClickListener(new DiscoverClickListener(this, 0));
        // The machine to browse is passed as a serializable extra under "mac_entity".
        machine = (MachineEntity) getIntent().getSerializableExtra("mac_entity");
        disposables = new CompositeDisposable();
        // The view model is kept in the activity's store, so it and its live data survive a
        // configuration change.
        viewModel = new ViewModelProvider(getViewModelStore(),
                getDefaultViewModelProviderFactory()).get(DiscoveryViewModel.class);

        // Both the category and promotion URLs are built from the location id, so the screen
        // closes with a toast when the machine or its location id is missing.
        if (machine == null || machine.getLocation_id() == null) {
            Toast.makeText(App.instance, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        // Loading starts before dataLiveData is observed. loadCategories keeps the existing
        // dataLiveData unless it is null, so the observer binds to the live data that is then in
        // use.
        loadCategories();
        viewModel.dataLiveData.observe(this, new DiscoverDataObserver(this, 0));
    }

    public final void showCategory(String category) {
        Plower plower = Plower.getInstance();
        // Each category click is tracked as an analytics event before the grid is updated.
        CategorizedEvent event = new AuthScreenEvent(23, 23, 14, 0);
        // Locale.ROOT keeps the lowercasing the same on every device locale, giving
        // "browse_cateogryfilter_click".
        event.eventName = "BROWSE_CATEOGRYFILTER_CLICK".toLowerCase(Locale.ROOT);
        event.fillPayload();
        plower.track(event);
        List categoryItems = (List) categoryMap.get(category);
        CategoryAdapter adapter = gridAdapter;
        // After the first click the adapter is reused and only its items are swapped.
        if (adapter != null) {
            adapter.items = categoryItems;
            adapter.notifyDataSetChanged();
        } else {
            // The spacing decoration is added only when the adapter is first built, so repeated
            // clicks do not stack extra spacing.
            SpacingItemDecoration decoration = new SpacingItemDecoration();
            decoration.spacing = 10;
            gridList.addItemDecoration(decoration);
            adapter = new CategoryAdapter();
            adapter.disposables = new CompositeDisposable();
            adapter.items = categoryItems;
            adapter.context = this;
            App.instance.getString(R.string.rupee_symbol);
            gridAdapter = adapter;
            // Items are laid out three to a row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            gridList.setLayoutManager(layoutManager);
            gridList.setAdapter(gridAdapter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposes what onResume and loadMinBalance added, plus the pending timeout, which lives
        // outside the composite.
        disposables.dispose();
        RxUtils.dispose(timerDisposable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onStop disposes the previous composite, and a disposed composite would dispose anything
        // added to it at once. A new one is therefore built on each resume.
        disposables = new CompositeDisposable();
        eventDisposable = EventHub.getInstance().bus.observable
                .compose(new ObservableSchedulerTransformer())
                .subscribe(new WifiResultConsumer(8), new WifiResultConsumer(0));

        // Command bus events go to the activity's consumer with selector 2. Errors from either bus
        // go to the same WifiResultConsumer(0).
        walletDisposable = CommandHub.getInstance().bus.observable
                .compose(new ObservableSchedulerTransformer())
                .subscribe(new DiscoverEventConsumer(this, 2), new WifiResultConsumer(0));

        disposables.add(eventDisposable);
        disposables.add(walletDisposable);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Subscriptions are cut when the screen stops being visible.
        RxUtils.dispose(disposables);
        RxUtils.dispose(eventDisposable, walletDisposable, null);
        // The open machine transport is closed so no connection is held while the screen is away.
        MachineBase machine = viewModel.machine;
        if (machine != null) {
            machine.transactor.disconnect();
        }

        DiscoverProductCard machineController = this.machineController;
        if (machineController != null) {
            // Returns the card to scanning, so a resumed screen starts from a new scan.
            machineController.applyState(DiscoverState.SCAN);
        }
        DialogFragment gifDialog = this.gifDialog;
        if (gifDialog != null)
            gifDialog.dismissAllowingStateLoss();
    }

    public final void scheduleTimeout() {
        // Cancels any earlier timer, so only the latest 15 second countdown can fire.
        RxUtils.dispose(timerDisposable);

        timerDisposable = Completable.timer(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WifiUiAction(this, 2), new WifiResultConsumer(0));
    }

    public final void loadMinBalance(String machineId) {
        DMBRepository dmbRepository = new DMBRepository();
        // The fetch runs on io and its result is handled on the main thread by the activity's
        // consumer with selector 4. Adding it to the composite cancels it in onStop or onDestroy.
        Disposable disposable = dmbRepository.fetchMinBalanceOfferData(machineId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiscoverEventConsumer(this, 4), new WifiResultConsumer(9));

        disposables.add(disposable);
    }

    public final void dismissGifDialog() {
        DialogFragment dialog = gifDialog;
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
    }

    public final void loadCategories() {
        DiscoveryViewModel model = this.viewModel;
        MachineEntity entity = machine;
        // lazily creates the shared discovery repository
        if (DiscoveryRepository.instance == null) {
            DiscoveryRepository instance = new DiscoveryRepository();
            instance.categoryMap = new HashMap<>();
            instance.disposables = new CompositeDisposable();
            DiscoveryRepository.instance = instance;
        }
        DiscoveryRepository repository = DiscoveryRepository.instance;
        // The branch decides the data source. If wifi can reach the machine, requests go to its
        // offline IP address over HTTPS. Otherwise they go to the cloud Retrofit client and the v3
        // category path.
        boolean isWifiReachable = MachineBase.isWifiReachable(entity);
        if (isWifiReachable) {
            MutableLiveData liveData = new MutableLiveData<>();
            CloudClient client = CloudClient.getInstance();
            String offlineIpAddress = entity.getOfflineIpAddress();
            entity.getOfflinePort();
            DiscoveryService service = CloudClient.createHttpsRetrofit(offlineIpAddress).create(DiscoveryService.class);
            // Any earlier category request still in flight is cancelled, so only the newest result
            // is posted.
            RxUtils.dispose(repository.categoryRequest);
            String categoryUrl = "kwik24/v2/location/" + entity.getLocation_id() + "/products/category";
            String promotionsUrl = "kwik24/v2/promotions/" + entity.getLocation_id();
            String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
            // Each request maps its own error to a value, so a failed promotions call does not
            // fail the zip, and the combiner still gets both inputs.
            repository.categoryRequest = Single.zip(service.getCategory(categoryUrl, authorization)
                            .onErrorReturn(new ResponseMapper(1)),
                    service.getPromotions(promotionsUrl, authorization)
                            .onErrorReturn(new ResponseMapper(2)),
                    new CategoryPromotionsCombiner(repository, 0)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoryResultConsumer(repository, liveData, 1));
            // Each call creates a new live data and stores it on the model. The observer at the
            // end of this method binds to that new instance.
            model.categoriesLiveData = liveData;
        } else {
            MutableLiveData liveData = new MutableLiveData<>();
            DiscoveryService service = CloudClient.getInstance().retrofit.create(DiscoveryService.class);
            RxUtils.dispose(repository.categoryRequest);
            String categoryUrl = "kwik24/v3/location/" + entity.getLocation_id() + "/products/category";
            String promotionsUrl = "kwik24/v2/promotions/" + entity.getLocation_id();
            String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
            repository.categoryRequest = Single.zip(service.getCategory(categoryUrl, authorization)
                            .onErrorReturn(new ResponseMapper(1)),
                    service.getPromotions(promotionsUrl, authorization)
                            .onErrorReturn(new ResponseMapper(3)),
                    new CategoryPromotionsCombiner(repository, 1)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoryResultConsumer(repository, liveData, 2));
            model.categoriesLiveData = liveData;
        }

        // An existing dataLiveData is kept, so observers already attached to it stay valid.
        if (model.dataLiveData == null)
            model.dataLiveData = new MutableLiveData<>();
        // Gives the view model a new composite for this load.
        model.disposables = new CompositeDisposable();

        // The shimmer placeholder shows and any earlier error view is hidden until the category
        // observer reacts.
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        viewModel.categoriesLiveData.observe(this, new DiscoverDataObserver(this, 1));
    }

    public final void handleCheckoutError(CheckoutException checkException) {
        // The progress dialog is closed first, so no spinner remains on any exit path, including
        // the ones that return without UI.
        dismissGifDialog();
        if (checkException instanceof CheckoutException.PaymentNotInitialized) {
            // A payment-details failure gets its own sheet with only a retry button. The cancel
            // button is made invisible, so it still takes its space in the layout.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_checkout_error, null);
            Button cancel = view.findViewById(R.id.btn_cancel);
            Button positive = view.findViewById(R.id.btn_positive);
            TextView title = view.findViewById(R.id.text_title);
            TextView description = view.findViewById(R.id.text_description);
            title.setText("Payment Sync Failed");
            description.setText("Unable to fetch payment details, please retry.");
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);
            cancel.setVisibility(View.INVISIBLE);
            positive.setText("Retry");
            positive.setOnClickListener(new SheetDismissListener(dialog, 0));
            dialog.show();
        } else if (checkException instanceof CheckoutException.TransactionCancelled) {
            // A cancelled transaction, and the types that also return without UI below, leave only
            // the progress dialog closed.
            return;
        } else if (checkException instanceof CheckoutException.LowBalance) {
            // Any low-balance sheet already shown under this tag is removed first, so repeated
            // errors never stack two sheets.
            DialogFragment alertSheet = (DialogFragment) getSupportFragmentManager().findFragmentByTag("lowBalanceAlert");
            if (alertSheet != null)
                alertSheet.dismissAllowingStateLoss();
            dismissGifDialog();
            new LowBalanceAlertSheet().show(getSupportFragmentManager(), "lowBalanceAlert");
        } else if (checkException instanceof CheckoutException.UnRegisteredType) {
            return;
        } else if (checkException instanceof CheckoutException.Authentication) {
            return;
        } else if (checkException instanceof CheckoutException.DisabledWallet) {
            return;
        } else if (checkException instanceof CheckoutException.UnknownPaymentType) {
            // An unknown payment type, like any type not listed here, ends in the generic error
            // sheet.
            showErrorDialog();
        } else if (checkException instanceof CheckoutException.UnSupportedPaymentType) {
            return;
        } else if (checkException instanceof CheckoutException.NotAnEmployerLocation) {
            // The remaining two types each open their own fragment under a fixed tag.
            new UnSupportedPaymentLocation().show(getSupportFragmentManager(), "onUnsupportedLocation");

        } else if (checkException instanceof CheckoutException.EmployerWalletBalanceExhausted) {
            new EmployerWalletBalanceExhausted().show(getSupportFragmentManager(), "EmployerWalletBalanceExhausted");

        } else
            showErrorDialog();
    }

    public final void showErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_checkout_error, null);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button positive = view.findViewById(R.id.btn_positive);
        TextView title = view.findViewById(R.id.text_title);
        TextView description = view.findViewById(R.id.text_description);
        title.setText("Something went wrong");
        description.setText("Something went wrong, please try again.");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        // INVISIBLE rather than GONE keeps the layout's button spacing while leaving OK as the
        // only action.
        cancel.setVisibility(View.INVISIBLE);
        positive.setText("OK");
        // Selector 1 gives the OK button its own dismiss behaviour, apart from the retry sheet's
        // selector 0.
        positive.setOnClickListener(new SheetDismissListener(dialog, 1));
        dialog.show();
    }

    public final void showMinBalanceOffer(Bundle bundle, LinearLayout layout) {
        // A shared sheet instance is used. The isAdded check stops the same fragment from being
        // shown twice.
        MinBalanceOfferSheet instance = MinBalanceOfferSheet.getInstance();
        if (!instance.isAdded() && getFragmentManager() != null) {
            instance.setArguments(bundle);
            instance.show(getSupportFragmentManager(), "NA");
            // The offer banner is hidden only when the sheet was actually shown.
            layout.setVisibility(View.GONE);
        }
    }
}
