/*
 * Hosts the three-page onboarding pager. It lists the showcase drawables in page order, gives them
 * to ShowcasePagerAdapter in mode 0 so each page becomes an ImageHolderFragment, and links a
 * TabLayout as the page indicator.
 */
package com.torsalix.bbinstant.ui.showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ShowCaseFragment extends Fragment {
    public ViewPager viewPager;

    public ArrayList images;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_case, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.view_pager);
        TabLayout tabIndicator = view.findViewById(R.id.tab_layout);
        // With autoRefresh set to true, the TabLayout tracks adapter changes, so its tabs appear
        // once the adapter is set below.
        tabIndicator.setupWithViewPager(viewPager, true);
        ShowCasePresenter presenter = new ShowCasePresenter();
        // List order is page order, and ImageHolderFragment picks its caption by position.
        // Reordering these lines therefore mismatches images and captions.
        images = new ArrayList();
        images.add(R.drawable.showcase_1);
        images.add(R.drawable.showcase_2);
        images.add(R.drawable.showcase_3);
        // Uses the child fragment manager so the page fragments belong to this fragment.
        ShowcasePagerAdapter adapter = new ShowcasePagerAdapter(getChildFragmentManager(), 0);
        adapter.images = images;
        viewPager.setAdapter(adapter);
    }
}
