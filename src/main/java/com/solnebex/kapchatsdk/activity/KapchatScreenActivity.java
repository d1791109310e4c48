/*
 * Runs the support chat screen around one messages list that the adapter draws. onCreate builds
 * the list and wires the input, send and attachment controls to KapchatScreen* listeners. It then
 * opens the XMPP chat and starts reading the newest stored page; the IkapchatMessages callbacks
 * showMessages and showOlderMessages put pages into the list. Between onResume and onPause, a
 * receiver reloads the newest page on each update broadcast and a timer drives queued uploads;
 * onDestroy releases the service bindings. Attachments go from the camera or gallery to the
 * attachment screen, and its OK result reloads the newest page.
 */
package com.solnebex.kapchatsdk.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.KapchatConnection;
import com.solnebex.kapchatsdk.KapchatListAdapter;
import com.solnebex.kapchatsdk.KapchatMessageInsertion;
import com.solnebex.kapchatsdk.KapchatService;
import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.KapchatPaginationFromServer;
import com.solnebex.kapchatsdk.KapchatReadMessages;
import com.solnebex.kapchatsdk.KapchatUploadService;
import com.solnebex.kapchatsdk.R;
import com.solnebex.kapchatsdk.customattachments.KapchatAttachmentFolderViewActivity;
import com.solnebex.kapchatsdk.helper.KapchatUpdateConversationId;
import com.solnebex.kapchatsdk.helper.KapchatUpdateattachmentStatus;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.solnebex.kapchatsdk.service.Kapchatdownloadservice;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachments;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;

/**
 * The native chat with support: the stored conversation (20 messages a page, older pages from the
 * archive server), a text box that sends over the shared XMPP connection, and attachments from
 * the camera or the gallery. The behaviour of its parts lives in the KapchatScreen*
 * classes; this class holds their state and wires them up. While it is shown, new messages raise
 * no notification ("webviewseen" in kapchatnewRef).
 */
public class KapchatScreenActivity extends AppCompatActivity implements IkapchatMessages {

    /**
     * Camera and external-storage write permissions, the two that openCamera's photo into external
     * storage involves.
     */
    public static final String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Request codes of the attachment flow
    public static final int REQUEST_CAMERA = 21;
    /**
     * The picked file's path comes back in the result's selectedImage extra.
     */
    public static final int REQUEST_GALLERY = 22;
    /**
     * An OK result from the attachment screen means a queued message was stored, so the newest
     * page is read again.
     */
    public static final int REQUEST_ATTACHMENT = 23;

    /**
     * Read and write storage permissions, handed to the adapter in onCreate.
     */
    public final String[] storageAccessPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public View rootView;
    public RecyclerView chatList;
    public LinearLayoutManager layoutManager;
    public KapchatListAdapter adapter;
    /**
     * The adapter holds this same object as adapter.messages, so each change here is followed by a
     * notifyDataSetChanged on the UI thread.
     */
    public final ArrayList<KapchatMessageList> messages = new ArrayList<>();
    /**
     * Conversation ids marked for deletion, in marking order; toggleSelection fills it, and the
     * action mode callback copies and clears it.
     */
    public final ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Date label; the scroll listener's animation listener sets it GONE when its exit animation
     * ends.
     */
    public TextView timeText;
    /**
     * Disabled while the delete action mode is open and enabled again when it ends.
     */
    public EditText messageInput;
    /**
     * Attachment popup: the attach button shows it, and the close, camera and gallery actions hide
     * it.
     */
    public View popupLayout;

    // Paging of the stored messages: offset of the last page read, whether a full page came back,
    // and whether the first page is shown.
    public int offset = 0;
    /**
     * Example: a page of 20 rows sets true, since older rows may exist; 13 rows sets false. A page
     * of exactly 20 with nothing older still sets true, so the next read can come back empty.
     */
    public Boolean hasMore = false;
    /**
     * Set by showMessages, and cleared by loadPaginatedMessages while the archive request runs.
     */
    public boolean loaded = false;

