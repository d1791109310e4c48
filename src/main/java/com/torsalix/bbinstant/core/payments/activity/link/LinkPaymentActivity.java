/*
 * Hosts the payment-linking flow for one provider, chosen by the key in the intent's data extra.
 * onCreate picks a flow strategy for that provider and gives it the repository or payment method
 * it uses. Only after that does it install LinkPagerAdapter, because the adapter and the step
 * fragments call back into flowStrategy and provider. The strategy receives activity results and
 * is disposed when the activity is destroyed. setScreenState switches between the pager and a
 * loading overlay, and back navigation steps the pager back a page before leaving.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.payments.newiml.EmployerMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;
import com.torsalix.bbinstant.core.payments.repository.ZetaRepository;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoRepository;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.widgets.Pager;

public class LinkPaymentActivity extends BaseActivity implements ActivityStarter {

    public static final int DEFAULT_STEP = 0;

    public Pager pager;
    public LinkPagerAdapter pagerAdapter;
    public View loadingScreen;
    /**
     * Set once in onCreate according to the provider; the fragments and the pager adapter all
     * reach the flow through this field.
     */
    public LinkStepBase flowStrategy;

    public PaymentType provider;

    /**
     * Registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new MultiTaskHandler2(this, 8));

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded unconditionally after super, so the strategy sees every result whatever its
        // request code.
        flowStrategy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back moves one page to the left, and only on the first page does it leave the activity.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_payment);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new ClickActionListener(this, 4));
        }

        // fromKey decides the provider; if it returns null, the switch below throws
        // NullPointerException, as switching on a null enum does.
        String providerKey = getIntent().getStringExtra("data");
        provider = PaymentType.fromKey(providerKey);
        pager = findViewById(R.id.content);
        // With two pages, a limit of 1 keeps both fragments alive, so neither is destroyed when
        // the user moves between them.
        pager.setOffscreenPageLimit(1);
        loadingScreen = findViewById(R.id.loading_screen);

        // An enum value that has no case here leaves flowStrategy null.
        switch (provider) {
            case ZETA:
                flowStrategy = new ZetaLinkStep(this, PaymentType.ZETA);
                ZetaLinkStep strategy = (ZetaLinkStep) flowStrategy;
                ZetaRepository zetaRepository = new ZetaRepository();
                strategy.zetaRepository = zetaRepository;
                break;
            case EMPLOYER:
                {
                    // The third argument is 0 for the employer flow and 1 for Paytm. The employer
                    // flow uses the shared EmployerMethod as its session source, while Paytm uses
                    // a new PaytmRepository as its data source and has no session source.
                    flowStrategy = new MultiModeLinkStep(this, PaymentType.EMPLOYER, 0);
                    MultiModeLinkStep strategy2 = (MultiModeLinkStep) flowStrategy;
                    EmployerMethod method = (EmployerMethod) PaymentManager.getInstance().getMethod(PaymentType.EMPLOYER);
                    strategy2.sessionSource = method;
                    break;
                }
            case PAYTM:
                flowStrategy = new MultiModeLinkStep(this, PaymentType.PAYTM, 1);
                final MultiModeLinkStep strategy5 = (MultiModeLinkStep) flowStrategy;
                PaytmRepository paytmRepository = new PaytmRepository();
                strategy5.dataSource = paytmRepository;
                strategy5.sessionSource = null;
                break;
            case SIMPL:
                flowStrategy = new SimplLinkStep(this, PaymentType.SIMPL);
                break;
            case ZETASODEXO:
                flowStrategy = new ZetaSodexoLinkStep(this, PaymentType.ZETASODEXO);
                new ZetaSodexoRepository();
                break;
            case LAZYPAY:
                flowStrategy = new LazyPayLinkStep(this, PaymentType.LAZYPAY);
                final LazyPayLinkStep strategy6 = (LazyPayLinkStep) flowStrategy;
                LazyPayRepository lazyPayRepository = new LazyPayRepository();
                strategy6.payRepository = lazyPayRepository;
                break;
        }

        pager.setAutoScrollEnabled(false);
        // This must come after the switch, because the adapter asks flowStrategy for step indexes
        // as soon as pages are instantiated.
        pagerAdapter = new LinkPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        "onCreate: Type ".concat(provider.getDisplayName());
        // A display name of Pluxee (Formerly Sodexo) gives the title Link Pluxee Wallet; any other
        // name X gives Link X.
        if (!"Pluxee (Formerly Sodexo)".equals(provider.getDisplayName())) {
            setTitle("Link ".concat(provider.getDisplayName()));
        } else {
            setTitle("Link ".concat("Pluxee Wallet"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The strategy's own cleanup runs last, after the base activity's teardown.
        flowStrategy.dispose();
    }

    /**
     * State 2 shows the pager and hides the loading overlay, and 3 shows the overlay without
     * hiding the pager; other values do nothing.
     */
    public void setScreenState(int state) {
        switch (state) {
            case 2:
                pager.setVisibility(View.VISIBLE);
                loadingScreen.setVisibility(View.GONE);
                break;
            case 3:
                loadingScreen.setVisibility(View.VISIBLE);
                break;
        }
    }
}
