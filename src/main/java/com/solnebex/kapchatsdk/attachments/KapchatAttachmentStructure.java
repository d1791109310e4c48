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

}
