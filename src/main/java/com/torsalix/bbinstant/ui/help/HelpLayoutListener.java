/*
 * Global layout callback shared by two screens and chosen by kind. Kind 0 casts the fragment to
 * HelpFragment and any other kind to LoginFragment, so a mismatched pair throws
 * ClassCastException. For help, once the root has a height, it sets the chat entry's bottom margin
 * from the screen height and unregisters itself. For login, it stays registered and rescales the
 * logo on every layout, depending on how much of the window is visible.
 */
package com.torsalix.bbinstant.ui.help;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.login.LoginFragment;

public final class HelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final int kind;
    public final Fragment fragment;

    public HelpLayoutListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind){
            case 0 :
                HelpFragment helpFragment = (HelpFragment) fragment;
                // Passes made before measuring report height 0; skipping them keeps the listener
                // registered until a real height is known.
                if (helpFragment.rootView.getHeight() != 0){
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((Activity) helpFragment.rootView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int marginPx = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            65,
                            helpFragment.getResources().getDisplayMetrics()
                    );
                    // Example: a 2000 px screen, a 1700 px root and 65 dp at density 2 (130 px)
                    // give 2000 - 1830 = 170 px; a root taller than the screen minus the margin
                    // gives a negative margin.
                    int bottomMargin = height - (helpFragment.rootView.getHeight() + marginPx);
                    View view = helpFragment.rootView.findViewById(R.id.chat_with_us);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                        marginParams.setMargins(
                                marginParams.leftMargin,
                                marginParams.topMargin,
                                marginParams.rightMargin,
                                bottomMargin
                        );
                        view.setLayoutParams(marginParams);
                        view.requestLayout();
                        // Removed only after the margin is applied, so if the params are not
                        // MarginLayoutParams the listener keeps running on every layout.
                        helpFragment.rootView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(helpFragment.layoutListener);
                    }
                }
                break;

            default:
                LoginFragment loginFragment = (LoginFragment) fragment;
                Rect rect = new Rect();
                loginFragment.contentView.getWindowVisibleDisplayFrame(rect);
                // Example: root 1800 px and a visible frame of 1000 px; 800 > 600, so the logo is
                // scaled to 0.7.
                int rootHeight = loginFragment.contentView.getRootView().getHeight();
                // Visible area shrank by more than a third: the keyboard is showing
                if (rootHeight - (rect.bottom - rect.top) > rootHeight / 3) {
                    loginFragment.scaleLogo(0.7F);
                } else {
                    loginFragment.scaleLogo(1.0F);
                }
        }
    }
}
