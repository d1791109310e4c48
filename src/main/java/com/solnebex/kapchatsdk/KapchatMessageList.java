package com.solnebex.kapchatsdk;

import java.io.Serializable;

/**
 * One chat message: a row of the kapchatmessages table (one field per column), plus the
 * screen's selection flag. Serializable, because lists of it travel in broadcast extras.
 */
public class KapchatMessageList implements Serializable {
    /** Row id (conversationid). */
    public String conversationId;
    public String fromJid;
    public String toJid;
    /** Epoch milliseconds as text. */
    public String sendDate;
    /** The text, or an attachment's caption. */
    public String message;
    /** "2" for a message sent by this user, "3" for one the server must not store. */
    public String messageType;
    /** 1 sent, 2 not sent, 3 delivered, 4 read, 5 attachment queued, 6 uploading, 7 upload failed,
     *  9 download failed, 10 uploaded but not sent, 11 downloading. */
    public String messageStatus;
    /** "0" for plain text, else the attachment's MIME type. */
    public String mime;
    /** The attachment's remote URL. */
    public String mimeUrl;
    /** "Yes" once the attachment is downloaded, else "0". */
    public String download;
    /** Local file of the attachment, "0" for none. */
    public String downloadPath;
    /** JPEG thumbnail of an image attachment. */
    public byte[] image;
    public String stanzaId;
    /** An attachment's size as the attachment screen gave it; not stored in the table. */
    public String fileSize;
    /** Set while syncing when the row is already stored. */
    public boolean duplicate;
    /** Marked in the screen's multi-select mode. */
    public boolean selected;
}
