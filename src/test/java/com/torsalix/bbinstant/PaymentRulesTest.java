/*
 * Tests PaymentManager and the link steps on their own. ENTITY is a balance response listing four
 * types. The first holds 30 against a minimum of 50. The second is the default and holds 0. The
 * third is not location eligible, and the fourth is neither registered nor authenticated. Each
 * test builds its own manager after a user is stored, applies the entity through Gson, and reads
 * the selected type, a method's PaymentBalance, or the outcomes pay() reports through a
 * CheckoutCallback.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torsalix.bbinstant.core.payments.activity.link.LinkStepBase;
import com.torsalix.bbinstant.core.payments.activity.link.MultiModeLinkStep;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the payment jobs rest on: the pay method checks, the balance mapping, the link step order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    /**
     * With minBalanceAvailable false, a balance below minbalance 50 makes the first two types
     * refuse a payment of 20 as LowBalance.
     */
    static final String ENTITY = "{\"amountDue\":0,\"amountEwDue\":0,\"defaultpayment\":\"paytm\",\"kwik24CreditAvailable\":30,"
            + "\"rechargeInProgress\":false,\"walletEnable\":true,\"balance_details\":["
            + "{\"type\":\"kwik24credit\",\"balance\":30,\"minbalance\":50,\"minBalanceAvailable\":false,\"authenticated\":true,\"registered\":true,\"ecr\":false,\"locationEligible\":true},"
            + "{\"type\":\"paytm\",\"balance\":0,\"minbalance\":50,\"minBalanceAvailable\":false,\"authenticated\":true,\"registered\":true,\"ecr\":false,\"locationEligible\":true},"
            + "{\"type\":\"employerwallet\",\"balance\":0,\"minbalance\":50,\"minBalanceAvailable\":false,\"authenticated\":true,\"registered\":true,\"ecr\":false,\"locationEligible\":false},"
            + "{\"type\":\"zeta\",\"balance\":0,\"minbalance\":50,\"minBalanceAvailable\":false,\"authenticated\":false,\"registered\":false,\"ecr\":false,\"locationEligible\":false}]}";

    /** The payment methods are built for a logged-in user (the Simpl fingerprint reads the user). */
    @org.junit.Before
    public void storeUser() {
        // Stored before every test, so building the payment methods finds a logged-in user.
        com.torsalix.bbinstant.core.persistance.PreferenceStore.getInstance()
                .putString("BBI_USER", "{\"user\":{\"phoneNo\":\"+919300000010\",\"clientId\":\"bbi-rules\"}}");
    }

    @Test
    public void balanceMappingSelectsTheDefaultAndFillsEachMethod() {
        PaymentManager manager = new PaymentManager();
        manager.applyEntity(new Gson().fromJson(ENTITY, PaymentEntity.class));
        // The selected type follows defaultpayment, not the first listed balance.
        assertEquals(PaymentType.PAYTM, manager.selectedType);
        PaymentBalance wallet = (PaymentBalance) ((PaymentMethod) manager.getMethod(PaymentType.KWIK24CREDIT)).paymentState;
        // Balance 30 and minbalance 50 come from the first entry; a delta of 0 requires an exact
        // match.
        assertEquals(30.0, wallet.balance, 0);
        assertEquals(50.0, wallet.minBalance, 0);
        assertTrue(((PaymentBalance) ((PaymentMethod) manager.getMethod(PaymentType.PAYTM)).paymentState).registered);
    }

    @Test
    public void payMethodChecksRefuseInTheirOrder() {
        PaymentManager manager = new PaymentManager();
        // Outcomes are kept in call order: true on success, the exception class on failure.
        List<Object> results = new ArrayList<>();
        CheckoutCallback record = new CheckoutCallback() {
            @Override
            public void onSuccess(Boolean success) {
                results.add(success);
            }

            @Override
            public void onFailure(CheckoutException error) {
                results.add(error.getClass());
            }
        };
        // Paying before any entity is applied is refused with PaymentNotInitialized.
        manager.getMethod(PaymentType.PAYTM).pay(20, record);
        manager.applyEntity(new Gson().fromJson(ENTITY, PaymentEntity.class));
        // In order: 30 under the minimum gives LowBalance, 0 gives LowBalance, not location
        // eligible gives NotAnEmployerLocation, and unregistered gives UnRegisteredType.
        for (PaymentType type : new PaymentType[]{PaymentType.KWIK24CREDIT, PaymentType.PAYTM, PaymentType.EMPLOYER, PaymentType.ZETA}) {
            manager.getMethod(type).pay(20, record);
        }
        // The match string ends where the second entry begins, so only the first entry's
        // minBalanceAvailable becomes true.
        manager.applyEntity(new Gson().fromJson(ENTITY.replace("\"minBalanceAvailable\":false,\"authenticated\":true,\"registered\":true,\"ecr\":false,\"locationEligible\":true},{\"type\":\"paytm\"",
                "\"minBalanceAvailable\":true,\"authenticated\":true,\"registered\":true,\"ecr\":false,\"locationEligible\":true},{\"type\":\"paytm\""), PaymentEntity.class));
        // The same payment of 20 now succeeds and adds true, though the balance is still 30 of 50.
        manager.getMethod(PaymentType.KWIK24CREDIT).pay(20, record);
        assertEquals(List.of(CheckoutException.PaymentNotInitialized.class, CheckoutException.LowBalance.class,
                CheckoutException.LowBalance.class, CheckoutException.NotAnEmployerLocation.class,
                CheckoutException.UnRegisteredType.class, true), results);
    }

    @Test
    public void linkStepsGoNumberThenOtpAndEmailFirstForTheEmployer() {
        // create() alone builds the activity far enough for flowStrategy to be set from the data
        // extra.
        com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity link = Robolectric.buildActivity(
                com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity.class,
                new android.content.Intent().putExtra("data", "paytm")).create().get();
        LinkStepBase paytm = link.flowStrategy;
        // Built directly for the employer type with 0 as its last argument.
        MultiModeLinkStep employer = new MultiModeLinkStep(link, PaymentType.EMPLOYER, 0);
        // Positions map 0 → 0 and 1 → 1, and give -1 past the last step.
        assertEquals(List.of(0, 1, -1), List.of(paytm.getStepIndex(0), paytm.getStepIndex(1), paytm.getStepIndex(2)));
        // The employer flow starts at step 2 and then goes to step 1.
        assertEquals(List.of(2, 1), List.of(employer.getStepIndex(0), employer.getStepIndex(1)));
    }
}
