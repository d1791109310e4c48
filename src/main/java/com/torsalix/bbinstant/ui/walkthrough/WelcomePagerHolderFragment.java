package com.torsalix.bbinstant.ui.walkthrough;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torsalix.bbinstant.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

        FragmentActivity activity = requireActivity();
        // requireActivity throws when the fragment is detached, so this check never sees null.
        Preconditions.checkNotNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.get(activity).requestManagerRetriever.get(activity);
        Integer resourceId = imageRes;
        RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class,
                requestManager.context);
        RequestBuilder modelBuilder = requestBuilder.z(resourceId);

        // signature keyed on the app version and the night mode of the resources
        Context context = com.torsalix.bbinstant.R;
        String packageName = context.getPackageName();
        // Version keys live in Glide's static per-package map, so the package lookup runs once per
        // process.
        ConcurrentHashMap keyCache = ApplicationVersionSignature.PACKAGE_NAME_TO_KEY;
        Key versionKey = (Key) keyCache.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                context.getPackageName();
                packageInfo = null;
            }
            // Missing package info yields a random UUID. That key changes on every process start,
            // so it never matches earlier disk-cache entries.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                    : UUID.randomUUID().toString();
            ObjectKey newKey = new ObjectKey(version);
            // putIfAbsent keeps whichever key another thread stored first. A null result means
            // ours went in.
            versionKey = (Key) keyCache.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // 0x30 is the night-mode mask of uiMode. A day/night switch therefore gives a different
        // signature and reloads the image instead of reusing the other mode's cached copy.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        AndroidResourceSignature resourceSignature = new AndroidResourceSignature(nightMode, versionKey);

        ((RequestBuilder) modelBuilder.apply((RequestOptions) new RequestOptions().signature(resourceSignature))
                .diskCacheStrategy(DiskCacheStrategy.c))
                .into(this.imageView);

    }

}
