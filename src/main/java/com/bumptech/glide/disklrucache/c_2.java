/*
 * Holds the file set for one key of a d_2 cache: a finished file, a temporary file and a length
 * for each of the cache's g values, all in the cache directory a.
 */
package com.bumptech.glide.disklrucache;

import java.io.File;

public final class c_2 {
    public final d_2 g;
    // Finished files, one per value
    public final File[] c;
    // Temporary files, one per value
    public final File[] d;
    public boolean e;
    public final String a;
    public final long[] b;
    public androidx.sqlite.db.b_2 f;

    public c_2(d_2 cache, String key) {
        this.g = cache;
        this.a = key;
        int i = cache.g;
        this.b = new long[i];
        this.c = new File[i];
        this.d = new File[i];
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        // Example: key "k" with g = 2 gives k.0, k.0.tmp, k.1 and k.1.tmp, because setLength cuts
        // back to "k." before each index.
        for (int index = 0; index < cache.g; index++) {
            sb.append(index);
            String name = sb.toString();
            File file = cache.a;
            this.c[index] = new File(file, name);
            sb.append(".tmp");
            this.d[index] = new File(file, sb.toString());
            sb.setLength(length);
        }
    }

    /**
     * Each length gets a leading space, e.g. {12, 7} gives " 12 7".
     */
    public final String a() {
        StringBuilder sb = new StringBuilder();
        for (long length : this.b) {
            sb.append(' ');
            sb.append(length);
        }
        return sb.toString();
    }
}
