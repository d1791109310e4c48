/*
 * When the minimum-balance bottom sheet is shown, stretches it to nearly full screen height and
 * expands it. The first time the user's transaction days equal the offer's days, it loads the
 * unlocked animation and attaches CelebrationAnimationListener. A preference flag makes that
 * celebration happen once.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class MinBalanceSheetShowListener implements DialogInterface.OnShowListener
{
    public final MinBalanceOfferSheet sheet;

    public MinBalanceSheetShowListener(MinBalanceOfferSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface)
    {
        final BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs the sheet still attached to an activity; the screen height comes from the default
        // display's metrics.
        sheet.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // Leaves a 100-pixel gap at the top, so a 1920-pixel display gives an 1820-pixel sheet.
        int windowHeight = height - 100;
        if (params != null)
        {
            params.height = windowHeight;
        }
        bottomSheet.setLayoutParams(params);
        // The expanded state opens the sheet at that full height rather than its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        //check if unlocked
        if (Objects.equals(sheet.offerData.getDmbDays(), sheet.offerData.getUserTransactionDays())
                && PreferenceStore.getInstance().getBoolean("show_dmb_celebration", true))
        {
            sheet.animationView.setAnimation("dmb_unlocked.json");
            final LottieAnimationView view =  sheet.animationView;
            view.addAnimatorListener(new CelebrationAnimationListener(sheet));
            // Clearing the flag, which defaults to true, stops later matches from replaying the
            // celebration.
            PreferenceStore.getInstance().putBoolean("show_dmb_celebration", false);
        }
    }
}
