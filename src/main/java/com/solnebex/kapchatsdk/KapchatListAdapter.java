/*
 * Binds a chat's KapchatMessageList rows into a RecyclerView, choosing one of four layouts per row
 * and filling in date separators, text, attachment previews, delivery status and retry actions.
 * Because getItemViewType returns the position, onCreateViewHolder reads the message at that
 * position to pick a sender or receiver layout, text or image, and records the side in the shared
 * isReceiver field before finding views. onBindViewHolder then reads the same message's
 * string-coded messageType, mime, download and messageStatus fields to set visibility and icons.
 * Click handlers cast context to KapchatScreenActivity and pass retries, downloads and resends to
 * it, to KapchatOfflineMessage or to an image viewer.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class KapchatListAdapter extends RecyclerView.Adapter<KapchatListAdapter.viewholder> {
    /**
     * Must be a KapchatScreenActivity, since the click handlers cast it to one to reach its
     * methods, permissions and root view.
     */
    public Context context;
    /**
     * Raw list whose elements are all cast to KapchatMessageList; its size is the row count and
     * its order sets the date separators.
     */
    public ArrayList messages;
    /**
     * Scratch value written by onCreateViewHolder for the holder being built; it is false when
     * messageType is "1" and true otherwise.
     */
    public Boolean isReceiver;
    /**
     * Parallel to replaceTo: the text at index i is replaced by replaceTo's entry at the same
     * index, so replaceTo must be at least as long.
     */
    public ArrayList replaceFrom;
    public ArrayList replaceTo;
    /**
     * Only index 0 is checked before a download; the request itself uses the activity's
     * storageAccessPermissions.
     */
    public String[] permissions;
    /**
     * Drawable resource ids for the status icon: sent for status "1", delivered for "3", pending
     * for any status without its own icon.
     */
    public int sentIcon;
    public int pendingIcon;
    public int deliveredIcon;

    /**
     * Holds the views of one row; onCreateViewHolder fills these fields after construction, and
     * any id missing from the inflated layout stays null.
     */
    public class viewholder
            extends RecyclerView.ViewHolder {

        public TextView timeLabel;

        public TextView messageText;

        public TextView timestamp;

        public ImageView statusIcon;

        public View cancelView;

        public ImageView sendingImage;

        public ImageView downloadButton;

        public View downloadBackground;

        public ProgressBar progressBar;

        public TextView retryButton;

        public View itemContainer;

        public TextView retryText;

        /**
         * Found only in receiver layouts, like infoText; sender holders keep both null, which is
         * why binding checks them before use.
         */
        public RelativeLayout selectLayout;

        public TextView infoText;

        public viewholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every position gets its own view type, so onCreateViewHolder receives a position and can
     * choose the layout from that message's fields.
     */
    @Override
    public final int getItemViewType(int paramInt) {
        return paramInt;
    }

    @Override
    public final int getItemCount() {
        return messages.size(); // the number of views displayed within the recyclerview
    }

    @Override
    public final void onBindViewHolder(final viewholder holder, final int paramInt) {

        // sendDate holds epoch milliseconds as text; a parse failure is caught and leaves the
        // label as it was.
        try {
            // The first row always shows its date; later rows show one only when formatChatDate
            // gives a different string than for the previous row, so a label appears once per day
            // group.
            if (paramInt == 0) {
                long msTime = Long.parseLong(((KapchatMessageList) messages.get(paramInt)).sendDate);
                String date = KapchatHelper.formatChatDate(msTime);
                holder.timeLabel.setText(date);
                holder.timeLabel.setVisibility(View.VISIBLE);
            } else {
                long msTimeCurrent = Long.parseLong(((KapchatMessageList) messages.get(paramInt)).sendDate);
                long msTimePrev = Long.parseLong(((KapchatMessageList) messages.get(paramInt - 1)).sendDate);
                String datePrev = KapchatHelper.formatChatDate(msTimePrev);
                String dateCurrent = KapchatHelper.formatChatDate(msTimeCurrent);
                if (!datePrev.equalsIgnoreCase(dateCurrent)) {
                    holder.timeLabel.setText(dateCurrent);
                    holder.timeLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.timeLabel.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder.retryText != null)
            holder.retryText.setVisibility(View.GONE);

        // Type "3" rows show only the message text in infoText; in sender layouts selectLayout is
        // null, so nothing happens here.
        if (((KapchatMessageList) messages.get(paramInt)).messageType.equalsIgnoreCase("3")) {

            if (holder.selectLayout != null) {

                holder.selectLayout.setVisibility(View.GONE);

                holder.infoText.setVisibility(View.VISIBLE);

                holder.infoText.setText(((KapchatMessageList) messages.get(paramInt)).message);
            }
        } else {

            if (holder.selectLayout != null && holder.infoText != null) {

                holder.selectLayout.setVisibility(View.VISIBLE);

                holder.infoText.setVisibility(View.GONE);

            }

            // "image/jpeg" splits into ["image", "jpeg"], and only the first part is compared;
            // mime "0" means there is no attachment.
            String[] imgArray = (((KapchatMessageList) messages.get(paramInt)).mime.toString()).split("/");
            if (((KapchatMessageList) messages.get(paramInt)).mime.equalsIgnoreCase("0")) {
                holder.sendingImage.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.GONE);
                holder.downloadBackground.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
            } else {
                if (imgArray[0].equalsIgnoreCase("image")) {
                    holder.sendingImage.setVisibility(View.VISIBLE);

                    // Statuses 5, 6 and 11 show the progress bar, 7 the retry button, 9 the
                    // download button over its background, and any other status hides all four.
                    if (((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("5") ||
                            ((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("6") ||
                            ((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("11")) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.retryButton.setVisibility(View.GONE);
                        holder.downloadBackground.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.GONE);
                    } else if (((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("7")) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.retryButton.setVisibility(View.VISIBLE);
                        holder.downloadBackground.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.GONE);
                    } else if (((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("9")) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.retryButton.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.VISIBLE);
                        holder.downloadBackground.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.downloadBackground.setVisibility(View.GONE);
                        holder.retryButton.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.GONE);
                    }

                    holder.retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((KapchatScreenActivity) context).updateConversationStatus(((KapchatMessageList) messages.get(paramInt)).conversationId,
                                    ((KapchatMessageList) messages.get(paramInt)).mimeUrl);
                        }
                    });

                    // Setting status "11" and rebinding makes the image branch above show the
                    // progress bar before the activity is told to fetch the file; without
                    // permission, the activity requests it with request code 3.
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int checkPermission1 = ContextCompat.checkSelfPermission(context, permissions[0]);
                            if (checkPermission1 == PackageManager.PERMISSION_GRANTED) {

                                ((KapchatMessageList) messages.get(paramInt)).messageStatus = "11";//downloading status
                                notifyDataSetChanged();
                                ((KapchatScreenActivity) context).notifyConversationUpdate(((KapchatMessageList) messages.get(paramInt)).conversationId,
                                        ((KapchatMessageList) messages.get(paramInt)).mimeUrl);
                            } else {
                                KapchatScreenActivity activity = (KapchatScreenActivity) context;
                                ActivityCompat.requestPermissions(activity, activity.storageAccessPermissions, 3);
                            }

                        }
                    });

                    // download "0" shows the download overlay and previews the file at mimeUrl;
                    // the button stays hidden while the progress bar from the status check is
                    // visible.
                    if (((KapchatMessageList) messages.get(paramInt)).download.equalsIgnoreCase("0")) {
                        holder.sendingImage.setVisibility(View.VISIBLE);
                        holder.downloadBackground.setVisibility(View.VISIBLE);
                        if (holder.progressBar.getVisibility() == View.GONE)
                            holder.downloadButton.setVisibility(View.VISIBLE);
                        else
                            holder.downloadButton.setVisibility(View.GONE);

                        RequestCreator creator = Picasso.get().load(new File(((KapchatMessageList) messages.get(paramInt)).mimeUrl));
                        creator.into(holder.sendingImage,null);
                    }

                    else
                    {
                        holder.downloadBackground.setVisibility(View.GONE);
                        holder.downloadButton.setVisibility(View.GONE);
                        holder.sendingImage.setVisibility(View.VISIBLE);

                        // Both sides resolve downloadPath the same way: a path starting with the
                        // external storage root is used as is, any other is appended to that root,
                        // and if the file is missing the image field is loaded instead, with
                        // kapchat_nopreview on error.
                        if (((KapchatMessageList) messages.get(paramInt)).messageType.equalsIgnoreCase("1"))
                        {
                            if(((KapchatMessageList) messages.get(paramInt)).downloadPath.
                                    startsWith(Environment.getExternalStorageDirectory().toString()))
                            {
                                File file = new File(((KapchatMessageList) messages.get(paramInt)).downloadPath);
                                if (file.exists())
                                {
                                    System.out.println("Image taken is 1");
                                    RequestCreator creator = Picasso.get().load(new File(((KapchatMessageList) messages.get(paramInt)).downloadPath));
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);

                                }
                                else
                                {
                                    System.out.println("Image taken is 1a");
                                    RequestCreator creator = Picasso.get().load(new File(String.valueOf(((KapchatMessageList) messages.get(paramInt)).image)));
                                    creator.noFade();
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);
                                }
                            }
                            else
                            {
                                // For example, downloadPath "/Kapchat/a.jpg" becomes the storage
                                // root followed by "/Kapchat/a.jpg".
                                File file = new File(Environment.getExternalStorageDirectory()+((KapchatMessageList) messages.get(paramInt)).downloadPath);
                                if (file.exists()) {
                                    System.out.println("Image taken is 2");
                                    RequestCreator creator = Picasso.get().load(new File(Environment.getExternalStorageDirectory()+((KapchatMessageList) messages.get(paramInt)).downloadPath));
                                    creator.noFade();
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);
                                }
                                else
                                {
                                    System.out.println("Image taken is 2a");
                                    RequestCreator creator = Picasso.get().load(new File(String.valueOf(((KapchatMessageList) messages.get(paramInt)).image)));
                                    creator.noFade();
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);
                                }
                            }
                        }
                        else
                        {
                            File file;
                            if(((KapchatMessageList) messages.get(paramInt)).downloadPath.
                                    startsWith(Environment.getExternalStorageDirectory().toString()))
                            {
                                file = new File(((KapchatMessageList) messages.get(paramInt)).downloadPath);
                                if (file.exists())
                                {
                                    RequestCreator creator = Picasso.get().load(file);
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);

                                }
                                else
                                {
                                    System.out.println("Image taken is 3a");
                                    RequestCreator creator = Picasso.get().load(new File(String.valueOf(((KapchatMessageList) messages.get(paramInt)).image)));
                                    creator.noFade();
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);
                                }
                            }
                            else
                            {
                                file = new File(Environment.getExternalStorageDirectory()+((KapchatMessageList) messages.get(paramInt)).downloadPath);
                                if (file.exists())
                                {
                                    System.out.println("Image taken is 4");
                                    RequestCreator creator = Picasso.get().load(new File(Environment.getExternalStorageDirectory()+((KapchatMessageList) messages.get(paramInt)).downloadPath));
                                    creator.noFade();
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);
                                }
                                else
                                {
                                    System.out.println("Image taken is 4a");
                                    RequestCreator creator = Picasso.get().load(new File(String.valueOf(((KapchatMessageList) messages.get(paramInt)).image)));
                                    creator.noFade();
                                    creator.error(R.drawable.kapchat_nopreview);
                                    creator.into(holder.sendingImage,null);
                                }
                            }
                        }

                        // Opens the downloaded image in an external viewer; imgpath ends as a path
                        // relative to the external storage root, which is then prefixed again to
                        // build the file and URI.
                        holder.sendingImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String imgpath = "";
                                if (((KapchatMessageList) messages.get(paramInt)).messageType.equalsIgnoreCase("2")) {

                                    try {
                                        // Keeps the piece after the first "0/":
                                        // "/storage/emulated/0/Kapchat/a.jpg" gives
                                        // "/Kapchat/a.jpg"; a path with no "0/" is used whole, and
                                        // a later "0/" would cut off the rest.
                                        String path[] = (((KapchatMessageList) messages.get(paramInt)).downloadPath).split("0/");
                                        if (path != null && path.length > 1)
                                            imgpath = "/" + path[1];
                                        else
                                            imgpath = ((KapchatMessageList) messages.get(paramInt)).downloadPath.toString();
                                    } catch (Exception e) {
                                        imgpath = ((KapchatMessageList) messages.get(paramInt)).downloadPath.toString();
                                    }
                                }
                                else
                                    imgpath = ((KapchatMessageList) messages.get(paramInt)).downloadPath.toString();
                                String extDir = Environment.getExternalStorageDirectory().toString();
                                // Strips the root so that prefixing it below does not double it.
                                if (imgpath.startsWith(extDir))
                                    imgpath = imgpath.substring(extDir.length());
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // Lets the viewer read the content URI that FileProvider grants
                                // below.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Objects.toString(Environment.getExternalStorageDirectory());

                                if (Build.VERSION.SDK_INT >= 24) {

                                    Uri contentUri = FileProvider.getUriForFile(context
                                            , context.getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory() + imgpath));
                                    intent.setDataAndType(contentUri, "image/*");
                                } else
                                    intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + imgpath), "image/*");
                                File file = new File(Environment.getExternalStorageDirectory() + imgpath);
                                // The viewer starts with request code 14 only when the file
                                // exists; otherwise a Snackbar on the activity's rootView reports
                                // it.
                                if (file.exists()) {
                                    ((KapchatScreenActivity) context).startActivityForResult(intent, 14

                                    );
                                } else
                                    Snackbar.make(((KapchatScreenActivity) context).rootView, "Downloaded file is not present in your local storage", Snackbar.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            try {
                String time = ((KapchatMessageList) messages.get(paramInt)).sendDate;
                // Formats the epoch milliseconds as the local time in 12-hour form, e.g. 14:05
                // shows as "2:05 PM"; a non-numeric sendDate is caught and leaves the timestamp
                // text unchanged.
                long ts = Long.parseLong(time);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(ts);
                Calendar cal1 = Calendar.getInstance();
                CharSequence time1 = DateFormat.format("h:mm aa", cal);
                holder.timestamp.setText("" + time1);
            } catch (Exception e) {
                e.printStackTrace();
            }


            String message = ((KapchatMessageList) messages.get(paramInt)).message;


            // Each pair replaces every occurrence of replaceFrom[i] in turn, so a later pair also
            // sees text produced by an earlier one.
            for (int i = 0; i < replaceFrom.size(); i++)
            {
                CharSequence templateString = (CharSequence) replaceFrom.get(i);
                if (message.contains(templateString))
                {
                    message = message.replace((CharSequence) replaceFrom.get(i), (CharSequence) replaceTo.get(i));
                }
            }
            if (message != null && message.length() > 0)
            {
                // Html.fromHtml collapses raw newlines, so they become <br> to keep line breaks.
                message = message.trim().replace("\n", "<br>");

            }

            // attachment file names are not shown as message text
            String displayText = message;
            if (null != message && message.length() > 0 && (message.startsWith("kapchatsend_") || message.startsWith("Screenshot 20"))) {
                displayText = "";
            }

            // Status "4" uses the bundled white tick instead of a configured icon; every other
            // status without its own icon shows cancelView along with pendingIcon.
            if (((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("1")) {
                holder.cancelView.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(sentIcon);
            } else if (((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("3")) {
                holder.cancelView.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(deliveredIcon);
            } else if (((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("4")) {
                holder.cancelView.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.kapchatwhitetickmark);
            } else {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(pendingIcon);
            }

            // Must come before setText: a selectable TextView keeps its text as a Spannable, which
            // the cast below relies on.
            holder.messageText.setTextIsSelectable(true);

            if (((KapchatMessageList) messages.get(paramInt)).messageType.equalsIgnoreCase("1"))
            {
                // The trailing &#160; entities survive fromHtml, unlike ordinary spaces, so the
                // text ends in a fixed blank run: 18 for type "1", 23 for others.
                holder.messageText.setText(Html.fromHtml(displayText+" &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
            }
            else
            {
                holder.messageText.setText(Html.fromHtml(displayText + " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
            }

            Spannable spans = (Spannable) holder.messageText.getText();
            URLSpan[] urls = spans.getSpans(0, spans.length(), URLSpan.class);
            // Each link span is removed and replaced by a URLSpanNoUnderline with the same URL
            // over the same start and end.
            for (URLSpan span : urls) {
                int start = spans.getSpanStart(span);
                int end = spans.getSpanEnd(span);
                spans.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                spans.setSpan(span, start, end, 0);
            }

            // The branch runs for status "2" when cancelView is present, or for status "10"; it
            // shows the retry prompt and makes cancelView resend.
            if (holder.cancelView != null && ((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("2") ||
                    ((KapchatMessageList) messages.get(paramInt)).messageStatus.equalsIgnoreCase("10")) {
                if (holder.retryText != null) {
                    holder.retryText.setVisibility(View.VISIBLE);
                    holder.retryText.setText("Message not sent, Please click to retry");
                }

                holder.cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    // Resending needs both a network and a connected KapchatConnection; the retry
                    // text switches to "Sending..." before KapchatOfflineMessage is built with the
                    // conversation id.
                    if(KapchatScreenActivity.isNetworkAvailable(context) && KapchatConnection.connection != null && KapchatConnection.connection.isConnected())
                    {
                        if (holder.retryText != null)
                            holder.retryText.setText("Sending...");
                        KapchatOfflineMessage sndmessage = new KapchatOfflineMessage(context, ((KapchatMessageList) messages.get(paramInt)).conversationId);
                    }
                    else
                    {
                        // Without a connection a non-cancelable dialog is shown, and its Ok button
                        // only dismisses it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Please check your internet connection and try again !!");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    }
                    }
                });
            }

            // itemContainer is visible only while the message's selected flag is set, so toggling
            // the flag takes a rebind to show.
            if (((KapchatMessageList) messages.get(paramInt)).selected) {
                holder.itemContainer.setVisibility(View.VISIBLE);

            } else {
                holder.itemContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final viewholder onCreateViewHolder(final ViewGroup paramViewGroup, final int paramInt) {
        int layoutId;
        if (((KapchatMessageList) messages.get(paramInt)).messageType.equalsIgnoreCase("1")) {
            isReceiver = Boolean.valueOf(false);
            if (((KapchatMessageList) messages.get(paramInt)).mime.equalsIgnoreCase("0")) {
                layoutId = R.layout.item_kapchatsenderlayout;
            } else {
                layoutId = R.layout.item_kapchatsenderimagelayout;
            }
        } else {
            isReceiver = Boolean.valueOf(true);
            if (((KapchatMessageList) messages.get(paramInt)).mime.equalsIgnoreCase("0")) {
                layoutId = R.layout.item_kapchatreceiverlayout;
            } else {
                layoutId = R.layout.item_kapchatreceiverimagelayout;
            }
        }
        View view = LayoutInflater.from(context).inflate(layoutId, paramViewGroup, false);

        // All view fields start null so that views a layout lacks stay null.
        viewholder viewHolder = new viewholder((view));
        viewHolder.timeLabel = null;
        viewHolder.messageText = null;
        viewHolder.timestamp = null;
        viewHolder.statusIcon = null;
        viewHolder.cancelView = null;
        viewHolder.sendingImage = null;
        viewHolder.downloadButton = null;
        viewHolder.downloadBackground = null;
        viewHolder.progressBar = null;
        viewHolder.retryButton = null;
        viewHolder.itemContainer = null;
        viewHolder.retryText = null;
        viewHolder.selectLayout = null;
        viewHolder.infoText = null;

        // Both branches look up the same twelve ids; only receiver layouts also provide
        // holderSelectLayout and infolayout.
        if (isReceiver) {

            viewHolder.timeLabel = view.findViewById(R.id.timelayout);
            viewHolder.messageText = view.findViewById(R.id.message);
            viewHolder.timestamp = view.findViewById(R.id.timestamp);
            viewHolder.statusIcon = view.findViewById(R.id.messagestatus);
            viewHolder.cancelView = view.findViewById(R.id.cancelclick);
            viewHolder.sendingImage = view.findViewById(R.id.sendingimage);
            viewHolder.downloadButton = view.findViewById(R.id.download);
            viewHolder.downloadBackground = view.findViewById(R.id.downloadbg_view);
            viewHolder.progressBar = view.findViewById(R.id.progressbar);
            viewHolder.retryButton = view.findViewById(R.id.retry);
            viewHolder.itemContainer = view.findViewById(R.id.holderView);
            viewHolder.retryText = view.findViewById(R.id.retryText);
            viewHolder.selectLayout = view.findViewById(R.id.holderSelectLayout);
            viewHolder.infoText = view.findViewById(R.id.infolayout);

        } else {
            viewHolder.timeLabel = view.findViewById(R.id.timelayout);
            viewHolder.messageText = view.findViewById(R.id.message);
            viewHolder.timestamp = view.findViewById(R.id.timestamp);
            viewHolder.statusIcon = view.findViewById(R.id.messagestatus);
            viewHolder.cancelView = view.findViewById(R.id.cancelclick);
            viewHolder.sendingImage = view.findViewById(R.id.sendingimage);
            viewHolder.downloadButton = view.findViewById(R.id.download);
            viewHolder.downloadBackground = view.findViewById(R.id.downloadbg_view);
            viewHolder.progressBar = view.findViewById(R.id.progressbar);
            viewHolder.retryButton = view.findViewById(R.id.retry);
            viewHolder.itemContainer = view.findViewById(R.id.holderView);
            viewHolder.retryText = view.findViewById(R.id.retryText);
        }

        return viewHolder;
    }

    @Override
    public final void onViewRecycled(final viewholder holder) {
    }

    @Override
    public final void onViewDetachedFromWindow(final viewholder holder1) {
        View v = holder1.sendingImage;
        if (v != null) {
            v.getVisibility();
        }
    }

}
