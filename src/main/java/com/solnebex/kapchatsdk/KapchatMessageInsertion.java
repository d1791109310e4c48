package com.solnebex.kapchatsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;
import com.solnebex.kapchatsdk.activity.KapchatAttachmentActivity;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Stores each message of one batch that is not already in the database and broadcasts it. For
 * messages not sent by the current user it also updates the unread count and the inbox
 * notification. Listeners are told once, after the whole batch is handled.
 */
public class KapchatMessageInsertion extends AsyncTask<ArrayList<KapchatMessageList>, Void, Void> {
    public final KapchatDatabaseHelper databaseHelper;
    public final Context context;
    public ArrayList<KapchatMessageList> messageList;
    public Boolean inserted = false;
    public IUpdatenotify updateListener = null;
    public Boolean notifiable = true;
    public int unreadCount = 0;

    public KapchatMessageInsertion(Context applicationContext, KapchatAttachmentActivity kapchatAttachmentActivity, Boolean notifiable) {
        this.context = applicationContext;
        this.databaseHelper = KapchatDatabaseInstance.getInstance(applicationContext);
        this.updateListener = kapchatAttachmentActivity;
        this.notifiable = notifiable;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Void doInBackground(ArrayList<KapchatMessageList>... params) {
        messageList = new ArrayList<KapchatMessageList>();
        messageList.clear();
        // Only the first list passed to execute is processed; a null list inserts nothing.
        messageList = params[0];
        if (messageList != null) {
            for (int k = 0; k < messageList.size(); k++) {

                Boolean messageExists = databaseHelper.hasMessage(messageList.get(k).stanzaId);

                // A stanzaId of "0" is always inserted, even when a row with that id exists. Any
                // other id is inserted only once.
                if (!messageExists || messageList.get(k).stanzaId.equalsIgnoreCase("0")) {
                    inserted = true;
                    databaseHelper.insertMessage(messageList.get(k).fromJid, messageList.get(k).toJid, messageList.get(k).sendDate, messageList.get(k).message, messageList.get(k).messageType, messageList.get(k).messageStatus, messageList.get(k).mime, messageList.get(k).mimeUrl, messageList.get(k).download, messageList.get(k).downloadPath, messageList.get(k).image, messageList.get(k).stanzaId);
                    Bundle notificationBundle = new Bundle();
                    // messageType "2" is reported as "Sent"; every other type is reported as
                    // "Received".
                    if (messageList.get(k).messageType.equalsIgnoreCase("2")) {
                        notificationBundle.putString("messageType", "Sent");
                    } else {
                        notificationBundle.putString("messageType", "Received");
                    }
                    notificationBundle.putString("message", messageList.get(k).message + "");
                    Intent intent = new Intent("com.solnebex.message");
                    // Restricting the broadcast to this package keeps it inside the app.
                    intent.setPackage(context.getPackageName());
                    intent.putExtras(notificationBundle);
                    context.sendBroadcast(intent);
                    String userName = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                    // The count is re-read for every message so that earlier increments in the
                    // same batch are carried forward.
                    unreadCount = context.getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).getInt("unreadCount", 0);
                    System.out.println("###### newcount is : " + unreadCount);
                    // When the sender contains the stored userName, this message is treated as the
                    // user's own. Once false, notifiable stays false for the rest of this batch.
                    if (messageList.get(k).fromJid != null && !messageList.get(k).fromJid.equalsIgnoreCase("") && messageList.get(k).fromJid.contains(userName)) {
                        notifiable = false;
                    }
                    // When "webviewseen" is true, the chat is treated as open, so no count or
                    // notification is added.
                    boolean isWebSeen = context.getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).getBoolean("webviewseen", false);

                    if (notifiable && !isWebSeen) {
                        unreadCount++;
                        System.out.println("#### value is : " + messageList.get(k).message);
                        System.out.println("#### new count value is : " + unreadCount);
                        // The count is saved before the notification is built, so the stored value
                        // is already updated if a later step throws.
                        SharedPreferences.Editor mnewEditor = context.getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).edit();
                        mnewEditor.putInt("unreadCount", unreadCount);
                        mnewEditor.apply();
                        String title = messageList.get(k).message;

                        NotificationCompat.Builder builder =
                                new NotificationCompat.Builder(context, "0101");
                        builder.setSmallIcon(R.drawable.kapchatnotification);

                        builder.setContentTitle("You have a New Message");
                        builder.setContentText("" + title);
                        builder.setAutoCancel(true);
                        int appearanceColor = context.getResources().getColor(R.color.kapchatendcolor);
                        builder.setColor(appearanceColor);

                        builder.setPriority(NotificationCompat.PRIORITY_MAX);
                        long[] pattern = {100, 100, 100, 100, 100};
                        builder.setVibrate(pattern);
                        String notificationList = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatNotificationList", "");
                        // An empty stored list starts a new JSON object. Its key must match the
                        // field name in KapchatNotifcationParse so Gson can read it back.
                        if (notificationList.equalsIgnoreCase("")) {
                            ArrayList<KapchatNotificationStructure> instructions = new ArrayList<KapchatNotificationStructure>();
                            KapchatNotificationStructure instruction = new KapchatNotificationStructure();
                            instruction.message = title;

                            String supportId = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
                            instructions.add(instruction);
                            SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                            editor.putString("kapchatNotificationList", "{\"KapchatNotificationStructure\":" + new Gson().toJson(instructions) + "}");
                            editor.apply();

                        } else {
                            ArrayList<KapchatNotificationStructure> instructions = new ArrayList<KapchatNotificationStructure>();
                            KapchatNotifcationParse instruction = (KapchatNotifcationParse) new Gson().fromJson(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatNotificationList", ""), KapchatNotifcationParse.class);
                            instructions.addAll(instruction.KapchatNotificationStructure);
                            KapchatNotificationStructure kapchatNotification = new KapchatNotificationStructure();
                            kapchatNotification.message = title;
                            String supportId = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
                            instructions.add(kapchatNotification);
                            SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                            editor.putString("kapchatNotificationList", "{\"KapchatNotificationStructure\":" + new Gson().toJson(instructions) + "}");
                            editor.apply();
                        }
                        // The saved list is read back so the inbox shows every stored line,
                        // including the one just added.
                        ArrayList<KapchatNotificationStructure> instructions = new ArrayList<KapchatNotificationStructure>();
                        instructions.clear();
                        KapchatNotifcationParse instruction = (KapchatNotifcationParse) new Gson().fromJson(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatNotificationList", ""), KapchatNotifcationParse.class);
                        instructions.addAll(instruction.KapchatNotificationStructure);

                        final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                        String head = "New Message";
                        style.setBigContentTitle(head);

                        // The list is walked from the end so the newest message is added to the
                        // inbox first.
                        for (int i = instructions.size() - 1; i >= 0; i--) {
                            String instMessage;
                            String formatedInstruction = instMessage = instructions.get(i).message;
                            instMessage = "" + instMessage;
                            if (instMessage != null) {
                                style.addLine(instMessage);
                            }
                        }
                        String subMessage = "unread messages";

                        // The summary counts stored lines, not unreadCount. For example, 3 stored
                        // lines give "3 unread messages".
                        style.setSummaryText(instructions.size() + " " + subMessage);

                        builder.setStyle(style);
                        // A sound is attached only while the stored list holds exactly one line,
                        // so later messages update the notification without sound.
                        if (instructions.size() == 1) {
                            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            // Also sets the sound's audio attributes (sonification, default stream).
                            builder.setSound(soundUri, Notification.STREAM_DEFAULT);
                        }

                        Intent intentWeb = new Intent(context, KapchatScreenActivity.class);
                        intentWeb.putExtra("message", "");
                        intentWeb.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intentWeb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int SDK_INT = Build.VERSION.SDK_INT;
                        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                        // With request code 0, every notification reuses the same PendingIntent.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentWeb, PendingIntent.FLAG_IMMUTABLE);
                        builder.setContentIntent(pendingIntent);
                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Notification channels exist only from Android 8.0 (API 26), so older
                        // versions skip channel creation.
                        if (SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel("0101", "Chat messages", NotificationManager.IMPORTANCE_HIGH);
                            channel.setDescription("New messages from support");
                            channel.enableLights(true);
                            channel.enableVibration(true);
                            channel.setVibrationPattern(new long[]{100, 100, 100, 100});
                            notificationManager.createNotificationChannel(channel);
                        }

                        Notification n = builder.build();
                        // Because the id is always 0, each message replaces the previous
                        // notification instead of adding a new one.
                        notificationManager.notify(0, n);

                        // Local broadcasts reach only receivers inside this app; they carry the
                        // updated unread count.
                        Intent intent2 = new Intent("newchatmessage");
                        intent2.putExtra("unreadCount", unreadCount);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void aBoolean) {
        super.onPostExecute(aBoolean);
        // A single refresh is sent per batch, and only if at least one row was inserted.
        if (inserted) {
            Intent intent = new Intent("com.solnebex.kapchatupdate");
            context.sendBroadcast(intent);
            if (updateListener != null) {
                updateListener.notifyUpdate();
            }
        }
    }
}
