package com.torsalix.bbinstant.ui.machine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.bluetooth.BleCommandHub;
import com.torsalix.bbinstant.core.io.events.ConnectionState;
import com.torsalix.bbinstant.core.io.events.EventHub;
import com.torsalix.bbinstant.core.io.socket.CommandHub;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.io.wifi.WifiScanState;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.DMBRepository;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;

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

/**
 * Presenter of the machine screen. It keeps the chosen location, machine and machine session,
 * finds a way to reach the selected machine, loads its trays, opens the machine socket and runs a
 * purchase from payment to pickup. Its steps report to MachineEventHandler, whose codes are noted
 * where each step subscribes.
 */
public class MachinePresenter {

    public MachineHost view;
    public CompositeDisposable disposables;
    public OrderIdProvider orderIdProvider;

    public Location location;
    public MachineEntity selectedMachine;
    public MachineBase currentSession;
    public Tray selectedTray;
    /**
     * Trays of the current session keyed by tray group letter, as last shown.
     */
    public HashMap<String, List<Tray>> trayMap;
    /**
     * Set from the Wi-Fi scan: true when the location's machines were seen nearby. Failed loads
     * are fetched again only while it is set.
     */
    public boolean fetchOnResume;
    public boolean paymentInProgress;

    // Connection prediction (handler 2) and its progress messages
    public Disposable productsSubscription;
    public Disposable statusSubscription;
    // Socket connection states (handler 16), socket session commands (17) and Bluetooth vend
    // commands (18)
    public Disposable statusDisposable;
    public Disposable sessionDisposable;
    public Disposable checkoutDisposable;
    // Wi-Fi scan for the location, trays and promotions of the session, activation offers (11)
    public Disposable locationDisposable;
    public Disposable inventoryDisposable;
    public Disposable offerDisposable;

    /**
     * Shows the most recent location, with the machine named by the "machineId" argument (set
     * after a QR scan) or else its first machine. Without any recent location the error layout is
     * shown and the location search opens.
     */
    public void restoreState(Bundle arguments) {
        List<Location> recentLocations = PreferenceStore.getLocationStore().getRecentLocations();
        if (recentLocations == null || recentLocations.isEmpty()) {
            ((MachineFragment) view).setShimmerState(3);
            view.startActivityForResult(new Intent(view.getContext(), LocationSearchActivity.class), 123);
            return;
        }
        String machineId = arguments != null ? arguments.getString("machineId") : null;
        selectLocation(recentLocations.get(0), machineId);
    }

    public void selectLocation(Location location) {
        selectLocation(location, null);
    }

