package com.solnebex.kapchatsdk.attachments;

/**
 * Plain serializable holder for one attachment's display and file fields.
 */
public class KapchatAttachmentStructure implements java.io.Serializable
{

    public String title;
    public String subtitle;
    public String path;
    public String name;
    public String thumbnail;
    public String mimeType;
    // Upload state: size, remote URL once uploaded, the chat it goes to and its message row
    public String fileSize;
    public String attachmentUrl;
    public String chatJid;
    public String messageId;

}
