/*
 * Bound Android service that picks up chat messages with status 5, marks them 6, uploads each file
 * to the Amazon S3 bucket chat-file-attachments, then sends an XMPP chat message whose body is a
 * JSON envelope describing the attachment. Work starts in onMessagesRead, which readAllMessages
 * can trigger by running KapchatReadAllMesages with this service as its listener. Each message
 * gets its own upload task: doInBackground does the S3 put on a worker thread and fills in
 * attachmentUrl, then onPostExecute sends over KapchatConnection.connection and records status 1,
 * or 7 or 10 on failure, through database tasks on the thread pool. The notifier field is handed
 * to those tasks, and notifyUpdate broadcasts com.solnebex.kapchatupdate. Upload credentials and
 * the user, lead and session values all come from the kapchatpreference shared preferences.
 */
package com.solnebex.kapchatsdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.solnebex.kapchatsdk.attachments.KapchatAttachmentStructure;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.helper.KapchatReadAllMesages;
import com.solnebex.kapchatsdk.helper.KapchatUpdateattachmentStatus;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachmentMessageStatus;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachments;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Serves clients through Localbinder and also acts as the listener for its own read and
 * status-update tasks, since it implements both callback interfaces.
 */
public class KapchatUploadService extends Service implements IkapchatMessages,IUpdatenotify {
    /**
     * One binder per service; onBind hands this same instance to every client.
     */
    public final Localbinder binder = new Localbinder();
    /**
     * Raw list of KapchatMessageList entries waiting for upload, rebuilt from scratch on each
     * onMessagesRead call.
     */
    public final ArrayList attachmentMessages = new ArrayList();
    /**
     * Holds the chat created for the most recent send in onPostExecute and is overwritten for
     * every attachment sent.
     */
    public Chat chat ;
    /**
     * Set to this service in onMessagesRead before any upload task is started, so the
     * status-update tasks launched later from onPostExecute also receive it.
     */
    public KapchatUploadService notifier ;
    public KapchatUploadService() {
    }
    /**
     * Lets a client in the same process reach the service instance directly once bound.
     */
    public class Localbinder extends Binder {
        // The bound chat screen reaches the service through this.
        public KapchatUploadService getService() {
            return KapchatUploadService.this;
        }
    }
    /**
     * Left empty; only onMessagesRead acts on the results.
     */
    public void onMessagesLoaded(ArrayList messageLists) {

    }

    @Override
    public void onMessagesRead(ArrayList attachmentMessageList) {

        // Clearing first means a second call replaces the previous batch instead of adding to it,
        // while uploads already started keep running.
        this.attachmentMessages.clear();
        this.notifier = this;

        for(int i=0;i<attachmentMessageList.size();i++)
        {
            // Only entries whose messageStatus equals 5, ignoring case, are queued; every entry
            // must be a KapchatMessageList, and a null messageStatus throws here.
            if(((KapchatMessageList) attachmentMessageList.get(i)).messageStatus.equalsIgnoreCase("5"))
            {
                attachmentMessages.add(attachmentMessageList.get(i));
            }
        }

        // Each queued message is first moved from status 5 to 6 in its own single-item task on the
        // thread pool; these tasks are not awaited, so an upload may begin before its update is
        // stored.
        for(int i=0;i<attachmentMessages.size();i++)
        {
            ArrayList updatemessage = new ArrayList();
            updatemessage.clear();

            KapchatUpdateAttachments updateAttachmentMessageStatus = new KapchatUpdateAttachments();
            updateAttachmentMessageStatus.conversationId = ((KapchatMessageList)attachmentMessages.get(i)).conversationId;
            updateAttachmentMessageStatus.mimeUrl = ((KapchatMessageList)attachmentMessages.get(i)).mimeUrl;
            updateAttachmentMessageStatus.messageStatus = "6";
            updatemessage.add(updateAttachmentMessageStatus);
            new KapchatUpdateattachmentStatus(getApplicationContext(), notifier).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,updatemessage);
        }

        this.notifier = this;

