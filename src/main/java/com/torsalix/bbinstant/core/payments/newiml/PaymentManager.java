/*
 * Keeps one payment handler per PaymentType, tracks which type is selected, and turns balance
 * responses into the handlers' state. The constructor registers a handler for every type with an
 * unset PaymentBalance and wires each one's repository. pay then forwards to whichever handler
 * selectedType names. fetchBalance and fetchBalanceDetails build balance request URLs with the
 * stored access token and fingerprint. applyEntity writes a parsed PaymentEntity into the
 * handlers, the selection and the preference store. Callers share the instance from getInstance,
 * so selectedType and each handler's state are shared by all of them.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.io.events.EventHub;
import com.torsalix.bbinstant.core.io.events.WalletEvent;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.impl.MachineResultMapper;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository;
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;
import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;
import com.torsalix.bbinstant.core.payments.repository.SimplRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.Outcome;
import com.torsalix.bbinstant.ui.discoverability.DiscoverMapper;

import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class PaymentManager {

    /**
     * Filled by getInstance on its first call, which then returns the same object on later calls.
     */
    public static PaymentManager instance;

    public static PaymentManager getInstance() {
        // Construction runs the full registration below, including the Simpl fingerprint setup, so
        // the first call must come after App.instance and the stored user exist.
        if (instance == null) {
            instance = new PaymentManager();
        }

        return instance;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Structure
    // -------------------------------------------------------------------------------------------------------------- //

    public final LinkedHashMap<PaymentType, PaymentHandler> methodsByType = new LinkedHashMap<>();

    // -------------------------------------------------------------------------------------------------------------- //
    // Components
    // -------------------------------------------------------------------------------------------------------------- //

    public final PaymentRepository repository = new PaymentRepository();

    // -------------------------------------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------------------- //
    // State
    // -------------------------------------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------------------- //

    public double amountEwDue;

    // -------------------------------------------------------------------------------------------------------------- //
    // Selection
    // -------------------------------------------------------------------------------------------------------------- //

    public PaymentType selectedType;

    // -------------------------------------------------------------------------------------------------------------- //
    // Initialisation
    // -------------------------------------------------------------------------------------------------------------- //

    public PaymentManager() {
        // Walks the enum in declaration order, so the LinkedHashMap iterates handlers in that
        // order. For a handler that keeps PaymentMethod.pay, an unset state fails with
        // PaymentNotInitialized until applyEntity supplies real numbers; EMPLOYER is the
        // exception, because its location check comes first.
        for (PaymentType type: PaymentType.values()) {
            PaymentMethod method;
            switch (type) {
                case PAYTM: {
                    PaytmMethod castedMethod = new PaytmMethod(PaymentBalance.unset(type));
                    // Repositories are plain fields, so they are assigned right after
                    // construction. The LazyPay and Simpl fetchBalance requests read them only
                    // when subscribed.
                    castedMethod.paytmRepository = new PaytmRepository();
                    method = castedMethod;
                    break;
                }
                case AMAZONPAY:
                    method = new AmazonPayMethod(PaymentBalance.unset(type));
                    break;
                case KWIK24CREDIT: {
                    Kwik24Method castedMethod = new Kwik24Method(PaymentBalance.unset(type));
                    castedMethod.kwik24Repository = new Kwik24Repository();
                    method = castedMethod;
                    break;
                }
                case LAZYPAY: {
                    LazyPayMethod castedMethod = new LazyPayMethod(PaymentBalance.unset(type));
                    castedMethod.lazyPayRepository = new LazyPayRepository();
                    method = castedMethod;
                    break;
                }
                case ZETA:
                    method = new NonCancellableCheckout(PaymentBalance.unset(type));
                    break;
                case SIMPL: {
                    SimplMethod castedMethod = new SimplMethod(PaymentBalance.unset(type));
                    castedMethod.simplRepository = new SimplRepository();
                    // Fingerprint generation starts as a side effect of building the manager, and
                    // it reads the stored user's phone number and email.
                    SimplMethod.initFingerprint(App.instance.getApplicationContext());
                    method = castedMethod;
                    break;
                }
                case ZETASODEXO: {
                    CheckoutPayment castedMethod = new CheckoutPayment(PaymentBalance.unset(type));
                    // The session handler is given a reference back to this payment object.
                    castedMethod.walletSession = new MultiTaskHandler2(castedMethod, 11);
                    method = castedMethod;
                    break;
                }
                case EMPLOYER: {
                    EmployerMethod castedMethod = new EmployerMethod(PaymentBalance.unset(type));
                    castedMethod.employerRepository = new EmployerRepository();
                    method = castedMethod;
                    break;
                }
                // requireNonNull below throws NullPointerException for any enum constant without a
                // case here, so a new PaymentType needs its own branch.
                default:
                    method = null;
                    break;
            }

            // Register
            Objects.requireNonNull(method);
            methodsByType.put(type, method);
        }

        // Selection
        selectedType = PaymentType.KWIK24CREDIT;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------------------- //
    // Tools
    // -------------------------------------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------------------- //

    // -------------------------------------------------------------------------------------------------------------- //
    // Payment interface
    // -------------------------------------------------------------------------------------------------------------- //

    public final void pay(double amount, final CheckoutCallback resultConsumer) {
        // The constructor registers every constant, so the failure branch covers a selectedType
        // with no handler, such as null.
        if (methodsByType.containsKey(selectedType)) {
            // For the handlers shown, the answer comes synchronously from cached state, with
            // Kwik24 adding its wallet check first.
            methodsByType.get(selectedType).pay(amount, resultConsumer);
        } else {
            resultConsumer.onFailure(new CheckoutException.UnknownPaymentType());
        }
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Fetch API
    // -------------------------------------------------------------------------------------------------------------- //

    public final Single fetchBalance(final PaymentType paymentType) {
        // The first recent location is used only when both the full and recent location lists
        // exist and the recent list is non-empty; otherwise the request carries no location.
        Location location;
        if (PreferenceStore.getLocationStore().getAllLocations() != null
                && PreferenceStore.getLocationStore().getRecentLocations() != null
                && !PreferenceStore.getLocationStore().getRecentLocations().isEmpty()) {
            location = PreferenceStore.getLocationStore().getRecentLocations().get(0);
        } else {
            location = null;
        }
        // Example: PAYTM with recent location id 7 gives
        // kwik24/v3/payment/balance?paymenttype=paytm&lid=7; without a location the lid parameter
        // is left out.
        String locationQuery = location != null ? "&lid=" + location.getId() : "";
        String url = "kwik24/v3/payment/balance?paymenttype=" + paymentType.getKey() + locationQuery;
        // Token and fingerprint are read on each call, so a new login or a newly stored
        // fingerprint is picked up by the next request.
        String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        String fingerprint = PreferenceStore.getInstance().getString("SIMPL_FINGER_PRINT");
        // DiscoverMapper receives this manager and the requested type along with the response.
        return repository.paymentService.syncBalanceType(url, token, fingerprint).map(new DiscoverMapper(this, paymentType, 2));
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Query
    // -------------------------------------------------------------------------------------------------------------- //

    public final PaymentHandler getMethod(final PaymentType paymentType) {
        // Returns null for an unregistered type. Callers here cast the result to PaymentMethod or
        // a subclass, which holds because the constructor stores only PaymentMethod instances.
        return methodsByType.get(paymentType);
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Sync API
    // -------------------------------------------------------------------------------------------------------------- //

    public final Single fetchBalanceDetails(final String locationId) {
        // Unlike fetchBalance, the URL names only the location and no payment type.
        String url = "kwik24/v3/payment/balance?lid=" + locationId;

        // Track the attempt
        Plower plower = Plower.getInstance();
        // The attempt event is tracked as soon as this method runs, whether or not anyone
        // subscribes; the success and failure events fire only on subscription.
        GenericEvent event = new GenericEvent(0);
        event.eventName = "api_check_balance";
        // This api_url includes the lid query, lowercased, while PlowerEventConsumer logs the bare
        // path.
        event.data.put("api_url", url.toLowerCase());
        event.data.put("status", Outcome.ATTEMPT);
        event.data.put("location_id", locationId);
        event.fillPayload();
        plower.track(event);

        String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        String fingerprint = PreferenceStore.getInstance().getString("SIMPL_FINGER_PRINT");
        // The mapper runs first, so doOnSuccess sees the mapped value, and an exception thrown by
        // the mapper reaches doOnError as a failure. PlowerEventConsumer casts that value to
        // PaymentEntity, so the mapper must emit one.
        return repository.paymentService.syncBalanceDetails(url, token, fingerprint)
                .map(new MachineResultMapper(this, 4))
                .doOnSuccess(new PlowerEventConsumer(locationId, 0))
                .doOnError(new PlowerEventConsumer(locationId, 1));
    }

    // -------------------------------------------------------------------------------------------------------------- //
    public final void refreshBalance(final String locationId) {
        // The emitted value is dropped and the Disposable is not kept, so this request cannot be
        // cancelled from here. Threading comes from SingleSchedulerTransformer.
        fetchBalanceDetails(locationId)
                .compose(new SingleSchedulerTransformer(0))
                .subscribe();
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Filling
    // -------------------------------------------------------------------------------------------------------------- //

    public final void applyEntity(final PaymentEntity entity) {
        // An empty entity leaves every handler, the selection and the stored preferences
        // unchanged.
        if (entity.isEmpty()) return;

        List<PaymentEntity.BalanceDetails> detailsArray = entity.getBalanceDetails();
        // With exactly one balance entry the server default is ignored and the current selection
        // stays; two entries with default paytm switch the selection to PAYTM.
        boolean isSingle = detailsArray != null && detailsArray.size() == 1;

        // Set default payment type
        PaymentType defaultPaymentType = PaymentType.fromKey(entity.getDefaultPayment());
        // fromKey switches on the default key, so it must not be null; an unknown key gives null
        // and keeps the current selection.
        if (!isSingle && defaultPaymentType != null) {
            selectedType = defaultPaymentType;
        }

        // State
        this.amountEwDue = entity.getAmountEwDue();

        // Kwik24
        Kwik24Method kwik24Method = (Kwik24Method) getMethod(PaymentType.KWIK24CREDIT);

        // These fields feed Kwik24Method.pay, which fails with DisabledWallet while walletEnabled
        // is false, before any balance check.
        kwik24Method.walletEnabled = entity.isWalletEnable();
        kwik24Method.amountDue = entity.getAmountDue();
        kwik24Method.rechargeInProgress = entity.isRechargeInProgress();

        // Each entry with a known key replaces its handler's whole state, and entries with unknown
        // keys are skipped. Types absent from the response keep their previous state.
        for (PaymentEntity.BalanceDetails details : detailsArray) {
            PaymentType type = PaymentType.fromKey(details.getType());
            if (type == null) continue;

            ((PaymentMethod) getMethod(type)).paymentState = new PaymentBalance(
                    PaymentType.fromKey(details.getType()),
                    details.getBalance(),
                    details.getMinbalance(),
                    details.isMinBalanceAvailable(),
                    details.isAuthenticated(),
                    details.isRegistered(),
                    details.isEcr(),
                    details.isLocationEligible()
            );
            // Overwritten on each pass, so the stored value is the last entry's min balance
            // truncated to int; for example, 49.9 becomes 49.
            PreferenceStore.getInstance().putInt((int) details.getMinbalance(), "min_balance_required");
        }

        // The Kwik24 balance always comes from getKwik24CreditAvailable, replacing any balance a
        // kwik24credit entry set in the loop, while its other fields are kept.
        PaymentBalance kwik24State = (PaymentBalance) kwik24Method.paymentState;
        kwik24Method.paymentState = new PaymentBalance(kwik24State.paymentType, entity.getKwik24CreditAvailable(),
                kwik24State.minBalance, kwik24State.minBalanceAvailable, kwik24State.authenticated,
                kwik24State.registered, kwik24State.ecr, kwik24State.locationEligible);

        // If the state is still unset, use the largest min balance of all the details
        if (((PaymentBalance) kwik24Method.paymentState).isUnset()) {
            // The state is still unset here when no kwik24credit entry replaced the MAX_VALUE
            // minBalance. Starting at 0 means negative values never win, and the range check keeps
            // the state unset when every entry is 0 or less. Example: entries with 50 and 120 give
            // 120, which becomes minBalance.
            double fetchedValue = 0;
            for (PaymentEntity.BalanceDetails details : detailsArray) {
                fetchedValue = Math.max(fetchedValue, details.getMinbalance());
            }
            if (!(fetchedValue <= 0 || fetchedValue >= Integer.MAX_VALUE)) {
                PaymentBalance state = (PaymentBalance) kwik24Method.paymentState;
                kwik24Method.paymentState = new PaymentBalance(PaymentType.KWIK24CREDIT, state.balance,
                        fetchedValue, state.minBalanceAvailable, state.authenticated, state.registered,
                        state.ecr, state.locationEligible);
            }
        }

        // This state's paymentType is KWIK24CREDIT, so the test asks whether Kwik24 is selected
        // while its wallet is off.
        if (!kwik24Method.walletEnabled && selectedType == ((PaymentBalance) kwik24Method.paymentState).paymentType) {
            // WalletSubscriber with index 0 sends the enable request with flag true. It is
            // subscribed at once, the Disposable is dropped, and the two WifiResultConsumers take
            // the success and the error.
            Single.create(new WalletSubscriber(kwik24Method, true, 0))
                    .subscribe(new WifiResultConsumer(5),
                            new WifiResultConsumer(0));
        }

        // This min-balance flag and the WalletEvent below come from the selected handler, which
        // need not be Kwik24.
        PreferenceStore.getInstance().putBoolean("was_min_balance_available",
                ((PaymentBalance) ((PaymentMethod) getMethod(selectedType)).paymentState).minBalanceAvailable);
        // The key written here is what fromKey turns back into a PaymentType.
        PreferenceStore.getInstance().putString("last_default_payment", selectedType.getKey());
        PreferenceStore.getInstance().putBoolean("was_wallet_enabled", kwik24Method.walletEnabled);
        // Stored as int, so a fractional balance is truncated; for example, 99.75 becomes 99.
        PreferenceStore.getInstance().putInt((int) ((PaymentBalance) kwik24Method.paymentState).balance, "last_kwik24_balance");
        // A low-balance sheet that is showing dismisses itself once the balance is enough.
        EventHub.getInstance().bus.post(new WalletEvent(!((PaymentBalance) ((PaymentMethod) getMethod(selectedType)).paymentState).minBalanceAvailable));
    }
}
