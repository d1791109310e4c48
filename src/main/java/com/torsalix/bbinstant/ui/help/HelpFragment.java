/*
 * Help screen fragment that inflates the layout and wires five help entries to one shared click
 * listener. It builds a HelpData either from the "data" argument or by requesting the last order
 * from the server. That request is held in a CompositeDisposable that onDestroyView clears, so a
 * reply arriving after the view is gone is dropped. A global layout listener registered at
 * inflation later sets the chat entry's bottom margin once the root has a height.
 */
package com.torsalix.bbinstant.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.order.history.repository.HistoryRepository;

import io.reactivex.disposables.CompositeDisposable;

public class HelpFragment extends NavigationFragment {

    /**
     * One instance serves all five help entries wired in onCreateView.
     */
    public final ClickActionListener clickListener = new ClickActionListener(this,10);
    /**
     * Kind 0 selects HelpLayoutListener's help branch, which casts the fragment to HelpFragment
     * and reads rootView and this field to unregister itself.
     */
    public final HelpLayoutListener layoutListener = new HelpLayoutListener(this,0);
    public View rootView;
    public HelpData helpData;
    /**
     * Holds the last-order request so onDestroyView can dispose it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * The arguments may carry an order id under "data"; without one the last order is fetched.
     */
    public static HelpFragment newInstance(Bundle args) {
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        rootView.findViewById(R.id.app_guide).setOnClickListener(clickListener);
        rootView.findViewById(R.id.faq).setOnClickListener(clickListener);
        rootView.findViewById(R.id.mailus).setOnClickListener(clickListener);
        rootView.findViewById(R.id.callus).setOnClickListener(clickListener);
        rootView.findViewById(R.id.chat_with_us).setOnClickListener(clickListener);
        // Missing arguments and a missing "data" key both lead to the fetch branch.
        String orderPayload = getArguments() != null ? getArguments().getString("data") : null;
        HelpData data;
        if (orderPayload != null) {
            data = new HelpData();
            new CompositeDisposable();
            data.data = orderPayload;
        } else {
            // No order passed in: fetch the last order instead
            data = new HelpData();
            HistoryRepository repository = new HistoryRepository();
            String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();
            // The same HelpData instance goes to the consumer and into helpData, so its data field
            // stays null at least until this request completes.
            disposable.add(repository.service.lastOrder("kwik24/v3/orders/last", token)
                    .compose(new SingleSchedulerTransformer(1))
                    .subscribe(new DispatchingConsumer(data, 5), new WifiResultConsumer(0)));
        }
        helpData = data;
        // Registered only after rootView is assigned, since the listener reads rootView; it
        // removes itself once the margin is applied.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("Help");
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending request but leaves the container usable, so a recreated
        // view can add a new one.
        disposable.clear();
        super.onDestroyView();
    }

    @Override
    public final int getSelectedMenuId() {
        // Menu id this screen reports to NavigationFragment.
        return R.id.nav_help;
    }

}
