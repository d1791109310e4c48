/*
 * Click handler for the two link rows on the About screen. The mode fixed in the constructor picks
 * the page. A click first retitles the host's toolbar. It then builds a WebViewFragment for a link
 * held in string resources, with an empty user agent so the WebView keeps its default. That
 * fragment is pushed into the host's fragmentHolder container through the host's child fragment
 * manager.
 */
package com.torsalix.bbinstant.ui.aboutus;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.common.WebViewFragment;

public final class AboutUsLinkListener implements View.OnClickListener {

    public final int mode;
    public final AboutUsFragment fragment;

    public AboutUsLinkListener(final AboutUsFragment fragment, final int id) {
        mode = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects the privacy policy. Every other value, not just 1, falls through to the
        // terms of service.
        switch (mode) {
            case 0:
                fragment.setToolbarTitle(App.instance.getApplicationContext().getString(R.string.privacy_policy));
                final WebViewFragment webViewFragment = WebViewFragment
                        .newInstance(App.instance.getApplicationContext().getString(R.string.link_privacy_policy), "");

                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // add is used, not replace, so the About view stays underneath. addToBackStack
                // lets Back pop the page again. commitAllowingStateLoss lets the commit run even
                // after the host has saved its state, and in that case the transaction may not be
                // restored.
                childFragmentManager.beginTransaction()
                        .add(R.id.fragmentHolder, webViewFragment)
                        .addToBackStack("privacy")
                        .commitAllowingStateLoss();
                break;
            default:
                fragment.setToolbarTitle(App.instance.getApplicationContext().getString(R.string.terms_of_service));

                final WebViewFragment fragment2 = WebViewFragment.newInstance(App.instance.getApplicationContext().getString(R.string.link_terms_of_service), "");
                FragmentManager childFragmentManager2 = fragment.getChildFragmentManager();
                // Same steps as the privacy case, with the terms link and the back stack entry
                // named "terms".
                childFragmentManager2.beginTransaction().add(R.id.fragmentHolder, fragment2).addToBackStack("terms").commitAllowingStateLoss();
        }

    }
}
