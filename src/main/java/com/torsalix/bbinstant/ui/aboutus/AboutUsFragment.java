/*
 * Shows the About screen. onCreateView only inflates the layout. onViewCreated then sets the
 * toolbar title, writes the version line and gives the privacy and terms rows an
 * AboutUsLinkListener each, which opens the matching web page over this screen. The three view
 * fields stay null until onViewCreated runs.
 */
package com.torsalix.bbinstant.ui.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.NavigationFragment;

public class AboutUsFragment extends NavigationFragment {
    public TextView privacyPolicyView;
    public TextView termsOfServiceView;
    public TextView buildVersionView;

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public final int getSelectedMenuId() {
        return R.id.nav_about_us;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle("About us");
        termsOfServiceView = view.findViewById(R.id.terms_of_service);
        privacyPolicyView = view.findViewById(R.id.privacy_policy);
        buildVersionView = view.findViewById(R.id.buildVersion);

        String version = StringUtils.getAppVersion(getActivity());
        // The label is the version string resource, one space, then the version from StringUtils,
        // so a version of 1.2 gives the resource text followed by " 1.2".
        String build_version = getString(R.string.version) + " " + version;
        buildVersionView.setText(build_version);
        // Mode 0 opens the privacy policy. The listener sends any other mode, here 1, to the terms
        // of service.
        privacyPolicyView.setOnClickListener(new AboutUsLinkListener(this, 0));
        termsOfServiceView.setOnClickListener(new AboutUsLinkListener(this, 1));
    }
}
