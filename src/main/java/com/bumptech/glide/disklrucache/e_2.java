/*
 * Gathers the bytes of a line that spans several reads of an f_2 reader and decodes them in that
 * reader's charset.
 */
package com.bumptech.glide.disklrucache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class e_2 extends ByteArrayOutputStream {
    public final f_2 a;

    public e_2(f_2 reader, int i) {
        super(i);
        this.a = reader;
    }

    @Override // java.io.ByteArrayOutputStream
    public final String toString() {
        int i;
        int count = this.count;
        // Drop a trailing carriage return
        if (count <= 0 || this.buf[count - 1] != 13) {
            i = this.count;
        } else {
            i = count - 1;
        }
        // Example: bytes a, b, CR with count 3 decode as "ab"; only one CR is removed.
        try {
            f_2 reader = this.a;
            return new String(this.buf, 0, i, reader.b.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
