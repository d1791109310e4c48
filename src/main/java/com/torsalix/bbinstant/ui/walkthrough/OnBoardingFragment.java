/*
 * Shows a five-page image walkthrough in a ViewPager with tab indicators, a per-page title, and
 * skip and go buttons. onViewCreated binds the views into public fields, attaches a
 * ShowcasePagerAdapter over the drawable list, and registers a kind-0 PageChangeListener. That
 * listener reads those fields and getSlideTitles to change the title and button visibility as
 * pages change. Both buttons go through OnBoardingClickListener to completeWalkthrough, which
 * records that the walkthrough was shown and replaces the host activity with LoginActivity.
 */
package com.torsalix.bbinstant.ui.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.showcase.ShowcasePagerAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class OnBoardingFragment extends Fragment {

    /**
     * Public so PageChangeListener can update them; they are null until onViewCreated assigns
     * them.
     */
    public ViewPager viewPager;
    public TextView titleText;
    public RelativeLayout goLayout;
    public MaterialButton goButton, skipButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewPager = view.findViewById(R.id.view_pager);
        this.titleText = view.findViewById(R.id.txtOnBoardingTitle);
        this.goLayout = view.findViewById(R.id.layoutGo);
        this.goButton = view.findViewById(R.id.btnGo);
        this.skipButton = view.findViewById(R.id.btnSkip);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // Passing true lets the tabs refresh when the pager's adapter changes, so linking the tabs
        // before the adapter is set below still yields one tab per image.
        tabLayout.setupWithViewPager(this.viewPager, true);

        // Page i shows image i and title i from getSlideTitles, so both lists must keep the same
        // length and order.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.onboarding_1);
        images.add(R.drawable.onboarding_2);
        images.add(R.drawable.onboarding_3);
        images.add(R.drawable.onboarding_4);
        images.add(R.drawable.onboarding_5);

        ShowcasePagerAdapter pagerAdapter = new ShowcasePagerAdapter(getChildFragmentManager(),1);
        pagerAdapter.images = images;

        viewPager.setAdapter(pagerAdapter);
        // registers the listener that updates the title and buttons per page
        viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));

        skipButton.setOnClickListener(new OnBoardingClickListener(this, 0));
        goButton.setOnClickListener(new OnBoardingClickListener(this, 1));
    }

    public final void completeWalkthrough() {
        // WelcomeActivity.onCreate reads this same key to skip its slides once it is set.
        PreferenceStore.getInstance().putBoolean("walkThroughShown", true);
        startActivity(new Intent(requireActivity(), LoginActivity.class));
        // Finishing the host activity removes it from the back stack, so pressing back in
        // LoginActivity does not return to the walkthrough.
        requireActivity().finish();
    }

    /**
     * Builds a new list on every call. PageChangeListener indexes it by page position and compares
     * its size with the last position, so it must have one entry per image.
     */
    public static ArrayList<String> getSlideTitles(OnBoardingFragment fragment) {
        ArrayList<String> slideTitles = new ArrayList<>();

        slideTitles.add("Browse all the items");
        slideTitles.add("Add your preferred wallet to pay");
        slideTitles.add("Scan QR code on snackbox machine");
        slideTitles.add("On connect, select your favourite snack\nTap to buy and open door");
        slideTitles.add("Pick your favourite snacks instantly");

        return slideTitles;
    }

}
