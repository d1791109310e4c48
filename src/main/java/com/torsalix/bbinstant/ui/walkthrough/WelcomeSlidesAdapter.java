/*
 * Supplies the welcome pager with one page per layout resource, inflating each page when the pager
 * asks for it and removing it when the pager discards it. The inflated view is its own page key,
 * so isViewFromObject compares by identity. context and layouts must be assigned before the pager
 * uses the adapter.
 */
package com.torsalix.bbinstant.ui.walkthrough;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class WelcomeSlidesAdapter extends PagerAdapter {

    public Context context;
    public int[] layouts;

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    // inflates and attaches the slide layout for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(layouts[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
