/*
 * Screen that lists the wallet history. onCreate sets up the toolbar with up navigation and
 * attaches a vertical RecyclerView whose adapter shares this activity's item list. It then shows
 * the progress bar and starts one wallet-history request. Success and error both go to
 * WalletHistoryResponseHandler with the presenter, told apart by 0 and 1. The request's Disposable
 * is kept so that onDestroy can cancel it.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.BaseActivity;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class WalletHistoryActivity extends BaseActivity implements WalletHistoryView{
    public static final int INITIAL_COUNT = 0;

    public TextView availableBalanceView;

    public RecyclerView historyList;

    public WalletHistoryAdapter adapter;

    /**
     * This is the same list instance as adapter.items, so entries added here appear in the
     * RecyclerView once the adapter is notified.
     */
    public ArrayList items;

    public WalletHistoryPresenter presenter;

    public ProgressBar progressBar;

    public RelativeLayout zeroStateLayout;

    private Disposable historyDisposable;


    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button and closes this screen.
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_passbook);
        // The list is created before the adapter is built, so the adapter receives this instance
        // rather than null.
        items = new ArrayList<>();
        presenter = new WalletHistoryPresenter(this);

        Toolbar mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        availableBalanceView = findViewById(R.id.tvAvailableBalance);
        progressBar = findViewById(R.id.progressBar);
        zeroStateLayout = findViewById(R.id.rlZeroStateParent);

        historyList = findViewById(R.id.rvWalletHistory);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        WalletHistoryAdapter historyAdapter = new WalletHistoryAdapter();
        // The adapter inflates rows and reads strings through this context, so it must be set
        // before the list lays out.
        historyAdapter.context = this;
        historyAdapter.items = items;
        adapter = historyAdapter;
        historyList.setAdapter(historyAdapter);

        // Show the loader, then request the wallet history including failed transactions
        WalletHistoryView view = presenter.view;
        // The view is this activity, which was passed to the presenter above; the cast relies on
        // that.
        if (view != null) {
            ((WalletHistoryActivity) view).progressBar.setVisibility(View.VISIBLE);
        }
        Kwik24Repository repository = presenter.repository;
        String authHeader = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // The access token is read once, here at creation. The Disposable is kept so that
        // onDestroy can cancel an unfinished request and stop the handlers from reaching a
        // destroyed screen.
        historyDisposable = repository.kwik24Service.getWalletHistory("kwik24/v2/payment/wallethistory?includeFailed=true", authHeader)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new WalletHistoryResponseHandler(presenter, 0), new WalletHistoryResponseHandler(presenter, 1));
    }

    @Override
    protected void onDestroy() {
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        super.onDestroy();
    }
}
