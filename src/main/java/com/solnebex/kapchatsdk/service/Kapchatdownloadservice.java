/*
 * Runs as a bound Android service that fetches a chat attachment and records the outcome in the
 * local message store. onMessagesRead keeps the messages with status "11" whose conversation id
 * equals the conversationId field. The last of them, if its mime is not "0", goes to
 * ClicktoDownload on the thread pool. That task calls downloadImage to write the file under
 * KapchatImages on external storage. Back on the main thread it builds a thumbnail and starts
 * Kapchatdownloadupdate, or on failure passes status "9" to KapchatUpdateConversationId.
 */
package com.solnebex.kapchatsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.animation.TransparentProgressDialog;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.helper.KapchatUpdateConversationId;
import com.solnebex.kapchatsdk.helper.Kapchatdownloadfile;
import com.solnebex.kapchatsdk.helper.Kapchatdownloadupdate;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class Kapchatdownloadservice extends Service implements IkapchatMessages, IUpdatenotify
{
    public static final int defaultMode = 0;
    public final DownloadGroupbinder binder = new DownloadGroupbinder();
    /**
     * Shared state that each onMessagesRead call with a non-empty list rebuilds; only its last
     * element is downloaded.
     */
    public final ArrayList pendingDownloads = new ArrayList();
    /**
     * Conversation to download for: onMessagesRead keeps only messages with this id, and a failed
     * download reports under it. While it is null nothing matches, because equalsIgnoreCase
     * returns false for null.
     */
    public String conversationId;
    public Kapchatdownloadservice instance = null;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public final void onMessagesLoaded(Boolean status, ArrayList messages)
    {

    }

    @Override
    public final void onMessagesFetched(ArrayList messages)
    {

    }

    @Override
    public final void onMessagesRead(ArrayList downloadList)
    {
        // Two passes pick the pending messages: the first keeps status "11", the second keeps
        // those whose id matches the conversationId field.
        ArrayList groupDownloads = new ArrayList();

        if (downloadList.size() != 0)
        {
            groupDownloads.clear();
            pendingDownloads.clear();

            for (int i = 0; i < downloadList.size(); i++)
            {
                if (((KapchatMessageList) downloadList.get(i)).messageStatus.equalsIgnoreCase("11"))
                    groupDownloads.add(downloadList.get(i));
            }

            for (int i = 0; i < groupDownloads.size(); i++)
            {
                if (((KapchatMessageList) groupDownloads.get(i)).conversationId.equalsIgnoreCase(conversationId))
                    pendingDownloads.add(groupDownloads.get(i));
            }

            if (pendingDownloads.size() != 0)
            {
                // Only the last matching element is fetched, and only when its mime is not "0".
                if (!((KapchatMessageList) pendingDownloads.get(pendingDownloads.size() - 1)).mime.equalsIgnoreCase("0"))
                {
                    Kapchatdownloadfile savedImage = new Kapchatdownloadfile();
                    // The current time in milliseconds goes into the file name: conversation "c7"
                    // at 12345 ms gives fileName "c7_12345".
                    String suffix = "" + Calendar.getInstance().getTimeInMillis();
                    savedImage.fileName = ((KapchatMessageList) pendingDownloads.get(pendingDownloads.size() - 1)).conversationId + "_" + suffix;
                    savedImage.url = ((KapchatMessageList) pendingDownloads.get(pendingDownloads.size() - 1)).mimeUrl;
                    // The mime must contain a slash, because its subtype becomes the extension.
                    // For example, "image/png" yields "png" and the file
                    // kapchatimage_c7_12345.png.
                    savedImage.mimeType = ((KapchatMessageList) pendingDownloads.get(pendingDownloads.size() - 1)).mime.split("/")[1];
                    savedImage.conversationId = ((KapchatMessageList) pendingDownloads.get(pendingDownloads.size() - 1)).conversationId;
                    savedImage.url = ((KapchatMessageList) pendingDownloads.get(pendingDownloads.size() - 1)).mimeUrl;
                    // Marked completed up front, because doInBackground returns this same object
                    // on success.
                    savedImage.completed = true;
                    ClicktoDownload clicktoDownload = new ClicktoDownload(getApplicationContext());
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of queuing behind them on the default serial executor.
                    clicktoDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, savedImage);
                }
            }
        }
    }

    @Override
    public final void onMessagesRemoved(ArrayList messages)
    {

    }

    @Override
    public final void notifyUpdate()
    {
        // Sends the same action that Kapchatdownloadupdate uses, but without the downloadStatus
        // and downloadList extras.
        Intent sendIntent = new Intent("com.solnebex.kapchatupdate");
        sendBroadcast(sendIntent);
    }

    /**
     * Downloads sImage to KapchatImages/kapchatimage_<filename>.<fileExtension> on external
     * storage and returns true once the whole stream is written. Errors while building the URL,
     * opening it or connecting propagate as IOException. Any error after that, including the path
     * check, is logged and yields false.
     */
    public static boolean downloadImage(Kapchatdownloadservice myDownloadService, String sImage, String filename, String fileExtension) throws IOException
    {
        // Only the text after the /ios-files-kapture/ marker is URL-encoded, so a tail "a b.png"
        // becomes "a+b.png". If the marker appears twice, only the text between the first two
        // markers is kept.
        if (sImage.contains("/ios-files-kapture/"))
        {
            String[] newstring = sImage.split("/ios-files-kapture/");
            if (newstring.length > 1)
            {
                String[] splitstring = newstring[1].split("/ios-files-kapture/");
                splitstring[0] = URLEncoder.encode(splitstring[0]);
                sImage = newstring[0] + "/ios-files-kapture/" + splitstring[0];
            }
        }
        URL url = new URL(sImage);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.connect();
        InputStream is = null;
        OutputStream output = null;
        try
        {
            // The content length is used only in the per-chunk progress figure. The bytes come
            // from url.openStream(), a second request, and this connection is disconnected in
            // finally.
            int file_size = connection.getContentLength();
            File imagesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/KapchatImages");
            File target = new File(Environment.getExternalStorageDirectory().getPath() + "/KapchatImages/kapchatimage_" + filename + "." + fileExtension);
            // Canonical paths resolve any ".." in filename or fileExtension, so a name that would
            // land outside KapchatImages is refused. The thrown IOException is caught below, so
            // the method returns false.
            if (!target.getCanonicalPath().startsWith(imagesDir.getCanonicalPath() + File.separator))
            {
                throw new IOException("Invalid file name");
            }
            is = new BufferedInputStream(url.openStream(), 8192);
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "/KapchatImages");
            file.getAbsolutePath();
            // The folder is created before the FileOutputStream opens, since writing into a
            // missing folder fails; getDir is also called for an app-private KapchatImages
            // directory.
            if (!file.exists())
            {
                file.mkdir();
                myDownloadService.getApplicationContext().getDir("KapchatImages", Context.MODE_PRIVATE).mkdir();
            }
            output = new FileOutputStream(target);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((count = is.read(data)) != -1)
            {
                total += count;
                long progress = (total * 100) / file_size;
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            is.close();
            // true is returned only after a full copy; the finally block closes the streams again.
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            connection.disconnect();
        }
        return false;
    }

    /**
     * Runs downloadImage off the main thread, then records the outcome back on it. A failed or
     * throwing download returns a new object with completed set to false, carrying the service's
     * conversationId and the original url and fileName.
     */
    public class ClicktoDownload extends AsyncTask <Kapchatdownloadfile, String, Kapchatdownloadfile>
    {
        public final Context context;
        public TransparentProgressDialog progressDialog;

        public ClicktoDownload(final Context context)
        {
            this.context = context;
        }

        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();
            // Created on the main thread in onPreExecute; onPostExecute dismisses it only if it is
            // showing.
            progressDialog = new TransparentProgressDialog(context);
        }

        @Override
        public final Kapchatdownloadfile doInBackground(Kapchatdownloadfile... param)
        {
            boolean results;
            try
            {
                results = downloadImage(Kapchatdownloadservice.this, param[0].url, param[0].fileName, param[0].mimeType);

                if (!results)
                {
                    Kapchatdownloadfile obj = new Kapchatdownloadfile();
                    obj.conversationId = conversationId;
                    obj.mimeType = param[0].conversationId;
                    obj.fileName = param[0].fileName;
                    obj.url = param[0].url;
                    obj.url = param[0].url;
                    obj.completed = false;
                    return obj;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                Kapchatdownloadfile obj = new Kapchatdownloadfile();
                obj.conversationId = conversationId;
                obj.mimeType = param[0].conversationId;
                obj.fileName = param[0].fileName;
                obj.url = param[0].url;
                obj.url = param[0].url;
                obj.completed = false;
                return obj;
            }
            // On success the input is returned unchanged, still marked completed by
            // onMessagesRead.
            return param[0];
        }

        @Override
        public final void onProgressUpdate(String... progress)
        {
            super.onProgressUpdate(progress);
        }

        @Override
        public final void onPostExecute(Kapchatdownloadfile result)
        {
            super.onPostExecute(result);

            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            Context context = this.context;
            // A completed result goes to Kapchatdownloadupdate with status "1"; any other result
            // goes to KapchatUpdateConversationId with status "9" and the url.
            if (result != null && result.completed)
            {
                ArrayList imagelist = new ArrayList();
                KapchatMessageList imageobj = new KapchatMessageList();
                imageobj.conversationId = result.conversationId;
                imageobj.download = "Yes";
                // Stored relative to external storage; the File below adds the storage root to
                // reach the same file.
                imageobj.downloadPath = "/KapchatImages/kapchatimage_" + result.fileName + "." + result.mimeType;

                File imagefile = new File(Environment.getExternalStorageDirectory() + "/KapchatImages/kapchatimage_" + result.fileName + "." + result.mimeType);

                try {
                    // Spaces are escaped as %20 before getFileExtensionFromUrl reads the
                    // extension. The extension is then mapped to a MIME type, and the first part
                    // of that type decides whether a thumbnail is made.
                    String fileExtension = MimeTypeMap.getFileExtensionFromUrl(("/KapchatImages/kapchatimage_" + result.fileName + "." + result.mimeType).replace(" ", "%20"));

                    String fullfilename = null;
                    if (fileExtension != null)
                    {
                        fullfilename = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                    }
                    // A missing MIME type fails here and is handled below as a failed download
                    String[] file = fullfilename.split("/");

                    byte[] array;

                    String viewtype = file[0];

                    if (viewtype.equalsIgnoreCase("image") && imagefile.exists())
                    {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // inSampleSize 8 decodes at one eighth of the width and height, so a
                        // 4000x3000 photo loads as 500x375. extractThumbnail then crops and scales
                        // the centre to 500x500, and JPEG quality 20 keeps the stored bytes small.
                        opts.inSampleSize = 8;
                        Bitmap bmThumbnail = BitmapFactory.decodeFile(imagefile.getPath(),opts);
                        bmThumbnail = ThumbnailUtils.extractThumbnail(bmThumbnail, 500, 500);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmThumbnail.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                        array = stream.toByteArray();
                        imageobj.image = array;

                    }else
                    {
                        // A file that is not an image, or is missing, stores a single zero byte
                        // instead of a thumbnail.
                        array = new byte[]{0};
                        imageobj.image = array;
                    }
                }
                catch (OutOfMemoryError e)
                {
                    // Running out of memory, or any other failure here, sets download and
                    // downloadPath to "0", but the row is still written with status "1".
                    imageobj.download = "0";
                    imageobj.downloadPath = "0";
                    e.printStackTrace();
                } catch (Exception e)
                {
                    imageobj.download = "0";
                    imageobj.downloadPath = "0";
                    e.printStackTrace();
                }
                imageobj.messageStatus = "1";
                imageobj.mimeUrl = result.url;
                imagelist.add(imageobj);
                Kapchatdownloadupdate dbUpdate = new Kapchatdownloadupdate();
                dbUpdate.context = context;
                // Kapchatdownloadupdate needs context and databaseHelper set before it runs; it
                // writes the row and then broadcasts the update.
                dbUpdate.databaseHelper = KapchatDatabaseInstance.getInstance(context);
                dbUpdate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imagelist);

            } else
            {
                ArrayList imagelist = new ArrayList();
                KapchatMessageList imageobj = new KapchatMessageList();
                // When a download fails, this id is the service's conversationId field, copied in
                // doInBackground.
                imageobj.conversationId = result.conversationId;
                imageobj.messageStatus = "9";
                imageobj.mimeUrl = result.url;
                imagelist.add(imageobj);
                KapchatUpdateConversationId instanceUpdateConversationId = new KapchatUpdateConversationId(context);
                instanceUpdateConversationId.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imagelist);
            }
        }
    }

    /**
     * Returned from onBind, so a bound client can call getService to reach this instance and its
     * public fields, such as conversationId.
     */
    public class DownloadGroupbinder extends Binder
    {
        // The bound chat screen reaches the service through this.
        public Kapchatdownloadservice getService()
        {
            return Kapchatdownloadservice.this;
        }

    }
}
