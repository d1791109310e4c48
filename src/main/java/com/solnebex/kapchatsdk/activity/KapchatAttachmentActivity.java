/*
 * Runs a screen where the user gathers up to ten image attachments for one chat recipient,
 * previews them, captions them and sends each one as its own outgoing message. The attachments
 * list is the single shared state: the horizontal gallery adapter reads it, and two rows of up to
 * five thumbnails mirror it, with a "plus" tile (view tag "1") that opens the system picker.
 * Picked files come back through onActivityResult, which appends to the list, adds a thumbnail and
 * moves the plus tile. Send hands each attachment to KapchatMessageInsertion on a thread pool, and
 * notifyUpdate then closes the screen with a result.
 */
package com.solnebex.kapchatsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.KapchatGallerylistpager;
import com.solnebex.kapchatsdk.KapchatMessageInsertion;
import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.R;
import com.solnebex.kapchatsdk.animation.KapchatImageUtils;
import com.solnebex.kapchatsdk.animation.TransparentProgressDialog;
import com.solnebex.kapchatsdk.attachments.KapchatAttachmentStructure;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.structure.KapchatAttachmentPreservedList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * State lives in public fields so the anonymous click listeners can reach it. The list order, the
 * thumbnail view ids and the gallery positions are kept in step: a thumbnail's id is the index of
 * its attachment, and clicking it scrolls the gallery to that index.
 */
