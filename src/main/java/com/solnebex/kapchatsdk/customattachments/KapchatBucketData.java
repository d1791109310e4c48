/*
 * One image bucket: its display name and its cover file path.
 */
package com.solnebex.kapchatsdk.customattachments;

public class KapchatBucketData {
    public String bucketName;
    public String coverPath;
}
