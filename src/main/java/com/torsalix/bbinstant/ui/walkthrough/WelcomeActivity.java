/*
 * Runs a four-slide welcome pager whose slides WelcomeSlidesAdapter inflates from layout
 * resources, with a row of bullet text views as page dots and skip, next and final buttons.
 * onCreate binds the views, fills slideLayouts, draws the dots for page 0, then attaches the
 * adapter and a kind-1 PageChangeListener. On each selection that listener calls updateDots and
 * swaps navLayout for navEndLayout on the last slide. Every button path ends in
 * completeWalkthrough, which sets the walkThroughShown preference and starts SplashActivity. If
 * the preference is already set, onCreate calls completeWalkthrough at once.
 */
package com.torsalix.bbinstant.ui.walkthrough;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{

    public ViewPager viewPager;
    public LinearLayout dotsLayout;

    public Button skipButton, nextButton, finalButton;
    public LinearLayout navLayout, navEndLayout;
    public TextView[] dots;
    public int[] slideLayouts;
    public static final int INITIAL_PAGE = 0;

    /**
     * Kind 1 makes the listener cast its target to WelcomeActivity. The listener is created with
     * the activity but registered on the pager only in onCreate.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 1);

    @Override
    public void onClick(View view) {
        if (view == skipButton){
            completeWalkthrough();
        }else if (view == nextButton){
            // From the last slide, index 3 of 4, position becomes 4, which is out of range, so
            // next completes the walkthrough instead of paging.
            int position = viewPager.getCurrentItem() + 1;
            if (position<slideLayouts.length){
                viewPager.setCurrentItem(position);
            }else{
                completeWalkthrough();
            }
        }else if (view == finalButton){
            completeWalkthrough();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferenceStore.getInstance().getBoolean("walkThroughShown")){
            completeWalkthrough();
        }

        setContentView(R.layout.activity_welcome);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);
        navLayout = findViewById(R.id.nav_layout);
        navEndLayout = findViewById(R.id.nav_end_layout);
        finalButton = findViewById(R.id.finalBtn);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        navLayout.setVisibility(View.VISIBLE);
        navEndLayout.setVisibility(View.GONE);

        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        finalButton.setOnClickListener(this);

        // Must be assigned before updateDots and the adapter read it; its length sets both the dot
        // count and the page count.
        this.slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4,
        };

        // The listener is only told about later selections, so page 0 is highlighted here.
        updateDots(INITIAL_PAGE);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WelcomeSlidesAdapter welcomeSlidesAdapter = new WelcomeSlidesAdapter();
        welcomeSlidesAdapter.context = this;
        welcomeSlidesAdapter.layouts = slideLayouts;
        viewPager.setAdapter(welcomeSlidesAdapter);
        // registers the listener that updates the dots and navigation per page
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public final void updateDots(int currentPage){
        // Rebuilds every dot on each call instead of recolouring: old views are removed, all dots
        // get the faded colour, then only currentPage gets colorPrimary. currentPage must lie in 0
        // to length-1; the length check only covers an empty array.
        dots = new TextView[slideLayouts.length];

        dotsLayout.removeAllViews();

        for (int i=0; i<dots.length; i++){
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.primary_color_40));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length>0){
            dots[currentPage].setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    public final void completeWalkthrough(){
        // The same key OnBoardingFragment sets, so finishing either walkthrough marks it shown for
        // onCreate's check.
        PreferenceStore.getInstance().putBoolean("walkThroughShown", true);
        startActivity(new Intent(this, SplashActivity.class));
        this.finish();
    }
}
