// The decompiled Glide internals that WelcomePagerHolderFragment inlined (RequestManager lookup and the resource signature); the fragment now makes the public Glide call they stand for.
// Moved here unchanged from WelcomePagerHolderFragment.java; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.ui.walkthrough;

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
        // 0x30 is the night-mode mask of uiMode. A day/night switch therefore gives a different
        // signature and reloads the image instead of reusing the other mode's cached copy.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        AndroidResourceSignature resourceSignature = new AndroidResourceSignature(nightMode, versionKey);

        ((RequestBuilder) modelBuilder.apply((RequestOptions) new RequestOptions().signature(resourceSignature))
                .diskCacheStrategy(DiskCacheStrategy.c))