    /**
     * Makes the location current and most recent, builds its machine tabs and selects the machine
     * with the given id, or the first machine that belongs to the location.
     */
    private void selectLocation(Location location, String machineId) {
        this.location = location;
        PreferenceStore.getLocationStore().pushRecentLocation(location);
        MachineFragment fragment = (MachineFragment) view;

        // Tab positions count only the machines that belong to the location, as populateLocationTabs does.
        MachineEntity machine = null;
        int position = 0;
        int index = -1;
        for (MachineEntity entity : location.getMachines()) {
            if (!location.getId().equalsIgnoreCase(entity.getLocation_id())) continue;
            index++;
            if (machine == null || (machineId != null && machineId.equals(entity.getId()))) {
                machine = entity;
                position = index;
            }
        }
        if (machine == null) {
            fragment.setShimmerState(3);
            return;
        }
        fragment.populateLocationTabs(location, position);
        selectMachine(machine);

        // Employer wallet hint (handlers 1 and 5) and activation offers (handler 11)
        disposables.add(PaymentManager.getInstance().fetchBalanceDetails(location.getId())
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new MachineEventHandler(this, 1), new WifiResultConsumer(0)));
        RxUtils.dispose(offerDisposable);
        offerDisposable = OfferManager.getInstance().fetchOffers()
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new MachineEventHandler(this, 11), new WifiResultConsumer(0));
    }

    /**
     * Starts over with the given machine: buying is disabled, the shimmer shows and the machine is
     * looked for again.
     */
    public void selectMachine(MachineEntity machine) {
        selectedMachine = machine;
        paymentInProgress = false;
        // The subscriptions are disposed when the screen leaves for discovery or detaches; a new
        // selection starts with a fresh container.
        if (disposables == null || disposables.isDisposed()) disposables = new CompositeDisposable();
        MachineFragment fragment = (MachineFragment) view;
        fragment.toggleRusksState(false);
        fragment.setShimmerState(1);
        fetchProducts();
    }

    /**
     * Scans Wi-Fi for the location's machines. The result (nearby or not) goes to handler 2,
     * which picks the connection path and loads the trays.
     */
    public void fetchProducts() {
        if (location == null || selectedMachine == null) return;
        RxUtils.dispose(locationDisposable);
        locationDisposable = Single.create(new MultiTaskHandler(0, WifiScanState.getInstance(), location))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MachineEventHandler(this, 2), new MachineEventHandler(this, 3));
    }

    /**
     * Trays are looked for again once Bluetooth is allowed and switched on.
     */
    public void refreshTrays() {
        fetchProducts();
    }

    public void retry() {
        if (location == null || selectedMachine == null) {
            restoreState(null);
            return;
        }
        selectMachine(selectedMachine);
    }

    public void onResume() {
        paymentInProgress = false;
        if (fetchOnResume) fetchProducts();
    }

    /**
     * The session found for the selected machine becomes current. Its trays and promotions are
     * loaded together and priced by MultiTaskHandler2.apply; handler 0 then shows them.
     */
    public void handleOrderState(MachineBase machine) {
        currentSession = machine;
        PlowUtils.Debug.log("fetching products");
        RxUtils.dispose(inventoryDisposable);
        inventoryDisposable = Single.zip(machine.pair(), machine.connect(), new MultiTaskHandler2(machine, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MachineEventHandler(this, 0), throwable -> showLoadError());
    }

    private void showLoadError() {
        MachineFragment fragment = (MachineFragment) view;
        if (fragment.getActivity() == null) return;
        PlowUtils.Debug.log("fetching products failed");
        fragment.setShimmerState(3);
        fragment.onMachineStatusChanged(2);
    }

    public static void onPredictionError(MachinePresenter presenter, Throwable throwable) {
        PlowUtils.Debug.log("prediction failed " + throwable.getMessage());
        presenter.showLoadError();
    }

    /**
     * Socket connection states go to handler 16, socket commands to 17 and Bluetooth commands to
     * 18. Earlier subscriptions are dropped first, so each event is handled once.
     */
    public void subscribeToEvents() {
        RxUtils.dispose(statusDisposable, sessionDisposable, checkoutDisposable);
        statusDisposable = EventHub.getInstance().bus.observable
                .ofType(ConnectionState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MachineEventHandler(this, 16), new WifiResultConsumer(0));
        sessionDisposable = CommandHub.getInstance().bus.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MachineEventHandler(this, 17), new WifiResultConsumer(0));
        checkoutDisposable = BleCommandHub.getInstance().bus.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MachineEventHandler(this, 18), new WifiResultConsumer(0));
    }

    /**
     * Pays for the tray; CheckoutResultCallback then vends it. A machine reached over its own
     * network vends without paying, up to the offline transaction limit from the app settings.
     */
    public void startPayment(Tray tray) {
        selectedTray = tray;
        MachineFragment fragment = (MachineFragment) view;
        // The machine takes "All", bbinstant credit or the selected payment type
        String paymentType = currentSession.entity.getPayment_type();
        PaymentType selectedType = PaymentManager.getInstance().selectedType;
        if (paymentType != null && !paymentType.equals("All")
                && !paymentType.equals(PaymentType.KWIK24CREDIT.getKey())
                && (selectedType == null || !paymentType.equals(selectedType.getKey()))) {
            fragment.handleCheckoutError(new CheckoutException.UnSupportedPaymentType());
            return;
        }
        if (Transactor.isOffline(currentSession.transactor.mode)) {
            int offlineCount = PreferenceStore.getInstance().getPreferences()
                    .getInt("offline_transaction_count", 0);
            if (offlineCount >= Integer.parseInt(PreferenceStore.getInstance().getAppSettings().getOfflinetxnlimit())) {
                Toast.makeText(fragment.requireContext(), R.string.offline_tras_limit, Toast.LENGTH_LONG).show();
                return;
            }
            PreferenceStore.getInstance().putInt(offlineCount + 1, "offline_transaction_count");
            fragment.showGifDialog();
            disposables.add(currentSession.sendTray(tray).timeout(10L, TimeUnit.SECONDS)
                    .compose(new SingleSchedulerTransformer(1))
                    .subscribe(new MachineEventHandler(this, 19), new MachineEventHandler(this, 20)));
            paymentInProgress = true;
            return;
        }
        // The promotion amount is charged when promotions override the price, as the tray shows it.
        // A whole tray of a Bluetooth machine has no product: what is taken decides the charge.
        String price = tray.getProduct() != null ? tray.getProduct().getPrice() : null;
        if (tray.getPromotionEntity() != null && !tray.getPromotionEntity().isEmpty()
                && Boolean.parseBoolean(PreferenceStore.getInstance().getAppSettings().getOverridePricing())) {
            price = tray.getPromotionEntity().get(0).getPromotionAmount();
        }
        PaymentManager.getInstance().pay(StringUtils.parseAmount(price), new CheckoutResultCallback(this, tray));
    }

    /**
     * Shows the minimum balance guide for the current location (MachineEventConsumer 5).
     */
    public void checkMinBalance(FragmentManager fragmentManager) {
        if (location == null || fragmentManager == null) return;
        disposables.add(new DMBRepository().fetchMinBalanceOfferData(location.getId())
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new MachineEventConsumer(5, this, fragmentManager), new WifiResultConsumer(0)));
    }

    /**
     * Fetches the minimum balance offer after a pickup; DmbCheckConsumer then shows the pickup
     * result whether the fetch succeeds or not.
     */
    public void fetchMinBalance(String locationId, InvoiceCommand invoice, boolean force) {
        disposables.add(new DMBRepository().fetchMinBalanceOfferData(locationId)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new DmbCheckConsumer(this, invoice, force, 0),
                        new DmbCheckConsumer(this, invoice, force, 1)));
    }

    public boolean hasCheckoutItems(InvoiceCommand invoice) {
        return invoice != null && invoice.items != null && !invoice.items.isEmpty();
    }

    /**
     * Builds the picked products from the invoice (tray name to count) and opens the thank-you
     * screen with their total and quantity.
     */
    public void submitCart(InvoiceCommand invoice, boolean showOffer, MinBalanceOfferData offerData) {
        ArrayList<Product> products = new ArrayList<>();
        int total = 0;
        int quantity = 0;
        boolean promoApplicable = false;
        if (hasCheckoutItems(invoice) && trayMap != null) {
            for (Object item : invoice.items.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Tray tray = findTray(String.valueOf(entry.getKey()));
                if (tray == null || tray.getProduct() == null) continue;
                int count = ((Number) entry.getValue()).intValue();
                Product product = tray.getProduct();
                product.setCheckoutQty(String.valueOf(count));
                products.add(product);
                total += StringUtils.parseAmount(product.getPrice()) * count;
                quantity += count;
                if (tray.getPromotionEntity() != null && !tray.getPromotionEntity().isEmpty()) {
                    promoApplicable = true;
                }
            }
        }
        ((MachineFragment) view).navigateToThankYou(products, String.valueOf(total), String.valueOf(quantity),
                hasCheckoutItems(invoice), orderIdProvider, showOffer, offerData, promoApplicable);
    }

    private Tray findTray(String trayName) {
        for (List<Tray> trays : trayMap.values()) {
            if (trays == null) continue;
            for (Tray tray : trays) {
                if (tray != null && trayName.equalsIgnoreCase(tray.getName())) return tray;
            }
        }
        return null;
    }

    /**
     * Shown when the door closes on a machine reached over its own network: the purchase is kept
     * on the machine and settled once the phone is back online.
     */
    public Dialog buildPurchaseDialog() {
        MachineFragment fragment = (MachineFragment) view;
        return new AlertDialog.Builder(fragment.requireActivity(), R.style.DialogTheme)
                .setTitle(R.string.offline_purchase_title)
                .setMessage(R.string.offline_purchase_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
