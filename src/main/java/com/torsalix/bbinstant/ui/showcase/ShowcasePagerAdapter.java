/*
 * Supplies one pager fragment per entry in images. Mode 0 builds ImageHolderFragment pages and any
 * other mode builds WelcomePagerHolderFragment pages. Both kinds receive the drawable id under
 * "IMAGE_DATA" and the index under "POSITION".
 */
package com.torsalix.bbinstant.ui.showcase;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torsalix.bbinstant.ui.walkthrough.WelcomePagerHolderFragment;

import java.util.List;

public final class ShowcasePagerAdapter extends FragmentPagerAdapter {
    // 0: showcase pages; any other value: welcome walkthrough pages
    public final int pageType;
    /**
     * Boxed drawable ids; they must be assigned before a ViewPager calls getCount.
     */
    public List images;

    public ShowcasePagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;
    }

    @Override
    public final int getCount() {
        switch (this.pageType) {
            case 0:
                // Both modes report one page per image, so three images give three pages.
                return this.images.size();
            default:
                return this.images.size();

        }

    }

    @Override
    public final Fragment getItem(int position) {
        switch (this.pageType) {
            case 0: {
                // Unboxes the entry, so a non-Integer element throws ClassCastException. The
                // argument keys must match those ImageHolderFragment reads.
                int image = (int) this.images.get(position);
                ImageHolderFragment imageHolderFragment = new ImageHolderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("IMAGE_DATA", image);
                bundle.putInt("POSITION", position);
                imageHolderFragment.setArguments(bundle);
                return (Fragment) imageHolderFragment;
            }
            default: {
                int image = (int) this.images.get(position);
                WelcomePagerHolderFragment imageHolderFragment = new WelcomePagerHolderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("IMAGE_DATA", image);
                bundle.putInt("POSITION", position);
                imageHolderFragment.setArguments(bundle);
                return (Fragment) imageHolderFragment;
            }

        }
    }
}
