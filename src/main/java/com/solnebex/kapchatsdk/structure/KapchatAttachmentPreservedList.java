package com.solnebex.kapchatsdk.structure;

import com.solnebex.kapchatsdk.attachments.KapchatAttachmentStructure;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What KapchatAttachmentActivity keeps across recreation: the chosen attachments and the extras
 * the screen was opened with.
 */
public class KapchatAttachmentPreservedList implements Serializable {
    public ArrayList<KapchatAttachmentStructure> attachments;
    public String toJid;
    public String uri;
    public String source;
    public String type;
}
