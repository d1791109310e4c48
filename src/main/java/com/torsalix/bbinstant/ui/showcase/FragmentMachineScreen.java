/*
 * Builds the machine screen for the most recently used location. onViewCreated finds the views,
 * then bindLocation adds one tab per machine and pairs the first machine in the background.
 * MachineScreenConsumer receives the outcome in one of two modes. On success it fills
 * contentContainer and trayViews and sets showcaseView, all through this fragment's public fields.
 * On failure, including any exception while reading or binding the location, the host activity
 * switches to MachineFragment. onViewCreated must assign tabLayout and titleView before
 * bindLocation runs, because bindLocation uses both without null checks.
 */
package com.torsalix.bbinstant.ui.showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.CloudMachine;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.TrayViewHolder2;
import com.torsalix.bbinstant.ui.widgets.showcase.ShowcaseView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentMachineScreen extends NavigationFragment {
    public TabLayout tabLayout;
    public ViewGroup contentContainer;

    /**
     * Filled by MachineScreenConsumer, which adds one holder per tray in the order it adds the
     * tray views to contentContainer.
     */
    public final ArrayList<TrayViewHolder2> trayViews = new ArrayList<>();
    public ShowcaseView showcaseView;
    public TextView titleView;

    /**
     * Passed by MachineScreenConsumer to the last showcase step, so that step's action reaches
     * this fragment.
     */
    public final ClickActionListener clickListener = new ClickActionListener(this, 26);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_machine, container, false);
    }

    @Override
    public boolean isMachineFragment() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MachineScreenConsumer adds tray views to this container, so it must be assigned before
        // pairing completes.
        contentContainer = view.findViewById(R.id.content);
        ViewGroup errorLayout = view.findViewById(R.id.error_layout);
        tabLayout = view.findViewById(R.id.tablayout);
        NestedScrollView scrollContainer = view.findViewById(R.id.nested_scrollview);
        ImageView img = view.findViewById(R.id.iv_machine_indicator);
        BBInstantActivity activity = (BBInstantActivity) getActivity();
        ShimmerFrameLayout shimmerLayout = view.findViewById(R.id.shimmer);
        titleView = view.findViewById(R.id.title);
        TextView subtitleView = view.findViewById(R.id.subtitle);
        try {
            // bindLocation runs inside this try as well, so any exception there also falls back to
            // MachineFragment. Examples are an empty recent list, an element that is not a
            // Location, or a location with no machines.
            Location location = (Location) PreferenceStore.getLocationStore().getRecentLocations().get(0);
            bindLocation(location, 0);
        } catch (Exception ex) {
            // No recent location available: fall back to the machine screen
            MachineFragment machineFragment = new MachineFragment();
            // Uses the activity field inherited from NavigationFragment, not the local cast of
            // getActivity(). When that field is null, no navigation happens and the screen stays
            // on this empty layout.
            BBInstantActivity hostActivity = this.activity;
            if (hostActivity != null) {
                hostActivity.showFragment(machineFragment);
            }
        }
    }

    public final void bindLocation(@NonNull Location location, int index) {
        // Clears earlier tabs so that binding another location replaces the tab strip instead of
        // appending to it.
        tabLayout.removeAllTabs();
        titleView.setText(location.getName());
        List<MachineEntity> machines = location.getMachines();
        for (MachineEntity machine : machines) {
            // Inflated without a parent, so the tab view gets its layout parameters only when
            // setCustomView and addTab attach it.
            View tab = LayoutInflater.from(App.instance).inflate(R.layout.template_tab, null);
            TextView textView = tab.findViewById(R.id.text_name);
            textView.setText(machine.getDisplayName());
            String t = machine.getType();
            ImageView imgView = tab.findViewById(R.id.icon);
            // Type matching ignores case, so "WARM" and "Warm" both get the warm icon. "hybrid"
            // and every unrecognised type share the hybrid icon, and a null type throws.
            if (t.equalsIgnoreCase("warm")) {
                imgView.setImageResource(R.drawable.ic_tab_warm);
            } else if (t.equalsIgnoreCase("cold")) {
                imgView.setImageResource(R.drawable.ic_tab_cold);
            } else if (t.equalsIgnoreCase("ambient")) {
                imgView.setImageResource(R.drawable.ic_tab_ambient);
            } else if (t.equalsIgnoreCase("hybrid")) {
                imgView.setImageResource(R.drawable.ic_tab_hybrid);
            } else {
                imgView.setImageResource(R.drawable.ic_tab_hybrid);
            }
            TabLayout.Tab tabObj = tabLayout.newTab();
            tabObj.setCustomView(tab);
            // The first tab added is selected.
            tabLayout.addTab(tabObj, tabLayout.getTabCount() == 0);
        }
        // Selects the first tab explicitly. With no machines, getTabAt(0) returns null and this
        // call throws; from onViewCreated, the catch block handles that.
        tabLayout.getTabAt(0).select();
        // Only the first machine is paired, matching the tab selected above. A tab change does not
        // start a new pairing here.
        MachineEntity machine = machines.get(0);
        // The same consumer class handles both outcomes: mode 0 receives the success value and
        // mode 1 receives the error. Both hold this fragment, so they write straight into its
        // fields.
        new CloudMachine(machine).pair().compose(new SingleSchedulerTransformer(1))
                .subscribe(new MachineScreenConsumer(this, 0), new MachineScreenConsumer(this, 1));
    }
}
