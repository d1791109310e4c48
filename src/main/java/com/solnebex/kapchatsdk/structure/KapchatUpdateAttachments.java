package com.solnebex.kapchatsdk.structure;

import java.io.Serializable;

/**
 * New state of one attachment row (by conversation id): its status code and, once uploaded, its
 * remote URL. Sent on in the "uploadList" broadcast extra, so it is Serializable.
 */
public class KapchatUpdateAttachments implements Serializable {
    public String conversationId;
    public String mimeUrl;
    public String messageStatus;
}
