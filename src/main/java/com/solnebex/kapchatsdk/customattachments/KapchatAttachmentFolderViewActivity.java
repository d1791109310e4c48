/*
 * Lets the user pick an image on the device, first from a two-column grid of image buckets and
 * then from the images of one bucket. onCreate scans MediaStore once and stores the first image of
 * each bucket as its cover in buckets. Then showFolderList installs
 * KapchatAttachmentFolderListAdapter, which on a tap swaps in the image grid using the shared
 * projection, images list and recyclerView. folderListShown records which grid is showing, so back
 * and the toolbar home button return to the folder list before closing.
 */
package com.solnebex.kapchatsdk.customattachments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class KapchatAttachmentFolderViewActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ActionBar mActionBar = null;
    /**
     * Shared with KapchatAttachmentFolderListAdapter's per-bucket query; both look up
     * BUCKET_DISPLAY_NAME, DATE_TAKEN and DATA by name.
     */
    public final String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATA};
    /**
     * Keyed by bucket display name; a null name becomes a null key, which HashMap allows.
     */
    public final HashMap buckets = new HashMap();
    /**
     * Refilled by KapchatAttachmentFolderListAdapter each time a bucket is opened.
     */
    public final ArrayList images = new ArrayList();
    public Boolean folderListShown = true;

    @Override
    public void onBackPressed() {
        // While an image grid is showing, back returns to the folder grid instead of closing.
        if (!folderListShown) {
            showFolderList();
        } else {
            finish();
        }
    }

    // shows one tile per image bucket
    public void showFolderList() {

        folderListShown = true;
        ArrayList bucketNameList = new ArrayList();
        if (buckets != null) {
            if (buckets.size() > 0) {
                // Tile order follows HashMap iteration, not name order.
                for (Object value : buckets.values()) {
                    KapchatBucketData data = (KapchatBucketData) value;
                    bucketNameList.add(data.bucketName);
                }

                KapchatAttachmentFolderListAdapter kapchatAttachmentFolderListAdapter = new KapchatAttachmentFolderListAdapter();
                kapchatAttachmentFolderListAdapter.buckets = buckets;
                kapchatAttachmentFolderListAdapter.bucketNames = bucketNameList;
                kapchatAttachmentFolderListAdapter.context = this;
                kapchatAttachmentFolderListAdapter.display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(KapchatAttachmentFolderViewActivity.this, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                // When buckets is empty, no adapter is set, so the list shows nothing.
                recyclerView.setAdapter(kapchatAttachmentFolderListAdapter);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kapchat_attachment_folder_view);

        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        mActionBar = getSupportActionBar();
        mActionBar.setElevation(0);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        recyclerView = findViewById(R.id.attachmentListView);

        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        Uri uri = MediaStore.Files.getContentUri(sdCard);

        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);

        // keep the first image found in each bucket as its cover
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int columnIndexBucketName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int columnIndexDateTaken = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int columnIndexData = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                do {
                    String bucketName = cursor.getString(columnIndexBucketName);
                    String dateTaken = cursor.getString(columnIndexDateTaken);

                    // Only the first row seen for each bucket creates an entry, so the cover is
                    // whichever image the cursor returns first for that bucket.
                    KapchatBucketData bucketData = (KapchatBucketData) buckets.get(bucketName);

                    if (bucketData == null) {
                        bucketData = new KapchatBucketData();
                        bucketData.bucketName = bucketName;
                        bucketData.coverPath = cursor.getString(columnIndexData);
                        buckets.put(bucketName, bucketData);
                    }

                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Runs even after an empty scan, in which case showFolderList sets no adapter.
        showFolderList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes through onBackPressed, so it also steps back from an image grid first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