public class KapchatAttachmentActivity extends AppCompatActivity implements IUpdatenotify {
    public ActionBar ab;
    public RecyclerView galleryList;
    public LinearLayoutManager layoutManager;
    public KapchatGallerylistpager galleryPager;
    /**
     * The same list object is handed to the gallery adapter in onCreate, so every add or remove
     * here must be followed by galleryPager.refresh() for the gallery to show it.
     */
    public final ArrayList<KapchatAttachmentStructure> attachments = new ArrayList<>();
    /**
     * Together with toJid, source and type, this is copied from the launch extras or from the
     * saved state and written back in onSaveInstanceState.
     */
    public String uri = "";
    /**
     * Each row holds at most five 150x150 thumbnails plus, while there is room, one plus tile
     * tagged "1"; the first row always fills before the second.
     */
    public LinearLayout firstRow, secondRow;
    public TextView cancelView, sendView;
    /**
     * toJid is the message recipient used when sending; source selects how onCreate seeds the list
     * ("gallery", "camera" or "other").
     */
    public String toJid = "", source = "";
    public String type;
    /**
     * Works out the MIME type from the file extension alone, without reading the file; for example
     * "/sdcard/pic one.jpg" becomes "pic%20one.jpg", whose extension "jpg" maps to "image/jpeg".
     */
    public static String getMimeType(String url) {
        String type = null;

        // Spaces are encoded first so that a local path with spaces is still parsed as a URL and
        // its extension found.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.replace(" ","%20"));

        if (extension != null) {

            MimeTypeMap mime = MimeTypeMap.getSingleton();

            type = mime.getMimeTypeFromExtension(extension);

        }

        // Null when the extension is missing or not known to MimeTypeMap; callers that split the
        // result must handle null, as the send handler does.
        return type;
    }
    public RelativeLayout  primaryLayout = null;
    /**
     * Set in onCreate and passed to each KapchatMessageInsertion so the insertion task has a
     * reference to this screen.
     */
    public KapchatAttachmentActivity activity = null;
    /**
     * Shown when Send is tapped and dismissed in notifyUpdate; it is created first thing in
     * onCreate so it exists before either is called.
     */
    public TransparentProgressDialog progressDialog;
    @Override
    public void notifyUpdate() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(attachments.size() > 0){
            setResult(Activity.RESULT_OK);
        }
        else{
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 returns an image Uri; its real file path is looked up, a resized copy is
        // tried, and the result is added as a new attachment tile.
        if (requestCode == 11 && data != null) {
            Uri mImageCaptureUri = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(mImageCaptureUri,filePathColumn, null, null, null);
            String imagepath = "";
            // With no cursor the Uri is treated as a file Uri and its path used directly;
            // otherwise the first row's DATA column gives the file path.
            if (cursor == null) {
                imagepath = mImageCaptureUri.getPath().replace("file://","");
            } else {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagepath = cursor.getString(columnIndex);
            }
            // Resized copies go in a "Kaphatsend" folder at the root of external storage, created
            // on first use.
            File strorageDir = new File(Environment.getExternalStorageDirectory(), "Kaphatsend");
            if (!strorageDir.isFile()) {
                strorageDir.mkdirs();
            }
            Calendar cal = Calendar.getInstance();
            long timeMilli = (cal.getTimeInMillis());
            // The current time in milliseconds makes each copy's name unique, such as
            // kapchatsend_3_1700000000000.jpg for a pick at that instant.
            File outfile = new File(strorageDir, "kapchatsend_3_" + timeMilli + ".jpg");
            String fileOutputPath;
            // When the resize does not succeed the original file is attached unchanged, so the
            // size check below then applies to the original.
            if (KapchatImageUtils.resizeImageToFile(outfile, imagepath)) {
                fileOutputPath = outfile.getAbsolutePath();
            } else {
                fileOutputPath = imagepath;
            }
            if (cursor != null) {
                cursor.close();
            }
            File vid = new File(fileOutputPath);
            // Only files that exist and are under 5,000,000 bytes are accepted; anything larger or
            // missing only shows the toast.
            if(vid.exists()&& vid.length()<5000000){
                // The plus tile is taken out of both rows before the new thumbnail is placed, so
                // the child counts below count only thumbnails.
                for(int i=0;i<firstRow.getChildCount();i++){
                    if(firstRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(firstRow.getChildAt(i).getTag() + "")){
                        firstRow.removeViewAt(i);
                    }
                }
                for(int i=0;i<secondRow.getChildCount();i++){
                    if(secondRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(secondRow.getChildAt(i).getTag() + "")){
                        secondRow.removeViewAt(i);
                    }
                }
                // With fewer than five thumbnails in the first row, the new one goes there;
                // otherwise it goes to the second row.
                if(firstRow.getChildCount() < 5){
                    ImageView newImage = new ImageView(this);
                    LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                    newparams.weight = 1.0f;
                    newparams.gravity = Gravity.LEFT;
                    newImage.setLayoutParams(newparams);

                    try{
                        RequestCreator request = Picasso.get().load(new File(fileOutputPath));
                        request.noFade();
                        request.error(R.drawable.kapchat_nopreview);
                        request.into(newImage, null);
                        newImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }catch (Exception e){
                        e.printStackTrace();
                        RequestCreator retry = Picasso.get().load(new File(fileOutputPath));
                        retry.noFade();
                        retry.error(R.drawable.kapchat_nopreview);
                        retry.into(newImage, null);

                    }
                    newImage.setPadding(10,0,0,0);
                    // Since the plus tile was removed, the first row's child count equals the new
                    // attachment's index in the list, so the id doubles as the gallery position.
                    newImage.setId(firstRow.getChildCount());
                    newImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(galleryList != null){
                                // The bounds check keeps a stale id from scrolling past the end
                                // after attachments have been deleted.
                                if(attachments.size() > v.getId()) {
                                    galleryList.scrollToPosition(v.getId());
                                }
                            }
                        }
                    });
                    firstRow.addView(newImage);
                    KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                    // The thumbnail field holds the MIME type, not an image; the send handler
                    // copies it into the message's mime field.
                    newAttachment.thumbnail = getMimeType(fileOutputPath);
                    newAttachment.name = fileOutputPath;
                    attachments.add(newAttachment);
                    galleryPager.refresh();
                }
                else{
                    ImageView newImage = new ImageView(this);
                    LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                    newparams.weight = 1.0f;
                    newparams.gravity = Gravity.LEFT;
                    newImage.setLayoutParams(newparams);
                    try{
                        RequestCreator request = Picasso.get().load(new File(fileOutputPath));
                        request.noFade();
                        request.error(R.drawable.kapchat_nopreview);
                        request.into(newImage, null);

                        newImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }catch (Exception e){
                        e.printStackTrace();
                        RequestCreator retry = Picasso.get().load(new File(fileOutputPath));
                        retry.noFade();
                        retry.error(R.drawable.kapchat_nopreview);
                        retry.into(newImage, null);

                    }
                    newImage.setLeft(10);
                    newImage.setPadding(10,0,0,0);
                    // Second-row ids add both row counts; with five thumbnails above and two here
                    // the new id is 7, which is the index the attachment takes in the list.
                    int id = firstRow.getChildCount() + secondRow.getChildCount();
                    newImage.setId(id);
                    newImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(galleryList != null){
                                if(attachments.size() > v.getId()) {
                                    galleryList.scrollToPosition(v.getId());
                                }
                            }
                        }
                    });
                    secondRow.addView(newImage);
                    KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                    newAttachment.thumbnail = getMimeType(fileOutputPath);
                    newAttachment.name = fileOutputPath;
                    attachments.add(newAttachment);
                    galleryPager.refresh();
                }
                // The plus tile goes back into the first row if there is room, else into the
                // second; when both rows hold five thumbnails no tile is added, capping the picks
                // at ten.
                if(firstRow.getChildCount() < 5){
                    ImageView newImage2 = new ImageView(this);
                    LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                    newImage2.setLayoutParams(newparams2);
                    newImage2.setTag("1");
                    newparams2.weight = 1.0f;
                    newparams2.gravity = Gravity.LEFT;
                    newImage2.setPadding(10,50,50,50);
                    newImage2.setImageResource(R.drawable.kapchatplus);
                    newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    newImage2.setLeft(10);
                    firstRow.addView(newImage2);
                }
                else{
                    if(secondRow.getChildCount() < 5){
                        ImageView newImage2 = new ImageView(this);
                        LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                        newImage2.setLayoutParams(newparams2);
                        newImage2.setTag("1");
                        newparams2.weight = 1.0f;
                        newparams2.gravity = Gravity.LEFT;
                        newImage2.setPadding(10,50,50,50);
                        newImage2.setImageResource(R.drawable.kapchatplus);
                        newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        newImage2.setLeft(10);
                        secondRow.addView(newImage2);
                    }
                }
                // The new plus tile has no click listener yet; this call attaches the picker
                // launch to it.
                refreshPlusButtons();
            }
            else{
                Toast.makeText(this, "File Size Should be less than 5MB", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 15 && data != null && data.getData() != null) {
            // Request code 15 comes from the plus tiles' ACTION_PICK; the content Uri is turned
            // into a file path by KapchatScreenActivity.getPath.
            Context mContext = getApplicationContext();
            Object resolvedPath = KapchatScreenActivity.getPath(data.getData(), mContext);
            // A null path becomes an empty string so that the single check below covers both cases
            // with the "not able to access" toast.
            String imagepath = resolvedPath == null ? "" : "" + resolvedPath;
            if(imagepath != null && !imagepath.equalsIgnoreCase("")) {
                String fileOutputPath = imagepath;
                File vid = new File(fileOutputPath);
                // Picked images are attached as they are, with no resized copy, but the same
                // 5,000,000-byte limit and row placement apply.
                if (vid.exists() && vid.length() < 5000000) {
                    for (int i = 0; i < firstRow.getChildCount(); i++) {
                        if (firstRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(firstRow.getChildAt(i).getTag() + "")) {
                            firstRow.removeViewAt(i);
                        }
                    }
                    for (int i = 0; i < secondRow.getChildCount(); i++) {
                        if (secondRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(secondRow.getChildAt(i).getTag() + "")) {
                            secondRow.removeViewAt(i);
                        }
                    }
                    if (firstRow.getChildCount() < 5) {
                        ImageView newImage = new ImageView(this);
                        LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                        newparams.weight = 1.0f;
                        newparams.gravity = Gravity.LEFT;
                        newImage.setLayoutParams(newparams);

                        try {
                            RequestCreator request = Picasso.get().load(new File(fileOutputPath));
                            request.noFade();
                            request.error(R.drawable.kapchat_nopreview);
                            request.into(newImage, null);
                            newImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } catch (Exception e) {
                            e.printStackTrace();
                            RequestCreator retry = Picasso.get().load(new File(fileOutputPath));
                            retry.noFade();
                            retry.error(R.drawable.kapchat_nopreview);
                            retry.into(newImage, null);

                        }
                        newImage.setPadding(0, 0, 80, 0);
                        // As in the camera branch, after the plus tile is removed this count is
                        // the new attachment's list index.
                        newImage.setId(firstRow.getChildCount());
                        newImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (galleryList != null) {
                                    if (attachments.size() > v.getId()) {
                                        galleryList.scrollToPosition(v.getId());
                                    }
                                }
                            }
                        });
                        firstRow.addView(newImage);
                        KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                        newAttachment.thumbnail = getMimeType(fileOutputPath);
                        newAttachment.name = fileOutputPath;
                        attachments.add(newAttachment);
                        galleryPager.refresh();
                    } else {
                        ImageView newImage = new ImageView(this);
                        LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                        newparams.weight = 1.0f;
                        newparams.gravity = Gravity.LEFT;
                        newImage.setLayoutParams(newparams);
                        try {
                            RequestCreator request = Picasso.get().load(new File(fileOutputPath));
                            request.noFade();
                            request.error(R.drawable.kapchat_nopreview);
                            request.into(newImage, null);
                            newImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } catch (Exception e) {
                            e.printStackTrace();
                            RequestCreator retry = Picasso.get().load(new File(fileOutputPath));
                            retry.noFade();
                            retry.error(R.drawable.kapchat_nopreview);
                            retry.into(newImage, null);

                        }
                        newImage.setLeft(10);
                        newImage.setPadding(10, 0, 0, 0);
                        // For example four... five thumbnails in the first row and none in the
                        // second give id 5, matching the sixth list entry.
                        int id = firstRow.getChildCount() + secondRow.getChildCount();
                        newImage.setId(id);
                        newImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (galleryList != null) {
                                    if (attachments.size() > v.getId()) {
                                        galleryList.scrollToPosition(v.getId());
                                    }
                                }
                            }
                        });
                        secondRow.addView(newImage);
                        KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                        newAttachment.thumbnail = getMimeType(fileOutputPath);
                        newAttachment.name = fileOutputPath;
                        attachments.add(newAttachment);
                        galleryPager.refresh();
                    }
                    if (firstRow.getChildCount() < 5) {
                        ImageView newImage2 = new ImageView(this);
                        LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                        newImage2.setLayoutParams(newparams2);
                        newImage2.setTag("1");
                        newparams2.weight = 1.0f;
                        newparams2.gravity = Gravity.LEFT;
                        newImage2.setPadding(10, 50, 50, 50);
                        newImage2.setImageResource(R.drawable.kapchatplus);
                        newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        newImage2.setLeft(10);
                        firstRow.addView(newImage2);
                    } else {
                        if (secondRow.getChildCount() < 5) {
                            ImageView newImage2 = new ImageView(this);
                            LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                            newImage2.setLayoutParams(newparams2);
                            newImage2.setTag("1");
                            newparams2.weight = 1.0f;
                            newparams2.gravity = Gravity.LEFT;
                            newImage2.setPadding(10, 50, 50, 50);
                            newImage2.setImageResource(R.drawable.kapchatplus);
                            newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            newImage2.setLeft(10);
                            secondRow.addView(newImage2);
                        }
                    }
                    refreshPlusButtons();
                } else {
                    Toast.makeText(this, "File Size Should be less than 5MB", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // Reached when the path could not be resolved from the picked Uri.
                Toast.makeText(this, "Not able to access the selected file. please try with some other", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result tells the caller whether any attachments were left; RESULT_CANCELED when the
        // list was emptied.
        if(attachments.size() > 0){
            setResult(Activity.RESULT_OK);
        }
        else{
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Two start paths: a saved instance state restores the list and rebuilds both rows, while
        // a fresh start seeds the list from the intent extras. Either way the gallery adapter is
        // attached afterwards to the same list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kapchatattachment);
        System.out.println("### value came here 456");
        progressDialog = new TransparentProgressDialog(KapchatAttachmentActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setElevation(0f);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        activity = KapchatAttachmentActivity.this;
        galleryList = findViewById(R.id.galleryviewlist);
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        galleryList.setLayoutManager(layoutManager);
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        galleryList.setLayoutParams(layoutparam);
        firstRow = findViewById(R.id.attachmentlayout);
        secondRow = findViewById(R.id.attachmentlayout2);
        cancelView = findViewById(R.id.cancelattach);
        sendView = findViewById(R.id.sendattacch);
        primaryLayout = findViewById(R.id.attachmentPrimaryView);
        // The state is expected under "createdList", which onSaveInstanceState writes only when
        // the list is not empty.
        if (savedInstanceState != null) {
            // Restore value of members from savedInstanceState
            KapchatAttachmentPreservedList permanentList = (KapchatAttachmentPreservedList) savedInstanceState.getSerializable("createdList");
            uri = permanentList.uri;
            toJid = permanentList.toJid;
            source = permanentList.source;
            type = permanentList.type;
            attachments.clear();
            attachments.addAll(permanentList.attachments);
            // Indices 0 to 4 go into the first row and the rest into the second, matching the
            // five-per-row rule used when picking.
            for (int ic = 0; ic < attachments.size(); ic++) {
                if (ic <= 4) {
                    ImageView newImage = new ImageView(this);
                    LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                    newparams.weight = 1.0f;
                    newparams.gravity = Gravity.LEFT;
                    newImage.setLayoutParams(newparams);
                    try {
                        // Restored names may be plain paths or Uri strings, so loadAttachment
                        // picks the right Picasso load for each.
                        RequestCreator request = loadAttachment(attachments.get(ic).name);
                        request.noFade();
                        request.error(R.drawable.kapchat_nopreview);
                        request.into(newImage, null);
                        newImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }catch (Exception e){
                        e.printStackTrace();
                        RequestCreator retry = loadAttachment(attachments.get(ic).name);
                        retry.error(R.drawable.kapchat_nopreview);
                        retry.noFade();
                        retry.into(newImage, null);

                    }

                    newImage.setId(ic);
                    newImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(galleryList != null){
                                if(attachments.size() > v.getId()) {
                                    galleryList.scrollToPosition(v.getId());
                                }
                            }
                        }
                    });
                    firstRow.addView(newImage);
                } else {
                    ImageView newImage = new ImageView(this);
                    LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                    newparams.weight = 1.0f;
                    newparams.gravity = Gravity.LEFT;
                    newImage.setLayoutParams(newparams);
                    try {
                        RequestCreator request = loadAttachment(attachments.get(ic).name);
                        request.noFade();
                        request.error(R.drawable.kapchat_nopreview);
                        request.into(newImage, null);
                        newImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }catch (Exception e){
                        e.printStackTrace();
                        RequestCreator retry = loadAttachment(attachments.get(ic).name);
                        retry.noFade();
                        retry.error(R.drawable.kapchat_nopreview);
                        retry.into(newImage, null);

                    }
                    newImage.setLeft(10);
                    newImage.setPadding(10,0,0,0);
                    // Here the first row already holds five, so for ic = 6 the id is 5 + 1 = 6,
                    // equal to ic.
                    int id = firstRow.getChildCount() + secondRow.getChildCount();
                    newImage.setId(id);
                    newImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(galleryList != null){
                                if(attachments.size() > v.getId()) {
                                    galleryList.scrollToPosition(v.getId());
                                }
                            }
                        }
                    });
                    secondRow.addView(newImage);
                }
            }
            // No plus tile is in the rows yet on this path, so one is added wherever there is
            // room, then wired up below.
            if(firstRow.getChildCount() < 5){
                ImageView newImage2 = new ImageView(this);
                LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                newImage2.setLayoutParams(newparams2);
                newImage2.setTag("1");
                newparams2.weight = 1.0f;
                newparams2.gravity = Gravity.LEFT;
                newImage2.setPadding(10,50,50,50);
                newImage2.setImageResource(R.drawable.kapchatplus);
                newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                newImage2.setLeft(10);
                firstRow.addView(newImage2);
            }
            else{
                if(secondRow.getChildCount() < 5){
                    ImageView newImage2 = new ImageView(this);
                    LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                    newImage2.setLayoutParams(newparams2);
                    newImage2.setTag("1");
                    newparams2.weight = 1.0f;
                    newparams2.gravity = Gravity.LEFT;
                    newImage2.setPadding(10,50,50,50);
                    newImage2.setImageResource(R.drawable.kapchatplus);
                    newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    newImage2.setLeft(10);
                    secondRow.addView(newImage2);
                }
            }
            refreshPlusButtons();
        }
        else {
            // A fresh start requires the extras "uri", "tojid", "from" and "type"; "from" must be
            // present because equalsIgnoreCase is called on it.
            uri = getIntent().getExtras().getString("uri");
            Uri image = Uri.parse(getIntent().getExtras().getString("uri"));
            toJid = getIntent().getExtras().getString("tojid");
            source = getIntent().getExtras().getString("from");
            type = getIntent().getExtras().getString("type");
            // Only the gallery source builds a first-row thumbnail and a plus tile; "uri" is taken
            // as a file path here.
            if (source.equalsIgnoreCase("gallery")) {
                ImageView newImage = new ImageView(this);
                LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                newparams.weight = 1.0f;
                newparams.gravity = Gravity.LEFT;
                newImage.setLayoutParams(newparams);
                try {
                    System.out.println("### value came here 123 : " + getIntent().getExtras().getString("uri"));
                    RequestCreator request = Picasso.get().load(new File(getIntent().getExtras().getString("uri")));
                    request.noFade();
                    request.error(R.drawable.kapchat_nopreview);
                    request.into(newImage, null);
                    newImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } catch (Exception e) {
                    e.printStackTrace();
                    RequestCreator retry = Picasso.get().load(new File(getIntent().getExtras().getString("uri")));
                    retry.noFade();
                    retry.error(R.drawable.kapchat_nopreview);
                    retry.into(newImage, null);

                }
                newImage.setId(0);
                newImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (galleryList != null) {
                            if (attachments.size() > v.getId()) {
                                galleryList.scrollToPosition(v.getId());
                            }
                        }
                    }
                });
                KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                newAttachment.thumbnail = getMimeType(getIntent().getExtras().getString("uri"));
                newAttachment.name = getIntent().getExtras().getString("uri");
                attachments.add(newAttachment);
                firstRow.addView(newImage);

                    // The plus tile follows the single thumbnail in the first row;
                    // refreshPlusButtons below gives it its listener.
                    ImageView newImage2 = new ImageView(this);
                    LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                    newImage2.setLayoutParams(newparams2);
                    newImage2.setLeft(10);
                    newImage2.setTag("1");
                    newparams2.weight = 1.0f;
                    newparams2.gravity = Gravity.LEFT;
                    newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    newImage2.setPadding(10, 50, 50, 50);
                    newImage2.setImageResource(R.drawable.kapchatplus);
                    firstRow.addView(newImage2);

            } else if (source.equalsIgnoreCase("camera")) {
                // Camera and other sources only add the attachment, using the Uri string as the
                // name, and build no row tiles; any other source leaves the list empty.
                String imagePath = image.toString();
                KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                newAttachment.thumbnail = getMimeType(imagePath);
                newAttachment.name = imagePath;
                attachments.add(newAttachment);
            } else if (source.equalsIgnoreCase("other")) {
                String imagePath = image.toString();
                KapchatAttachmentStructure newAttachment = new KapchatAttachmentStructure();
                newAttachment.thumbnail = getMimeType(imagePath);
                newAttachment.name = imagePath;
                attachments.add(newAttachment);
            }
        }
        // The adapter receives the same list reference, so later changes become visible through
        // galleryPager.refresh().
        galleryPager = new KapchatGallerylistpager();
        galleryPager.context = KapchatAttachmentActivity.this;
        galleryPager.attachments = attachments;
        galleryList.setAdapter(galleryPager);
        // Wires up whichever plus tile the branches above created.
        refreshPlusButtons();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closes without setting a result here.
               finish();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each attachment becomes its own message and its own insertion task; the dialog
                // stays up until notifyUpdate dismisses it.
                progressDialog.show();
                KapchatMessageInsertion messageInsertion = null;
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                for(int ik=0;ik<attachments.size();ik++){
                    ArrayList<KapchatMessageList> listarray = new ArrayList<>();
                    listarray.clear();
                    KapchatMessageList newMessage = new KapchatMessageList();
                    // The clock moves one second per attachment so that send times are distinct
                    // and keep list order; with now at T, three attachments get T+1s, T+2s and
                    // T+3s, stored as epoch milliseconds in text.
                    cal.add(Calendar.SECOND,1);
                    newMessage.sendDate = cal.getTime().getTime() + "";
                    SharedPreferences myPrefs = getSharedPreferences("kapchatpreference", MODE_PRIVATE);
                    String userName = myPrefs.getString("userName","");
                    // The sender id is the stored user name followed by a fixed domain string; an
                    // empty string is used when no name has been saved.
                    newMessage.fromJid = userName + "xmpp.chat.example";
                    newMessage.toJid = toJid + "";
                    // The caption set through updateCaption becomes the message text; with no
                    // caption the text is empty.
                    if(attachments.get(ik).title != null && !attachments.get(ik).title.equalsIgnoreCase("")){
                        newMessage.message = attachments.get(ik).title + "";
                    }
                    else{
                        newMessage.message = "";
                    }
                    newMessage.messageType = "2";
                    newMessage.mime = attachments.get(ik).thumbnail;
                    // The subtitle, when present, is used as the file size; otherwise "0" is sent.
                    newMessage.fileSize = "0";
                    if(attachments.get(ik).subtitle != null){
                        newMessage.fileSize = attachments.get(ik).subtitle;
                    }
                    newMessage.download = "yes";
                    newMessage.downloadPath = attachments.get(ik).name.toString();
                    String mime = getMimeType(attachments.get(ik).name.toString());
                    // This local type hides the field of the same name; it is the part before "/"
                    // of the MIME type, such as "image" for "image/jpeg", or empty when the type
                    // is unknown.
                    String type = mime != null ? mime.split("/")[0] : "";
                    if (type.equalsIgnoreCase("image")) {
                        File imgFile = new File(attachments.get(ik).name.toString() + "");
                        Bitmap ThumbImage;
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            // The preview is cropped to 500x500 and saved as JPEG at quality 20 to
                            // keep the stored bytes small.
                            ThumbImage = ThumbnailUtils.extractThumbnail(bitmap, 500, 500);
                            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                            ThumbImage.compress(Bitmap.CompressFormat.JPEG, 20, outstr);
                            byte[] buffer = outstr.toByteArray();
                            newMessage.image = buffer;
                        } catch (Exception e) {
                            // Any failure while decoding or compressing falls back to a one-byte
                            // buffer, the same as for non-image files below.
                            byte[] buffer = new byte[1];
                            buffer[0] = 0;
                            newMessage.image = buffer;
                            e.printStackTrace();
                        }
                    } else {
                        byte[] buffer = new byte[1];
                        buffer[0] = 0;
                        newMessage.image = buffer;
                    }
                    newMessage.messageStatus = "5";
                    newMessage.mimeUrl = "0";
                    listarray.add(newMessage);
                    // Each task gets a one-element list and runs on the shared thread pool, so
                    // several messages may be inserted at once.
                    messageInsertion = new KapchatMessageInsertion(KapchatAttachmentActivity.this, activity, false);
                    messageInsertion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,listarray);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kapchatattachment, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the caption keys image0 through image9, one per possible attachment slot, so
        // captions do not carry over to the next time this screen is opened.
        for (int isc = 0; isc < 10; isc++) {
            SharedPreferences.Editor myEditor = getSharedPreferences("kapchatpreference", MODE_PRIVATE).edit();
            String key = "image" + isc;
            myEditor.putString(key, "");
            myEditor.apply();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // This id is compared directly; a match is handled like the back button.
        if (id == 16908332) {
            onBackPressed();
        }
        if (id == R.id.delete) {
            // Deletes the attachment the gallery is currently showing, taken as the first visible
            // position of the horizontal list.
            int pos = layoutManager.findFirstVisibleItemPosition();
            attachments.remove(pos);
            galleryPager.refresh();

            for (int i = 0; i < firstRow.getChildCount(); i++) {
                if (firstRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(firstRow.getChildAt(i).getTag() + "")) {
                    firstRow.removeViewAt(i);
                }
            }
            for (int ji = 0; ji < secondRow.getChildCount(); ji++) {
                if (secondRow.getChildAt(ji).getTag() != null && "1".equalsIgnoreCase(secondRow.getChildAt(ji).getTag() + "")) {
                    secondRow.removeViewAt(ji);
                }
            }
            // After deleting, both rows are emptied and rebuilt from the list, so the thumbnail
            // ids line up with the new indices.
            firstRow.removeAllViews();
            secondRow.removeAllViews();
            for (int ic = 0; ic < attachments.size(); ic++) {
                String imagePath = attachments.get(ic).name;
                if (firstRow.getChildCount() < 5) {
                    ImageView newImage = new ImageView(this);
                    LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                    newparams.weight = 1.0f;
                    newparams.gravity = Gravity.LEFT;
                    newImage.setLayoutParams(newparams);
                    try {
                        RequestCreator request = Picasso.get().load(new File(imagePath));
                        request.noFade();
                        request.error(R.drawable.kapchat_nopreview);
                        request.into(newImage, null);
                        newImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RequestCreator retry = Picasso.get().load(new File(imagePath));
                        retry.noFade();
                        retry.error(R.drawable.kapchat_nopreview);
                        retry.into(newImage, null);

                    }
                    newImage.setPadding(10, 0, 0, 0);
                    // During the rebuild the first row holds no plus tile, so its child count is
                    // the current index.
                    newImage.setId(firstRow.getChildCount());
                    newImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (galleryList != null) {
                                if (attachments.size() > v.getId()) {
                                    galleryList.scrollToPosition(v.getId());
                                }
                            }
                        }
                    });
                    firstRow.addView(newImage);
                } else {
                    ImageView newImage = new ImageView(this);
                    LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(150, 150);
                    newparams.weight = 1.0f;
                    newparams.gravity = Gravity.LEFT;
                    newImage.setLayoutParams(newparams);
                    try {
                        RequestCreator request = Picasso.get().load(new File(imagePath));
                        request.noFade();
                        request.error(R.drawable.kapchat_nopreview);
                        request.into(newImage, null);
                        newImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RequestCreator retry = Picasso.get().load(new File(imagePath));
                        retry.error(R.drawable.kapchat_nopreview);
                        retry.into(newImage, null);

                    }

                    newImage.setPadding(10, 0, 0, 0);
                    newImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (galleryList != null) {
                                if (attachments.size() > v.getId()) {
                                    galleryList.scrollToPosition(v.getId());
                                }
                            }
                        }
                    });
                    // Once the first row is full this sum equals ic as well; for ic = 7 it is 5 +
                    // 2 = 7.
                    int id1 = firstRow.getChildCount() + secondRow.getChildCount();
                    newImage.setId(id1);
                    secondRow.addView(newImage);
                }
            }
            // The single plus tile goes after the rebuilt thumbnails, in the first row with room.
            if (firstRow.getChildCount() < 5) {
                ImageView newImage2 = new ImageView(this);
                LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                newImage2.setLayoutParams(newparams2);
                newImage2.setTag("1");
                newparams2.weight = 1.0f;
                newparams2.gravity = Gravity.LEFT;
                newImage2.setPadding(10, 50, 50, 50);
                newImage2.setImageResource(R.drawable.kapchatplus);
                newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                firstRow.addView(newImage2);
            } else {
                if (secondRow.getChildCount() < 5) {
                    ImageView newImage2 = new ImageView(this);
                    LinearLayout.LayoutParams newparams2 = new LinearLayout.LayoutParams(150, 150);
                    newImage2.setLayoutParams(newparams2);
                    newImage2.setTag("1");
                    newparams2.weight = 1.0f;
                    newparams2.gravity = Gravity.LEFT;
                    newImage2.setImageResource(R.drawable.kapchatplus);
                    newImage2.setPadding(10, 50, 50, 50);
                    newImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    secondRow.addView(newImage2);
                }
            }
            // Captions are rewritten under their new indices; after deleting index 1 of three, the
            // caption of the old index 2 is written to image1.
            for (int ic = 0; ic < attachments.size(); ic++) {
                SharedPreferences.Editor myEditor = getSharedPreferences("kapchatpreference", MODE_PRIVATE).edit();
                String key = "image" + ic;
                myEditor.putString(key, attachments.get(ic).title);
                myEditor.apply();
            }
            refreshPlusButtons();
            // Deleting the last attachment leaves the screen through onBackPressed, which reports
            // RESULT_CANCELED.
            if (attachments.size() == 0) {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Nothing is saved while the list is empty.
        if (attachments != null && attachments.size() > 0) {
            String u = uri;
            String t = toJid;
            String s = source;
            String t1 = type;
            KapchatAttachmentPreservedList permanentList = new KapchatAttachmentPreservedList();
            permanentList.attachments = attachments;
            permanentList.toJid = t;
            permanentList.uri = u;
            permanentList.source = s;
            permanentList.type = t1;
            savedInstanceState.putSerializable("createdList", permanentList);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The permission is checked on every resume; without it the screen finishes right away.
        checkStoragePermission(KapchatAttachmentActivity.this, 1);
    }

    /**
     * Gives every tile tagged "1" in either row a listener that opens the image picker with
     * request code 15. It must run after any rebuild, because newly created plus tiles have no
     * listener of their own.
     */
    public void refreshPlusButtons() {
        for(int i=0;i<firstRow.getChildCount();i++){
            if(firstRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(firstRow.getChildAt(i).getTag() + "")){
                firstRow.getChildAt(i).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        // The check runs again at click time; if the permission has been revoked
                        // the screen finishes instead of opening the picker.
                        if (checkStoragePermission(KapchatAttachmentActivity.this, 1)) {

                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");

                            startActivityForResult(intent, 15);

                        }
                    }
                });
            }
        }
        for(int i=0;i<secondRow.getChildCount();i++){
            if(secondRow.getChildAt(i).getTag() != null && "1".equalsIgnoreCase(secondRow.getChildAt(i).getTag() + "")){
                secondRow.getChildAt(i).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        if (checkStoragePermission(KapchatAttachmentActivity.this, 2)) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");

                            startActivityForResult(intent, 15);
                        }
                    }
                });
            }
        }
    }
    /**
     * Only the write external storage permission is checked. When it is missing, the screen
     * finishes with RESULT_OK and an extra "result" set to "Permission Failed", and false is
     * returned so callers skip their work.
     */
    public boolean checkStoragePermission(Activity activity, int MY_PERMISSION_READ_EXTERNAL_STORAGE) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", "Permission Failed");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
        return true;
    }
    /**
     * A name with no Uri scheme, such as "/sdcard/a.jpg", is loaded as a File; one with a scheme,
     * such as a content Uri, is passed to Picasso as a string.
     */
    private RequestCreator loadAttachment(String name) {
        if (name != null && Uri.parse(name).getScheme() == null) {
            return Picasso.get().load(new File(name));
        }
        return Picasso.get().load(name);
    }
    /**
     * Stores the caption on the attachment at the given index and under the preference key "image"
     * plus that index; an index outside the list changes nothing.
     */
    public void updateCaption(int currentImage, String caption){
        for(int i=0;i<attachments.size();i++){
            if(currentImage == i){
                attachments.get(i).title = caption;
                SharedPreferences.Editor myEditor = getSharedPreferences("kapchatpreference", MODE_PRIVATE).edit();
                String key = "image" + i;
                myEditor.putString(key,caption);
                myEditor.apply();
                break;
            }
        }
    }
}
