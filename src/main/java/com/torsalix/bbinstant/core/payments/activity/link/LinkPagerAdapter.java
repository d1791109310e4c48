/*
 * Supplies a two-page ViewPager with fragments. It creates the three step fragments up front in a
 * map keyed 0 to 2 and asks the activity's flow strategy which key each position shows. Page
 * changes are gathered in one FragmentTransaction, opened by instantiateItem or destroyItem and
 * committed in finishUpdate. Fragments are tagged by container id and position, so after
 * recreation the FragmentManager's tagged fragment is reattached instead of the one in the map.
 * setPrimaryItem tracks the visible fragment and switches its menu visibility and user-visible
 * hint, and the fragments use that hint to rerun their step setup.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

public final class LinkPagerAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    /**
     * Shared across one update pass and null when no change is pending.
     */
    public FragmentTransaction currentTransaction = null;
    public Fragment currentFragment = null;
    public final LinkPaymentActivity activity;
    /**
     * Prevents a second commit from starting while commitNowAllowingStateLoss is running.
     */
    public boolean updating;
    public final HashMap fragments;

    public LinkPagerAdapter(LinkPaymentActivity activity, FragmentManager fm) {
        super();

        this.activity = activity;
        fragmentManager = fm;
        fragments = new HashMap<>();
        // Keys are the step indexes returned by getStepIndex; ResponseConsumer also reads key 2
        // directly.
        fragments.put(Integer.valueOf(0), new GetNumberFragment());
        fragments.put(Integer.valueOf(1), new OtpFragment());
        fragments.put(Integer.valueOf(2), new GetEmailFragment());
    }

    // Detaches the fragment of a page that is removed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // The fragment is detached rather than removed, so it stays in the FragmentManager under
        // its tag and instantiateItem can reattach it.
        currentTransaction.detach(f);
        if (f.equals(currentFragment)) {
            // Clearing the reference means setPrimaryItem will not try to hide a fragment that is
            // already detached.
            currentFragment = null;
        }
    }

    // Commits the pending transaction, unless a commit is already running
    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            if (!updating) {
                try {
                    updating = true;
                    // The commit runs synchronously, and the finally block clears the flag even if
                    // the commit throws.
                    currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    updating = false;
                }
            }
            // The transaction is dropped whether or not it was committed, so the next update opens
            // a new one.
            currentTransaction = null;
        }
    }

    // Two pages; the flow strategy maps each position to a step
    @Override
    public int getCount() {
        return 2;
    }

    // Reattaches the tagged fragment of a page, or adds the one of its step
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        long id = (long) position;
        // This uses the same tag form as FragmentPagerAdapter; for example, position 1 in a
        // container with id 42 gives android:switcher:42:1.
        String tag = new StringBuilder("android:switcher:")
                .append(container.getId())
                .append(":")
                .append(id)
                .toString();

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            // The map entry is used only when no fragment with this tag exists yet, and the
            // strategy's step index picks which entry that is.
            fragment = (Fragment) fragments.get(activity.flowStrategy.getStepIndex(position));

            currentTransaction.add(container.getId(), fragment, tag);
        }
        // New pages start hidden, and setPrimaryItem later marks the current one visible.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    // Marks the fragment of the current page as visible
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == -1) {
            // -1 is View.NO_ID; an id is required because pages are added to the container by its
            // id and tagged with it.
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    // No state to restore
    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {}

    // No state to save
    @Override
    public Parcelable saveState() {
        // Fragments are restored by the FragmentManager itself and then found again by their tags.
        return null;
    }
}
