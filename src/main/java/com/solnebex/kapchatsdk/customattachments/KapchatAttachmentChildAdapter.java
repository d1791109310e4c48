/*
 * Shows a grid of tiles built from a list of KapchatGalleryStructure entries. Entries with a real
 * file path become image tiles loaded by Picasso, and the rest become text headings. The owner
 * must set context, display and items before the RecyclerView asks for views. Tapping an image
 * tile hands its file path back as the result of KapchatAttachmentFolderViewActivity and closes
 * it, but only when the context is that activity.
 */
package com.solnebex.kapchatsdk.customattachments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class KapchatAttachmentChildAdapter extends RecyclerView.Adapter<KapchatAttachmentChildAdapter.viewholder>
{

    public Context context = null;
    public Display display = null;
    /**
     * Raw list; each element is cast to KapchatGalleryStructure when bound, so any other element
     * type throws a ClassCastException.
     */
    public ArrayList items;

    @Override
    public viewholder onCreateViewHolder(ViewGroup arg0, int arg1)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.item_kapchat_attachment_child_list, arg0, false);

        viewholder vh = new viewholder(v);

        vh.cameraImage = v.findViewById(R.id.cameraimg);
        vh.heading = v.findViewById(R.id.textheading);
        vh.loading = v.findViewById(R.id.loading);
        LinearLayout outerLayout = v.findViewById(R.id.outerLayout);

        // tiles are a third of the screen width tall
        ViewGroup.LayoutParams lp = outerLayout.getLayoutParams();
        int width = display.getWidth();

        // Sets each tile to a third of the screen width in height, so a 1080-pixel-wide display
        // gives 360-pixel-tall tiles. Changing the params in place works because the same object
        // stays attached to the view.
        lp.height = width / 3;

        return vh;
    }

    @Override
    public void onBindViewHolder(viewholder arg0, final int arg1)
    {
        // A null path, or the literal "foldername" in any case, marks a heading row rather than an
        // image.
        if (((KapchatGalleryStructure) items.get(arg1)).filePath != null && !((KapchatGalleryStructure) items.get(arg1)).filePath.equalsIgnoreCase("foldername"))
        {

            File f = new File(((KapchatGalleryStructure) items.get(arg1)).filePath);

            if (f.exists())
            {
                final RequestCreator tobeAttachedLoadedFromPicasso = Picasso.get()
                        .load(f);

                tobeAttachedLoadedFromPicasso.error(R.drawable.kapchat_nopreview);

                tobeAttachedLoadedFromPicasso.into(arg0.cameraImage, null);

            }
            else
            {
                // Cancels any load still pending for this recycled view so it can't overwrite the
                // placeholder set next.
                Picasso.get().cancelRequest(arg0.cameraImage);
                arg0.cameraImage.setImageResource(R.drawable.kapchat_nopreview);
            }

            // Visibilities are set on every bind because a recycled holder may last have shown a
            // heading.
            arg0.heading.setVisibility(View.GONE);
            arg0.loading.setVisibility(View.GONE);
            arg0.cameraImage.setVisibility(View.VISIBLE);

            arg0.cameraImage.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {

                    // Taps do nothing under any other context. The path goes into the activity's
                    // own start intent as "selectedImage" and is returned with RESULT_OK.
                    if (context instanceof KapchatAttachmentFolderViewActivity)
                    {
                        // return the picked image path to the caller
                        Activity activity = (KapchatAttachmentFolderViewActivity) context;
                        String data = ((KapchatGalleryStructure) items.get(arg1)).filePath;
                        Intent ret = activity.getIntent();
                        ret.putExtra("selectedImage", data);
                        activity.setResult(Activity.RESULT_OK, ret);
                        activity.finish();
                    }

                }
            });

        }
        else
        {
            // If the name is null, the heading keeps whatever text the recycled holder last had.
            if (((KapchatGalleryStructure) items.get(arg1)).name != null)
            {
                arg0.heading.setText(((KapchatGalleryStructure) items.get(arg1)).name);
            }

            arg0.heading.setVisibility(View.VISIBLE);

            arg0.loading.setVisibility(View.GONE);
            arg0.cameraImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class viewholder extends RecyclerView.ViewHolder
    {

        public ImageView cameraImage;
        public TextView heading;
        public TextView loading;

        public viewholder(View itemView)
        {
            super(itemView);
        }

    }

}
