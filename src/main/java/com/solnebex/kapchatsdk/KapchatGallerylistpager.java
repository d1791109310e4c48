/*
 * Shows each selected attachment as a screen-wide page with an image preview and a caption box.
 * onCreateViewHolder builds the page and adds a watcher that sends caption edits to the hosting
 * KapchatAttachmentActivity. onBindViewHolder loads the preview through Picasso and restores the
 * saved caption. Because getItemViewType returns the position, each page gets its own holder, and
 * the view type also serves as the attachment index.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.activity.KapchatAttachmentActivity;
import com.solnebex.kapchatsdk.attachments.KapchatAttachmentStructure;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class KapchatGallerylistpager extends RecyclerView.Adapter<KapchatGallerylistpager.viewholder> {

    /**
     * A raw list whose elements are cast to KapchatAttachmentStructure when bound; it must be set
     * before the adapter counts its items.
     */
    public ArrayList attachments;
    /**
     * It is cast to KapchatAttachmentActivity for captions and snackbars, so it must be that
     * activity.
     */
    public Context context;


    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own type keeps positions from sharing holders, which the
        // caption watcher relies on to know its index.
        return position;
    }

    @Override
    public KapchatGallerylistpager.viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View row;

        LayoutInflater inflater = LayoutInflater.from(context);
        row = inflater.inflate(R.layout.item_gallerypageritem, parent, false);


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The width is the display width in pixels, so each page fills the screen horizontally.
        row.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));

        KapchatGallerylistpager.viewholder holder = new KapchatGallerylistpager.viewholder(row);

        ((EditText) row.findViewById(R.id.addcaption)).setImeOptions(EditorInfo.IME_ACTION_DONE);
        ((EditText) row.findViewById(R.id.addcaption)).setRawInputType(InputType.TYPE_CLASS_TEXT);
        ((EditText) row.findViewById(R.id.addcaption)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Below 200 characters the text is stored as typed; otherwise the trimmed text is
                // cut to at most 200 before storing, while the field still shows everything typed.
                if (s.length() < 200) {
                    ((KapchatAttachmentActivity) context).updateCaption((viewType), "" + s);
                } else {
                    String trimmed = s.toString().trim();
                    ((KapchatAttachmentActivity) context).updateCaption((viewType), trimmed.substring(0, Math.min(200, trimmed.length())));
                    Snackbar.make(((KapchatAttachmentActivity) context).primaryLayout, "You have reached maximum of 200 character", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        holder.caption = row.findViewById(R.id.addcaption);
        holder.image = row.findViewById(R.id.selectedimage);
        return holder;
    }


    @Override
    public void onBindViewHolder(final KapchatGallerylistpager.viewholder holder, final int position) {
        final KapchatAttachmentStructure attachment = (KapchatAttachmentStructure) attachments.get(position);

        // Spaces are encoded so that a name like "my photo.jpg" still yields the extension "jpg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(attachment.name.replace(" ", "%20"));
        String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        // Only files whose MIME type starts with image get a preview.
        if (mimeType != null && mimeType.split("/")[0].equalsIgnoreCase("image")) {
            try {
                RequestCreator request = Picasso.get().load(new File(attachment.name));
                request.error(R.drawable.kapchat_nopreview);
                request.into(holder.image, null);
            } catch (Exception e) {
                // If building the request with an error drawable throws, the load is retried
                // without it.
                Picasso.get().load(new File(attachment.name)).into(holder.image, null);
            }
        }
        // Reads the key "image" plus the position, such as "image2", and falls back to empty;
        // setting the text also fires the watcher, so the stored caption is passed back to the
        // activity.
        holder.caption.setText(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("image" + position, ""));
        holder.caption.setId(position);

    }

    // Redraws the pages after the attachment list changed.
    public void refresh() {
        // Rebinds every page, which reloads the previews and saved captions.
        notifyDataSetChanged();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        public EditText caption;
        public ImageView image;

        public viewholder(View itemView) {
            super(itemView);
        }
    }

}
