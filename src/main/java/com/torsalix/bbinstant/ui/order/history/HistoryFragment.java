/*
 * Hosts the order history screen: onCreateView builds the presenter and its repository, wires the
 * list, adapter and listeners, and starts the first load. Results come back through showState,
 * which switches among the list, the empty view and the error view and stops the refresh spinner.
 * The fragment also serves as the ActivityHost that row clicks use to open an order summary, with
 * both methods coming from inherited members.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsalix.bbinstant.Marker;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.order.history.repository.HistoryRepository;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class HistoryFragment extends NavigationFragment implements ActivityHost {

    public View rootView;

    /**
     * Starts at -1 so the first showState call with 0, 1 or 2 always updates the views.
     */
    public int currentState = -1;

    public Marker hostActivity;
    public HistoryAdapter adapter;
    public HistoryPresenter presenter;

    public RecyclerView recyclerView;
    public ViewGroup errorLayout;
    public ViewGroup emptyLayout;

    public RecyclerView contentView;
    public SwipeRefreshLayout swipeRefresh;

    public final AdapterHolder itemClickListener = new AdapterHolder(this, 14);

    public final ScrollListener scrollListener = new ScrollListener(this);

    public final MultiTaskHandler2 refreshListener = new MultiTaskHandler2(this, 19);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement Marker, and showState later casts it to
        // BBInstantActivity, so any other host fails with ClassCastException.
        hostActivity = (Marker) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_history, container, false);
        HistoryPresenter historyPresenter = new HistoryPresenter();
        historyPresenter.repository = new HistoryRepository();
        new LinkedHashMap<>();
        historyPresenter.orders = new LinkedList<>();
        historyPresenter.view = this;
        presenter = historyPresenter;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        errorLayout = rootView.findViewById(R.id.error_layout);
        emptyLayout = rootView.findViewById(R.id.empty_history_view);

        // Requires the recycler view to sit directly inside a SwipeRefreshLayout in the layout;
        // any other parent throws ClassCastException.
        swipeRefresh = (SwipeRefreshLayout) recyclerView.getParent();

        contentView = recyclerView;
        contentView.setItemAnimator(new DefaultItemAnimator());
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and swipeRefresh are assigned before loadOrders, because the result consumer
        // writes fragment.adapter and showState calls swipeRefresh.
        adapter = new HistoryAdapter();
        adapter.clickListener = itemClickListener;
        contentView.setAdapter(adapter);
        contentView.addOnScrollListener(scrollListener);
        presenter.loadOrders();
        swipeRefresh.setOnRefreshListener(refreshListener);
        // The spinner shows while the first load runs; showState turns it off on each result.
        swipeRefresh.setRefreshing(true);

        rootView.findViewById(R.id.btn_continue_shoping).setOnClickListener(new FragmentActionListener(this, 0));
        rootView.findViewById(R.id.btnRetry).setOnClickListener(new FragmentActionListener(this, 1));
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setToolbarTitle(getString(R.string.order_history_title));
    }

    // 0: orders shown, 1: no orders, 2: loading failed
    public final void showState(int state) {
        // Runs before the early return, so a repeated state still stops the spinner.
        swipeRefresh.setRefreshing(false);
        // For example, a second successful load with orders skips the view switch, while the
        // consumer still replaces the adapter items.
        if (state == currentState) {
            return;
        }
        // States 0, 1 and 2 each set errorScreenVisible on the host. Any other
        // value changes no view but is still recorded as current.
        switch(state) {
            case 0:
                ((BBInstantActivity)hostActivity).setErrorScreenVisible(false);
                contentView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                ((BBInstantActivity)hostActivity).setErrorScreenVisible(true);
                contentView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;

            case 1:
                ((BBInstantActivity)hostActivity).setErrorScreenVisible(false);
                contentView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
        }
        currentState = state;
    }

    @Override
    public final int getSelectedMenuId() {
        return R.id.nav_order_history;
    }
}