        // With no status 5 messages, no upload task is started.
        if(attachmentMessages.size()!=0)
        {
            for(int i=0;i<attachmentMessages.size();i++)
            {
                // Copies what the upload and send steps need; messageId carries the
                // conversationId, which later keys both status updates.
                KapchatAttachmentStructure attachmentStructure = new KapchatAttachmentStructure();
                attachmentStructure.mimeType = ((KapchatMessageList)attachmentMessages.get(i)).mime;
                attachmentStructure.title = ((KapchatMessageList)attachmentMessages.get(i)).message;

                String fileUrl = ((KapchatMessageList)attachmentMessages.get(i)).mimeUrl;
                String filepath = ((KapchatMessageList)attachmentMessages.get(i)).downloadPath;
                attachmentStructure.path = ((KapchatMessageList)attachmentMessages.get(i)).downloadPath;
                String imageThumbnail = ((KapchatMessageList)attachmentMessages.get(i)).mime;
                String sendingStatus = ((KapchatMessageList)attachmentMessages.get(i)).messageStatus;
                attachmentStructure.fileSize = ((KapchatMessageList)attachmentMessages.get(i)).fileSize;
                attachmentStructure.attachmentUrl = ((KapchatMessageList)attachmentMessages.get(i)).mimeUrl;
                String timeSeconds = ((KapchatMessageList)attachmentMessages.get(i)).sendDate;
                attachmentStructure.chatJid = ((KapchatMessageList)attachmentMessages.get(i)).toJid;
                String mimetype = ((KapchatMessageList)attachmentMessages.get(i)).mime;
                attachmentStructure.messageId = ((KapchatMessageList)attachmentMessages.get(i)).conversationId;
                String messageId = ((KapchatMessageList)attachmentMessages.get(i)).conversationId;
                // execute, unlike executeOnExecutor, queues on AsyncTask's serial executor, so
                // uploads run one after another while the status updates run in parallel.
                new upload().execute(attachmentStructure);
            }
        }
    }

    public void onMessagesFlagged(Boolean status, ArrayList flaggedList) {

    }

    @Override
    public void onMessagesRemoved(ArrayList messageList) {

    }
    /**
     * Handles one attachment per instance: the structure given to execute goes into
     * pendingStructures, doInBackground stores the S3 URL in it, and onPostExecute sends the chat
     * message or records the failure. The yes or no result carries the upload outcome between the
     * two.
     */
    @SuppressLint("StaticFieldLeak")
    public class upload extends AsyncTask<KapchatAttachmentStructure,Void,String>{

        /**
         * Holds only the single structure passed to this task, since doInBackground adds its one
         * argument once.
         */
        public final ArrayList pendingStructures = new ArrayList();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(KapchatAttachmentStructure... attachmentStructures) {
            // Stays yes unless some step of the upload throws.
            String status = "yes";

            pendingStructures.add(attachmentStructures[0]);

            for(int i=0;i<pendingStructures.size();i++)
            {
                String mimeType = ((KapchatAttachmentStructure)(pendingStructures.get(i))).mimeType;
            }

            try {

                for(int i=0;i<pendingStructures.size();i++) {

                    // A null mimeType becomes attachment, which is later sent as the message's
                    // mediaType.
                    if (((KapchatAttachmentStructure) (pendingStructures.get(i))).mimeType == null) {
                        ((KapchatAttachmentStructure) (pendingStructures.get(i))).mimeType = "attachment";
                    }

                    File postingfile = new File(((KapchatAttachmentStructure) (pendingStructures.get(i))).path);

                    ObjectMetadata objectMetadata = new ObjectMetadata();

                    // Content length is taken from the file on disk; File.length gives 0 for a
                    // missing file, and opening its stream below then throws, so the task reports
                    // no.
                    long fileSize = postingfile.length();
                    objectMetadata.setContentLength(postingfile.length());

                    String currentTime = "" + Calendar.getInstance().getTimeInMillis();
                    String originalfileName = "" + postingfile.getName();
                    // The extension is the text after the last dot: report.final.pdf gives pdf,
                    // while a name with no dot such as notes gives notes itself.
                    String[] temp = originalfileName.split("\\.");
                    String fileExtension = temp[temp.length - 1];

                    // Builds an object key such as kapchatattach_1_<current millis>_<32 hex
                    // digits>.pdf, with the time and a dashless random UUID keeping keys apart.
                    String fileName = "kapchatattach".replaceAll(" ", "_") + "_1_" + currentTime + "_"
                            + UUID.randomUUID().toString().replace("-", "") + "." + fileExtension;

                    String path = postingfile.isFile() ? fileName : null;

                    // Both upload keys are read from kapchatpreference and default to empty
                    // strings when absent.
                    SharedPreferences sp = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                    String secretKey = sp.getString("uploadSecretKey", "");

                    SharedPreferences sp2 = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                    String accessKey = sp2.getString("uploadAccessKey", "");

                    AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials("" + accessKey, "" + secretKey));

                    String bucketName = "chat-file-attachments";

                    // The object is stored first and then given a public-read ACL; if either call
                    // throws, attachmentUrl is left unchanged and the task reports no.
                    s3Client.putObject(new PutObjectRequest(bucketName, fileName,
                            new FileInputStream(postingfile), objectMetadata));
                    s3Client.setObjectAcl(bucketName, fileName, CannedAccessControlList.PublicRead);
                    // The URL is the bucket's host plus the key, and it replaces the attachmentUrl
                    // copied from mimeUrl.
                    path = "https://chat-file-attachments.s3.amazonaws.com/" + fileName;
                    ((KapchatAttachmentStructure) (pendingStructures.get(i))).attachmentUrl = path;
                }
            }
            catch (Exception t)
            {
                // Any failure ends the loop and reaches onPostExecute only as the no result; the
                // exception is printed, not rethrown.
                status = "no";
                t.printStackTrace();
            }

            return status;
        }

        /**
         * Runs on the main thread after doInBackground and turns the upload result into a sent
         * chat message plus status updates.
         */
        @Override
        protected void onPostExecute(String uploadStatus) {
            super.onPostExecute(uploadStatus);

            pendingStructures.size();

            if(pendingStructures.size()!=0) {

                for (int i = 0; i < pendingStructures.size(); i++) {
                    // Only yes leads to a send; any other result marks the message 7 in the else
                    // branch.
                    if (uploadStatus.equalsIgnoreCase("yes")) {
                        try {

                            // Opens a chat on the shared XMPP connection to the stored chatJid;
                            // its listener ignores incoming messages.
                            chat = ChatManager.getInstanceFor(KapchatConnection.connection).
                                    createChat(JidCreate.entityBareFrom(((KapchatAttachmentStructure) (pendingStructures.get(i))).chatJid), new ChatMessageListener() {
                                        @Override
                                        public void processMessage(Chat chat, Message message) {
                                            try {
                                                // Incoming messages are not sent back from here.
                                            } catch (Exception e) {
                                                System.out.println("######### crzsh here1 : " + e.getMessage());
                                            }
                                        }
                                    });
                            Message message = new Message(JidCreate.from(((KapchatAttachmentStructure) (pendingStructures.get(i))).chatJid), Message.Type.chat);
                            KapchatSendMessageStructure kapchatSendMessageStructure = new KapchatSendMessageStructure();


                            SharedPreferences sp22 = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            String userName = sp22.getString("userName", "");

                            SharedPreferences sp10 = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            String leadId = sp10.getString("leadId", "0");
                            // leadId defaults to 0; a non-numeric stored value throws
                            // NumberFormatException, and the message is then marked 10.
                            Integer leadIdInt = Integer.parseInt(leadId);

                            // The /attachment prefix keeps the substring valid:
                            // /sdcard/a/photo.jpg gives photo.jpg, and an empty path gives
                            // attachment.
                            String messagepath = "/attachment" + ((KapchatAttachmentStructure) (pendingStructures.get(i))).path;
                            String fileName = messagepath.substring(messagepath.lastIndexOf("/") + 1);

                            long timeSentnunix = System.currentTimeMillis();

                            SharedPreferences sp7 = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            String contactName = sp7.getString("contactName", "");

                            SharedPreferences sp1 = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            String supportId = sp1.getString("supportId", "");

                            SharedPreferences sp3 = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            String kapchatresource = sp3.getString("kapchatresource", "");

                            // Taken by name as it stands: fileurl holds the structure's fileSize
                            // and filesize holds the uploaded attachmentUrl, and they feed
                            // fileSize and mediaUrl below.
                            String fileurl = (((KapchatAttachmentStructure) (pendingStructures.get(i))).fileSize);
                            String mimetype = (((KapchatAttachmentStructure) (pendingStructures.get(i))).mimeType);
                            // requireNonNull throws on a null attachmentUrl, so the message is
                            // marked 10 instead of being sent without a URL.
                            String filesize = Objects.requireNonNull(((KapchatAttachmentStructure) (pendingStructures.get(i))).attachmentUrl);

                            Integer taskid = 0;
                            Integer ticketId = 0;

                            SharedPreferences guestsession = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            String session = guestsession.getString("guestsession", "");

                            // In a guest session taskId must hold an integer, and an empty or
                            // missing value throws here; ticketId stays 0 whatever the preference
                            // holds.
                            if (session.equalsIgnoreCase("true")) {

                                SharedPreferences taskidsp = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                                String taskidstr = taskidsp.getString("taskId", "");
                                taskid = Integer.parseInt(taskidstr);

                                SharedPreferences ticketdsp = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                                String ticketstr = ticketdsp.getString("ticketId", "");
                                ticketId = 0;

                            }

                            kapchatSendMessageStructure.userName = userName;
                            kapchatSendMessageStructure.leadId = leadIdInt;
                            kapchatSendMessageStructure.message = ((KapchatAttachmentStructure) (pendingStructures.get(i))).title;
                            kapchatSendMessageStructure.timestamp = timeSentnunix;
                            kapchatSendMessageStructure.contactName = contactName;
                            kapchatSendMessageStructure.website = supportId;
                            kapchatSendMessageStructure.websiteAuthKey = kapchatresource;
                            kapchatSendMessageStructure.taskId = taskid;
                            kapchatSendMessageStructure.mediaType = mimetype;
                            kapchatSendMessageStructure.mediaUrl = filesize;
                            kapchatSendMessageStructure.fileName = fileName;
                            kapchatSendMessageStructure.fileSize = fileurl;
                            // The body wraps the Gson form of the send structure under
                            // supportChatMessage, alongside the key and a type of SUPPORT.
                            String messageDataToJson = "{\"key\":\"YOUR_SUPPORT_KEY\",\"supportChatMessage\":" + new Gson().toJson(kapchatSendMessageStructure) + ",\"type\":\"SUPPORT\"}";
                            message.setBody("" + messageDataToJson);

                            message.setType(Message.Type.chat);

                            Random random = new Random();
                            // nextInt(900000) gives 0 to 899999, so the suffix is always six
                            // digits from 100000 to 999999; for example abc plus 482913 becomes
                            // the stanza id abc482913.
                            int randomWithMathRandom = random.nextInt(900000) + 100000;
                            String originalStanzaId = message.getStanzaId();
                            String newStanzaId = originalStanzaId + randomWithMathRandom;
                            message.setStanzaId(newStanzaId);

                            message.toXML();

                            chat.sendMessage(message);

                            ArrayList arrayList = new ArrayList();
                            arrayList.clear();
                            // Stores status 1, the final stanza id and the send time against the
                            // conversationId in the message database.
                            KapchatMessageList updateResponseStatus = new KapchatMessageList();
                            updateResponseStatus.conversationId = ((KapchatAttachmentStructure) (pendingStructures.get(i))).messageId;
                            updateResponseStatus.stanzaId = message.getStanzaId();
                            updateResponseStatus.messageStatus = "1";
                            updateResponseStatus.sendDate = "" + timeSentnunix;
                            arrayList.add(updateResponseStatus);

                            KapchatUpdateAttachmentMessageStatus messageStatusTask = new KapchatUpdateAttachmentMessageStatus();
                            messageStatusTask.context = getApplicationContext();
                            messageStatusTask.database = KapchatDatabaseInstance.getInstance(getApplicationContext());
                            messageStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayList);

                            ArrayList updatemessage = new ArrayList();

                            // A second update stores status 1 and puts the S3 URL into mimeUrl,
                            // replacing the value read at the start.
                            KapchatUpdateAttachments updateAttachmentMessageStatus = new KapchatUpdateAttachments();
                            updateAttachmentMessageStatus.conversationId = ((KapchatAttachmentStructure) (pendingStructures.get(i))).messageId;
                            updateAttachmentMessageStatus.mimeUrl = ((KapchatAttachmentStructure) (pendingStructures.get(i))).attachmentUrl;
                            updateAttachmentMessageStatus.messageStatus = "1";
                            updatemessage.add(updateAttachmentMessageStatus);
                            updatemessage.size();

                            new KapchatUpdateattachmentStatus(getApplicationContext(), notifier).
                                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updatemessage);

                            SharedPreferences settings = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date now = new Date();
                            String strDate = sdfDate.format(now);

                            // After each successful send, the current time is saved under
                            // lastLogout in yyyy/MM/dd HH:mm:ss form.
                            editor.putString("lastLogout", strDate + "");
                            editor.apply();

                        } catch (Exception e) {
                            // A send failure after a successful upload still stores the new
                            // attachmentUrl, so mimeUrl points at the uploaded file.
                            e.printStackTrace();
                            ArrayList updatemessage = new ArrayList();

                            KapchatUpdateAttachments updateAttachmentMessageStatus = new KapchatUpdateAttachments();
                            updateAttachmentMessageStatus.conversationId = ((KapchatAttachmentStructure) (pendingStructures.get(i))).messageId;
                            updateAttachmentMessageStatus.mimeUrl = ((KapchatAttachmentStructure) (pendingStructures.get(i))).attachmentUrl;
                            // This catch sits inside the yes branch, so the status written is 10.
                            if(uploadStatus.equalsIgnoreCase("yes"))
                            {
                                updateAttachmentMessageStatus.messageStatus = "10";
                            }
                            else
                            {
                                updateAttachmentMessageStatus.messageStatus = "7";
                            }
                            updatemessage.add(updateAttachmentMessageStatus);

                            new KapchatUpdateattachmentStatus(getApplicationContext(), notifier).
                                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updatemessage);
                        }
                    } else {
                        // The upload failed, so attachmentUrl still holds the original mimeUrl,
                        // which is stored again with status 7.
                        ArrayList updatemessage = new ArrayList();

                        KapchatUpdateAttachments updateAttachmentMessageStatus = new KapchatUpdateAttachments();
                        updateAttachmentMessageStatus.conversationId = ((KapchatAttachmentStructure) (pendingStructures.get(i))).messageId;
                        updateAttachmentMessageStatus.mimeUrl = ((KapchatAttachmentStructure) (pendingStructures.get(i))).attachmentUrl;
                        updateAttachmentMessageStatus.messageStatus = "7";
                        updatemessage.add(updateAttachmentMessageStatus);

                        new KapchatUpdateattachmentStatus(getApplicationContext(), notifier).
                                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updatemessage);
                    }
                }
            }
        }
    }

    @Override
    public void notifyUpdate() {
        // This is the IUpdatenotify callback; each call broadcasts the com.solnebex.kapchatupdate
        // action to registered receivers.
        sendBroadcast(new Intent("com.solnebex.kapchatupdate"));
    }

    public void readAllMessages() {

        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // Passes this service as the IkapchatMessages listener, and its onMessagesRead starts the
        // upload flow.
        new KapchatReadAllMesages(getApplicationContext(), this).executeOnExecutor(executor);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same Localbinder.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
