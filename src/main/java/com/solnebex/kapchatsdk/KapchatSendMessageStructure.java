package com.solnebex.kapchatsdk;

/**
 * Send messages structure: the "supportChatMessage" of a message body (text, or an attachment's
 * caption with its URL, MIME type, name and size), with the sender and the ticket it belongs to.
 */

public class KapchatSendMessageStructure {
    public String userName;
    public String contactName;
    public int leadId;
    public String message;
    public long timestamp;
    public String website;
    public String websiteAuthKey;
    public int taskId;
    public String ticketId;
    public String mediaType;
    public String mediaUrl;
    public String fileName;
    public String fileSize;
}
