/*
 * Reacts to ViewPager page selection for two hosts, chosen by kind. Kind 0 casts target to
 * OnBoardingFragment and sets its title from getSlideTitles. Any other kind casts target to
 * WelcomeActivity and recolours its dots. On the last page both hosts swap their navigation
 * controls. A target whose class doesn't match its kind fails with ClassCastException on the first
 * page change.
 */
package com.torsalix.bbinstant.ui.walkthrough;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final int kind;
    public final Object target;

    public PageChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }

    // called with the newly selected page
    @Override
    public void onPageSelected(int position) {
        switch(kind) {
            case 0:
                OnBoardingFragment fragment = (OnBoardingFragment) target;
                fragment.titleText.setText(OnBoardingFragment.getSlideTitles(fragment).get(position));

                // With five titles, position 4 shows the go layout; positions 0 to 3 show skip.
                // INVISIBLE keeps skip's space in the layout, unlike GONE.
                if (position == OnBoardingFragment.getSlideTitles(fragment).size() - 1) {
                    fragment.goLayout.setVisibility(View.VISIBLE);
                    fragment.skipButton.setVisibility(View.INVISIBLE);
                } else {
                    fragment.goLayout.setVisibility(View.GONE);
                    fragment.skipButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                WelcomeActivity activity = (WelcomeActivity) target;
                activity.updateDots(position);

                if (position == activity.slideLayouts.length -1){
                    activity.navLayout.setVisibility(View.GONE);
                    activity.navEndLayout.setVisibility(View.VISIBLE);
                }else{
                    activity.navLayout.setVisibility(View.VISIBLE);
                    activity.navEndLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

}
