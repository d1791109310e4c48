/*
 * Shows one tile per image bucket, taking each tile's name from bucketNames and its
 * KapchatBucketData from buckets. Tapping a tile's name queries MediaStore for that bucket's
 * images and refills the activity's shared images list. It then swaps the activity's RecyclerView
 * over to a KapchatAttachmentChildAdapter and clears folderListShown, so that back returns to the
 * folders. Taps do anything only when context is KapchatAttachmentFolderViewActivity, and context
 * and display must be set before views are made.
 */
package com.solnebex.kapchatsdk.customattachments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class KapchatAttachmentFolderListAdapter extends RecyclerView.Adapter<KapchatAttachmentFolderListAdapter.viewholder>
{

    public Context context = null;
    public Display display = null;

    /**
     * Maps a bucket name to its KapchatBucketData. bucketNames must hold the same keys, because
     * positions index bucketNames while getItemCount counts buckets.
     */
    public HashMap buckets;
    public ArrayList bucketNames;

    @Override
    public viewholder onCreateViewHolder(ViewGroup arg0, int arg1)
    {

        View v = LayoutInflater.from(context).inflate(R.layout.item_kapchat_attachment_folder, arg0, false);

        viewholder vh = new viewholder(v);

        vh.overviewImage = v.findViewById(R.id.overviewimage);
        vh.folderName = v.findViewById(R.id.foldername);

        RelativeLayout completeTile = v.findViewById(R.id.outerLayout);

        // tiles are half the screen width tall
        ViewGroup.LayoutParams lp = completeTile.getLayoutParams();

        int width = display.getWidth();
        // Sets tiles to half the screen width in height, so a 1080-pixel display gives 540-pixel
        // tiles, which suits the two-column grid the activity sets.
        lp.height = width / 2;

        return vh;
    }

    public class viewholder extends RecyclerView.ViewHolder
    {

        public ImageView overviewImage;
        public TextView folderName;

        public viewholder(View itemView)
        {
            super(itemView);
        }

    }

    @Override
    public void onBindViewHolder(viewholder arg0, int arg1)
    {

        // The position picks a name from bucketNames, and that name picks the bucket; a name
        // missing from buckets leaves the tile unbound.
        Object key = bucketNames.get(arg1);
        final KapchatBucketData data = (KapchatBucketData) buckets.get(key);

        if (data != null)
        {

            if (data.bucketName != null)
            {
                arg0.folderName.setText(data.bucketName);
            }

            if (data.coverPath != null)
            {

                final RequestCreator tobeAttachedLoadedFromPicasso = Picasso.get()
                        .load(new File(data.coverPath));

                // Turns off Picasso's fade-in for cover images. The error drawable replaces any
                // cover that fails to load.
                tobeAttachedLoadedFromPicasso.noFade();

                tobeAttachedLoadedFromPicasso.error(R.drawable.kapchat_nopreview);

                tobeAttachedLoadedFromPicasso.into(arg0.overviewImage, null);
            }

            // Only the name label takes taps; the cover image has no listener.
            arg0.folderName.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {

                    if (context instanceof KapchatAttachmentFolderViewActivity)
                    {
                        // show the images of the clicked bucket
                        KapchatAttachmentFolderViewActivity activity = (KapchatAttachmentFolderViewActivity) context;
                        String bucketName = data.bucketName;
                        try {
                            // Set before the query so that a back press rebuilds the folder list
                            // instead of closing the activity.
                            activity.folderListShown = false;
                            // Doubles each single quote so the name can sit inside the quoted
                            // literal below; for example, Tom's becomes Tom''s.
                            String FilteredBucketName = bucketName.replace("'", "''");

                            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            String selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = '" + FilteredBucketName + "'";
                            // Reuses the activity's projection, so the column lookups below find
                            // BUCKET_DISPLAY_NAME, DATE_TAKEN and DATA.
                            Cursor cursor = activity.getContentResolver().query(contentUri, activity.projection, selection, null, null);

                            // The activity's own list is emptied and refilled in place, so it
                            // holds only the tapped bucket's images afterwards.
                            ArrayList images = activity.images;
                            images.clear();
                            if (cursor.getCount() > 0) {
                                if (cursor.moveToFirst()) {

                                    int columnIndexBucketName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                                    int columnIndexDateTaken = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                                    int columnIndexData = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                                    HashMap map = new HashMap();
                                    do {
                                        String bucketNameIteterator = cursor.getString(columnIndexBucketName);
                                        String dateTakenIterator = cursor.getString(columnIndexDateTaken);
                                        String pathIterator = cursor.getString(columnIndexData);

                                        KapchatGalleryStructure image = new KapchatGalleryStructure();
                                        image.filePath = cursor.getString(columnIndexData);
                                        // Each image is named after its bucket, and the sort below
                                        // compares these names.
                                        image.name = bucketNameIteterator;
                                        images.add(image);
                                    } while (cursor.moveToNext()); // loop till no more file found
                                }

                                // Orders by trimmed name, ignoring case. Collections.sort is
                                // stable, so images whose names compare equal keep the cursor's
                                // order.
                                Collections.sort(images,
                                        new Comparator() {
                                            public int compare(Object o1, Object o2) {
                                                KapchatGalleryStructure p1 = (KapchatGalleryStructure) o1;
                                                KapchatGalleryStructure p2 = (KapchatGalleryStructure) o2;
                                                return p1.name.trim().toString().compareToIgnoreCase(p2.name.trim().toString());
                                            }
                                        });
                                // The two-column GridLayoutManager that showFolderList installed
                                // is kept, so the images also show two per row.
                                KapchatAttachmentChildAdapter kapchatAttachmentChildAdapter = new KapchatAttachmentChildAdapter();
                                kapchatAttachmentChildAdapter.items = images;
                                kapchatAttachmentChildAdapter.context = activity;
                                kapchatAttachmentChildAdapter.display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                                activity.recyclerView.setAdapter(kapchatAttachmentChildAdapter);
                            }
                            cursor.close();
                        } catch (Exception ex) {
                            // Failures are only printed and not rethrown, so the tap just ends.
                            ex.printStackTrace();
                        }
                    }

                }
            });

        }

    }

    @Override
    public int getItemCount()
    {
        // Counts buckets rather than bucketNames; showFolderList builds bucketNames from
        // buckets.values(), so both have the same size.
        return buckets.size();
    }

}
