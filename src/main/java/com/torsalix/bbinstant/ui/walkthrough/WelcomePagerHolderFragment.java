package com.torsalix.bbinstant.ui.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Pager page showing one drawable, whose resource id comes from the IMAGE_DATA argument.
 */
public class WelcomePagerHolderFragment extends Fragment {

    private static final String ARG_IMAGE_DATA = "IMAGE_DATA";
    private static final String ARG_IMAGE_POSITION = "POSITION";

    public int imageRes;

    public ImageView imageView;

    public WelcomePagerHolderFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imageRes stays 0.
        if (getArguments() != null) {
            imageRes = getArguments().getInt(ARG_IMAGE_DATA);
            int pos = getArguments().getInt(ARG_IMAGE_POSITION);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_pager_holder, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.imageView = view.findViewById(R.id.imgOnBoarding);

        // Glide keys a resource id on the app version and the night mode of the resources, so a
        // day/night switch reloads the image instead of reusing the other mode's cached copy.
        Glide.with(this)
                .load(imageRes)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(this.imageView);

    }

}