    /**
     * Non-null only while the delete action mode runs; toggleSelection starts it and the
     * callback's onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;
    public boolean multiSelect = false;

    /**
     * Stays null when createChat found no connection or an empty support id, or when creating the
     * chat threw.
     */
    public Chat chat;

    public KapchatUploadService.Localbinder uploadBinder;
    /**
     * Guards onDestroy so that only a bound connection is unbound; unbinding one that is not bound
     * throws IllegalArgumentException.
     */
    public boolean uploadBound = false;
    /**
     * Kept as one final object, because unbindService identifies the binding by this
     * ServiceConnection instance.
     */
    public final ServiceConnection uploadConnection = new UploadConnection();
    public Kapchatdownloadservice.DownloadGroupbinder downloadBinder;
    /**
     * Same role as uploadBound, for the download service.
     */
    public boolean downloadBound = false;
    public final ServiceConnection downloadConnection = new DownloadConnection();
    public String conversationId = "";

    /**
     * Exists only from onResume to onPause; a cancelled Timer cannot be scheduled again, so each
     * onResume makes a new one.
     */
    public Timer uploadTimer;
    /**
     * Absolute path of the file the camera was told to write; onActivityResult needs it because
     * the result Intent does not carry it.
     */
    public String cameraFilePath;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears broadcasts while the
     * screen is in the foreground.
     */
    public final BroadcastReceiver updateReceiver = new ChatUpdateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kapchatscreen);
        rootView = findViewById(R.id.chatRoot);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        timeText = findViewById(R.id.timeText);
        messageInput = findViewById(R.id.messageInput);
        popupLayout = findViewById(R.id.attachmentPopup);
        chatList = findViewById(R.id.chatList);

        // The adapter and list are set up before the first read below, since showMessages notifies
        // the adapter and scrolls chatList.
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, next to the input, as a chat does.
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);
        adapter = new KapchatListAdapter();
        adapter.context = this;
        adapter.messages = messages;
        adapter.permissions = storageAccessPermissions;
        adapter.replaceFrom = new ArrayList();
        adapter.replaceTo = new ArrayList();
        adapter.sentIcon = R.drawable.kapchatsent;
        adapter.deliveredIcon = R.drawable.kapchatdelivered;
        adapter.pendingIcon = R.drawable.kapchatpending;
        chatList.setAdapter(adapter);
        // The scroll listener gets the activity itself; the date label's animation listener
        // reaches timeText through it.
        chatList.addOnScrollListener(new KapchatScreenScrollListener(this));

        messageInput.addTextChangedListener(new KapchatScreenMessageLengthTextWatcher(this));
        // Another screen can prefill the box through the templateMessage extra; without it the box
        // starts empty.
        String template = getIntent().getStringExtra("templateMessage");
        if (template != null) {
            messageInput.setText(template);
        }
        findViewById(R.id.sendButton).setOnClickListener(new KapchatScreenSendClickListener(this));
        findViewById(R.id.attachButton).setOnClickListener(view -> popupLayout.setVisibility(View.VISIBLE));
        findViewById(R.id.closePopup).setOnClickListener(new KapchatScreenClosePopupClickListener(this));
        findViewById(R.id.cameraOption).setOnClickListener(new KapchatScreenCameraClickListener(this));
        findViewById(R.id.galleryOption).setOnClickListener(new KapchatScreenGalleryClickListener(this));

        // createChat runs only here, so chat stays null if the connection was not up yet; offset
        // is 0, so the first read is the newest page.
        createChat();
        new KapchatReadMessages(this, this, offset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // The chat with the support agent; a message the agent sends on it reaches
    // KapchatScreenChatListener.
    public final void createChat() {
        // A missing supportId reads as "", which skips chat creation below.
        String supportId = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
        if (KapchatConnection.connection != null && !supportId.equalsIgnoreCase("")) {
            try {
                // ChatManager is kept per connection; the listener receives what the agent sends
                // on this chat.
                chat = ChatManager.getInstanceFor(KapchatConnection.connection)
                        .createChat(JidCreate.entityBareFrom(supportId), new KapchatScreenChatListener(this));
            } catch (Exception e) {
                // The error is only printed; chat keeps its previous value, null on the first
                // call.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat is on screen: no notification for new messages, and nothing left unread.
        SharedPreferences.Editor editor = getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).edit();
        editor.putBoolean("webviewseen", true);
        editor.putInt("unreadCount", 0);
        editor.apply();
        // Both the update broadcast and the new-message broadcast lead to the same reload in
        // ChatUpdateReceiver.
        IntentFilter filter = new IntentFilter("com.solnebex.kapchatupdate");
        filter.addAction("com.solnebex.message");
        // The chat's own broadcasts only: the receiver is not exported (required from Android 13).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
        // Queued attachments are uploaded every few seconds while the chat is open.
        uploadTimer = new Timer();
        // Delay 0 and period 5000 ms: the first run is immediate, then one every 5 seconds, on the
        // Timer's own thread rather than the UI thread.
        uploadTimer.schedule(new KapchatScreenUploadTimerTask(this), 0, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Back to false, so messages arriving while the screen is hidden can raise notifications
        // again.
        getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).edit().putBoolean("webviewseen", false).apply();
        // Pairs with onResume's registration; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(updateReceiver);
        if (uploadTimer != null) {
            // cancel stops future runs; a run already in progress still finishes.
            uploadTimer.cancel();
            uploadTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadBound) {
            getApplicationContext().unbindService(uploadConnection);
            uploadBound = false;
        }
        if (downloadBound) {
            getApplicationContext().unbindService(downloadConnection);
            downloadBound = false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back; returning true tells the action bar the event was
        // handled.
        onBackPressed();
        return true;
    }

    // ---------------------------------------------------------------------------------------- //
    // Stored messages
    // ---------------------------------------------------------------------------------------- //

    // The newest page, shown oldest first.
    @Override
    public void showMessages(ArrayList<KapchatMessageList> page) {
        messages.clear();
        messages.addAll(page);
        // Sorted with KapchatScreenMessageDateComparator so the list reads oldest at the top and
        // newest at the bottom.
        Collections.sort(messages, new KapchatScreenMessageDateComparator());
        hasMore = page.size() == 20;
        loaded = true;
        adapter.notifyDataSetChanged();
        // Skipped on an empty list, where the last position would be -1.
        if (messages.size() > 0) {
            chatList.scrollToPosition(messages.size() - 1);
        }
    }

    // An older page (already oldest first) goes above what is shown.
    @Override
    public void showOlderMessages(ArrayList<KapchatMessageList> page) {
        // Inserted at index 0, so the older rows sit above the current ones in the order given.
        messages.addAll(0, page);
        hasMore = page.size() == 20;
        adapter.notifyDataSetChanged();
        // Scrolls to the row that was first before the insert: with 20 older rows it is index 20,
        // so the view does not jump to the top.
        chatList.scrollToPosition(page.size());
    }

    // Reads the newest page again, after a new message or a status change.
    public final void reloadMessages() {
        // Resets paging so the read starts at the newest page again.
        offset = 0;
        new KapchatReadMessages(this, this, offset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * All stored pages are shown: asks the archive server for older messages, while connected.
     */
    public final void loadPaginatedMessages() {
        // Without a live connection nothing happens, and loaded keeps its value.
        if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected()) {
            // The list counts as not loaded until showMessages sets loaded again.
            loaded = false;
            KapchatPaginationFromServer task = new KapchatPaginationFromServer();
            task.context = this;
            task.progressDialog = new ProgressDialog(this);
            task.progressDialog.setMessage("Loading older messages..");
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Older messages from the archive server (called on the paging task's thread): stored like
     * received ones (once per stanza id, without notification); the store's update broadcast then
     * shows the newest page again, from which older pages are read on scrolling.
     */
    public final void parseIncomingMessages(ArrayList<Message> archived) {
        ArrayList<KapchatMessageList> rows = new ArrayList<>();
        for (Message message : archived) {
            // Messages for which parseMessage returns null are left out of the insert.
            KapchatMessageList row = KapchatService.parseMessage(this, message);
            if (row != null) {
                rows.add(row);
            }
        }
        // AsyncTask must be started on the UI thread, and this method runs on the paging task's
        // thread, hence runOnUiThread.
        runOnUiThread(() -> new KapchatMessageInsertion(getApplicationContext(), null, false)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rows));
    }

    @Override
    public void onDeleteResult(Boolean deleted, ArrayList<String> conversationIds) {
        // deleted is a Boolean and may be null; only an explicit true with a non-null id list
        // removes rows.
        if (deleted != null && deleted && conversationIds != null) {
            // Walks backwards so that removing index i leaves the indexes still to visit
            // unchanged.
            for (int i = messages.size() - 1; i >= 0; i--) {
                // contains compares ids with equals, so the match is case-sensitive.
                if (conversationIds.contains(messages.get(i).conversationId)) {
                    messages.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks or unmarks the message at position for deletion; the first mark starts the delete
     * action mode, the last unmark ends it.
     */
    public static void toggleSelection(KapchatScreenActivity activity, int position) {
        // A position outside the list, such as -1, is ignored.
        if (position < 0 || position >= activity.messages.size()) {
            return;
        }
        KapchatMessageList message = activity.messages.get(position);
        if (activity.actionMode == null) {
            activity.multiSelect = true;
            // The first mark starts the action mode; its callback then disables the input.
            activity.actionMode = activity.startSupportActionMode(new KapchatScreenActionModeCallback(activity));
        }
        message.selected = !message.selected;
        if (message.selected) {
            activity.selectedIds.add(message.conversationId);
        } else {
            // remove(Object) drops the first equal id, so an unmarked message leaves the list.
            activity.selectedIds.remove(message.conversationId);
        }
        if (activity.selectedIds.isEmpty() && activity.actionMode != null) {
            // finish runs the callback's onDestroyActionMode, which clears the flags and
            // selectedIds and sets actionMode back to null.
            activity.actionMode.finish();
        } else if (activity.actionMode != null) {
            // With 3 ids marked, the title reads "3 selected".
            activity.actionMode.setTitle(activity.selectedIds.size() + " selected");
        }
        // Redraws every row so the changed highlight shows.
        activity.adapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------------------- //
    // Attachments
    // ---------------------------------------------------------------------------------------- //

    /**
     * Retry of a failed upload: the row is queued again (status 5) for the upload service.
     */
    public final void updateConversationStatus(String conversationId, String mimeUrl) {
        ArrayList<KapchatUpdateAttachments> update = new ArrayList<>();
        KapchatUpdateAttachments attachment = new KapchatUpdateAttachments();
        attachment.conversationId = conversationId;
        attachment.mimeUrl = mimeUrl;
        // "5" is the attachment-queued status that the upload service picks up.
        attachment.messageStatus = "5";
        update.add(attachment);
        new KapchatUpdateattachmentStatus(getApplicationContext(), null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, update);
    }

    /**
     * Download of a received attachment: the row is marked downloading (status 11) and the
     * download service fetches the rows of that conversation marked so.
     */
    public final void notifyConversationUpdate(String conversationId, String mimeUrl) {
        ArrayList<KapchatMessageList> update = new ArrayList<>();
        KapchatMessageList row = new KapchatMessageList();
        row.conversationId = conversationId;
        // "11" marks the row as downloading.
        row.messageStatus = "11";
        row.mimeUrl = mimeUrl;
        update.add(row);
        new KapchatUpdateConversationId(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, update);
        // The first run binds the service, the second (a moment later) reads and downloads.
        Timer timer = new Timer();
        // Both runs share one Timer thread; the 1500 ms gap gives the bind time to finish before
        // the second run reads.
        timer.schedule(new KapchatScreenDownloadTimerTask(this, conversationId), 0);
        timer.schedule(new KapchatScreenDownloadTimerTask(this, conversationId), 1500);
    }

    public final void openCamera() {
        // The popup closes first, so it is gone even when the camera cannot open.
        popupLayout.setVisibility(View.GONE);
        try {
            // Photos go to the Kaphatsend folder in external storage, created with its parents on
            // first use.
            File dir = new File(Environment.getExternalStorageDirectory(), "Kaphatsend");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond time in the name gives each shot a new file.
            File photo = new File(dir, "kapchatcamera_" + System.currentTimeMillis() + ".jpg");
            // Saved before launching, because with EXTRA_OUTPUT the camera writes to the uri and
            // the result need not carry a path.
            cameraFilePath = photo.getAbsolutePath();
            // getUriForFile throws IllegalArgumentException when the authority or the file's
            // location is not configured for the provider; the catch below then leaves the camera
            // unopened.
            Uri output = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Lets the camera app write to the content uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            // Any failure is printed, and no camera opens.
            e.printStackTrace();
        }
    }

    public final void openGallery() {
        popupLayout.setVisibility(View.GONE);
        // The folder screen returns the chosen file's path in the selectedImage extra.
        startActivityForResult(new Intent(this, KapchatAttachmentFolderViewActivity.class), REQUEST_GALLERY);
    }

    // The picked or taken image goes to the attachment screen, which stores it as a queued message.
    private void openAttachment(String path, String source) {
        Intent intent = new Intent(this, KapchatAttachmentActivity.class);
        intent.putExtra("uri", path);
        // The recipient is the stored support id, "" when none is saved.
        intent.putExtra("tojid", getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", ""));
        // "camera" or "gallery", as the two calls in onActivityResult pass.
        intent.putExtra("from", source);
        intent.putExtra("type", "image");
        startActivityForResult(intent, REQUEST_ATTACHMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, whatever the request.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFilePath != null) {
            openAttachment(cameraFilePath, "camera");
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getStringExtra("selectedImage") != null) {
            openAttachment(data.getStringExtra("selectedImage"), "gallery");
        } else if (requestCode == REQUEST_ATTACHMENT) {
            reloadMessages();
        }
    }

    // ---------------------------------------------------------------------------------------- //
    // Helpers
    // ---------------------------------------------------------------------------------------- //

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The file behind a content uri (MediaStore's data column), or the uri's own path.
     */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // Only content uris are queried; file uris and others go straight to uri.getPath.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // try-with-resources closes the cursor on every path, including the early return.
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing column (-1) or a null value falls through to the uri's own path.
                    if (column >= 0 && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri.getPath();
    }

    // New or changed messages: show the newest page again.
    public final class ChatUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A registered receiver's onReceive runs on the main thread, where reloadMessages can
            // start its AsyncTask.
            reloadMessages();
        }
    }

    public final class UploadConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder must be a KapchatUploadService.Localbinder, or this cast throws
            // ClassCastException.
            uploadBinder = (KapchatUploadService.Localbinder) service;
            uploadBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away; the binder is dropped so that nothing
            // calls it.
            uploadBinder = null;
            uploadBound = false;
        }
    }

    public final class DownloadConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Same cast rule, for Kapchatdownloadservice.DownloadGroupbinder.
            downloadBinder = (Kapchatdownloadservice.DownloadGroupbinder) service;
            downloadBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Same as on the upload side.
            downloadBinder = null;
            downloadBound = false;
        }
    }
}
