/*
 * Handles both outcomes of pairing a machine for FragmentMachineScreen, with mode choosing the
 * branch. Mode 0 receives a HashMap from tray key to product list. It adds one tray view per entry
 * to the screen's contentContainer, then builds a five-step ShowcaseView walkthrough above the
 * activity's content. Any other mode treats the value as a Throwable and sends the host activity
 * to MachineFragment. Results are written into the screen's public fields, so the screen must have
 * finished onViewCreated before this consumer runs.
 */
package com.torsalix.bbinstant.ui.showcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.MachineProductAdapter;
import com.torsalix.bbinstant.ui.machine.TrayViewHolder2;
import com.torsalix.bbinstant.ui.widgets.showcase.ShowcaseStep;
import com.torsalix.bbinstant.ui.widgets.showcase.ShowcaseView;
import com.torsalix.bbinstant.ui.widgets.showcase.StepList;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class MachineScreenConsumer implements Consumer {
    // 0: tray contents loaded; any other value: loading failed
    public final int mode;
    public final FragmentMachineScreen screen;

    public MachineScreenConsumer(FragmentMachineScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0: {
                HashMap map = (HashMap) value;

                FragmentMachineScreen machineScreen = this.screen;
                // Finds the longest tray and passes that length to every adapter. For example,
                // trays "1" with 3 products and "2" with 5 both receive max 5. An empty map leaves
                // max at 0 and adds no trays.
                int max = 0;
                for (String key : (Set<String>) map.keySet()) {
                    if (max < ((List) map.get(key)).size()) {
                        max = ((List) map.get(key)).size();
                    }
                }
                // HashMap iteration does not follow key order, so "Tray 2" can appear above "Tray
                // 1".
                for (String key : (Set<String>) map.keySet()) {
                    TrayViewHolder2 holder = new TrayViewHolder2(machineScreen.getContext());
                    String trayTitle = "Tray " + key;
                    holder.title.setText(trayTitle);
                    MachineProductAdapter adapter = new MachineProductAdapter((List) map.get(key), max);
                    holder.recyclerView.setAdapter(adapter);
                    machineScreen.trayViews.add(holder);
                    machineScreen.contentContainer.addView(holder.root);
                }
                // The walkthrough needs an attached activity. If the fragment has detached, the
                // trays are still added but no showcase appears.
                if (machineScreen.getActivity() != null) {
                    Activity activity = machineScreen.getActivity();

                    LinkedList steps = new LinkedList();
                    LayoutInflater inflater = activity != null ? activity.getLayoutInflater() : LayoutInflater.from(App.instance);
                    View root = inflater.inflate(R.layout.layout_showcase, null);
                    // Steps are queued in display order, and only the last step carries the
                    // screen's clickListener.
                    steps.add(new ShowcaseStep(R.id.buy_logo, R.id.text_buy_now, 2, false));
                    steps.add(new ShowcaseStep(R.id.scan_logo, R.id.fab_scan_btn, 2, false));
                    steps.add(new ShowcaseStep(R.id.iv_location, R.id.title, 2, false));
                    steps.add(new ShowcaseStep(R.id.location_text, R.id.iv_location, 3, true));
                    ShowcaseStep gotitstep = new ShowcaseStep(R.id.gotit_text, R.id.location_text, 3, true);
                    gotitstep.listener = machineScreen.clickListener;
                    steps.add(gotitstep);
                    ShowcaseView showcaseView = new ShowcaseView(activity);
                    // The dimmed overlay and the showcase view share one touch listener, which
                    // takes every touch so the screen below stays untouchable.
                    View.OnTouchListener on_touch_listener = (touched, event) -> true;
                    // Dimming overlay that fills its parent (-1 is MATCH_PARENT) at half opacity
                    // and sits under the showcase view.
                    FrameLayout v = new FrameLayout(activity);
                    showcaseView.overlay = v;
                    v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    v.setAlpha(0.5F);
                    v.setBackgroundColor(-12303292);
                    showcaseView.steps = new LinkedList();
                    showcaseView.placed = new StepList();
                    v.setOnTouchListener(on_touch_listener);
                    showcaseView.setOnTouchListener(on_touch_listener);
                    // Anchors the showcase on the layout_showcase root inflated above, which has
                    // no parent of its own.
                    showcaseView.anchorView = root;
                    v.setBackgroundColor(-12303292);
                    showcaseView.steps = steps;
                    machineScreen.showcaseView = showcaseView;
                    // The overlay is attached four levels above the activity's content view
                    ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content).getParent()
                            .getParent().getParent().getParent();
                    // The null check covers only the fourth ancestor, and the cast requires that
                    // ancestor to be a ViewGroup.
                    showcaseView.container = container;
                    if (container != null) {
                        // ShowcaseView is itself the global layout listener, so it is called on
                        // the container's layout passes. It is added after the overlay so it draws
                        // above it.
                        container.getViewTreeObserver().addOnGlobalLayoutListener(showcaseView);
                        showcaseView.container.addView(v);
                        showcaseView.container.addView(showcaseView);
                    }
                }
                break;
            }
            default: {
                // The error value is not shown to the user. The result is the same MachineFragment
                // fallback that FragmentMachineScreen.onViewCreated uses.
                Throwable ex = (Throwable) value;
                NavigationFragment navigationFragment = this.screen;
                MachineFragment machineFragment = new MachineFragment();

                BBInstantActivity activity = navigationFragment.activity;
                if (activity != null)
                    activity.showFragment(machineFragment);
                break;
            }
        }
    }
}
