/*
 * One grid entry: an image file path and its bucket name.
 */
package com.solnebex.kapchatsdk.customattachments;

public class KapchatGalleryStructure {

    public String name;
    public String filePath;
}
