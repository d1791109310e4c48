package com.solnebex.kapchatsdk.helper;

/**
 * Holds the state of one download. completed is a boxed Boolean and may be null.
 */
public class Kapchatdownloadfile {
    public String downloadStatus;
    public String fileName;
    public String localPath;
    public String url;
    public Boolean completed;
    public String mimeType;
    // The message row the file belongs to
    public String conversationId;
}
