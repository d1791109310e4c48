/*
 * Shows one page of the showcase pager, taking the page's image resource and index from the
 * arguments ShowcasePagerAdapter sets. The index picks the caption, and only the third page (index
 * 2) shows the "got it" button. The button's click goes to a ClickActionListener bound to this
 * fragment.
 */
package com.torsalix.bbinstant.ui.showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.google.android.material.button.MaterialButton;

public class ImageHolderFragment extends Fragment {

    /**
     * Drawable resource id read from the "IMAGE_DATA" argument; it stays 0 when no arguments were
     * set.
     */
    public int imageRes;

    public ImageView imageView;
    public TextView titleView;
    public MaterialButton gotItButton;
    public int position;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so the page takes the first caption and asks for
        // resource id 0.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            imageRes = bundle.getInt("IMAGE_DATA");
            position = bundle.getInt("POSITION");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_holder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.img_view_pager);
        titleView = view.findViewById(R.id.txtViewPagerTitle);
        gotItButton = view.findViewById(R.id.btnGotIt);
        gotItButton.setOnClickListener(new ClickActionListener(this, 27));
        // The image is set as the view's background, not its source, so it stretches to fill the
        // view's bounds.
        imageView.setBackground(requireActivity().getResources().getDrawable(imageRes));
        // Indexes outside 0 to 2 keep the layout's default title and button visibility. For
        // example, the third image in ShowCaseFragment arrives as position 2 and shows the button.
        if (position == 0) {
            gotItButton.setVisibility(View.GONE);
            titleView.setText("Search For Nearby Locations \nor Recent One Used");
        } else if (position == 1) {
            gotItButton.setVisibility(View.GONE);
            titleView.setText("Scan And Connect To A\nquickvend Machine");
        } else if (position == 2) {
            gotItButton.setVisibility(View.VISIBLE);
            titleView.setText("Select A Product From Multiple \nTrays Shown");
        }
    }

}
