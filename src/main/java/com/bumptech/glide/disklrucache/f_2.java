/*
 * Reads lines ending in LF or CR LF from a file stream through an 8192-byte buffer, where d is the
 * next unread index and e the end of the valid bytes. Each call to a() returns one line without
 * its terminator, and a line that crosses a buffer boundary is assembled in an e_2. close() nulls
 * the buffer, after which a() reports the reader as closed. Both methods lock on the stream, so a
 * read and a close never interleave.
 */
package com.bumptech.glide.disklrucache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class f_2 implements Closeable {
    public byte[] c;
    public final Charset b;
    public int e;
    public int d;
    public final InputStream a;

    public f_2(FileInputStream fileInputStream, Charset charset) {
        // Only the charset equal to Util.US_ASCII is accepted. A null charset throws NullPointerException.
        if (charset != null) {
            if (charset.equals(Util.US_ASCII)) {
                this.a = fileInputStream;
                this.b = charset;
                this.c = new byte[8192];
                return;
            }
            throw new IllegalArgumentException("Unsupported encoding");
        }
        throw null;
    }

    public final String a() throws IOException {
        int lineEnd;
        synchronized (this.a) {
            byte[] buf = this.c;
            if (buf != null) {
                int start = this.d;
                // An exhausted buffer is refilled first, and end of stream throws EOFException, so
                // callers learn of the end from the exception and never from a null line.
                if (start >= this.e) {
                    int length = buf.length;
                    int read = this.a.read(buf, 0, length);
                    if (read == -1) {
                        throw new EOFException();
                    }
                    this.d = 0;
                    this.e = read;
                }
                for (int index = this.d; index != this.e; index++) {
                    byte[] current = this.c;
                    if (current[index] == 10) {
                        int lineStart = this.d;
                        // Example: buffer "hi\r\nyo\n" with d = 0 finds the LF at 3, steps back
                        // over the CR at 2, returns "hi" and sets d to 4.
                        if (index != lineStart) {
                            lineEnd = index - 1;
                            if (current[lineEnd] != 13) {
                                lineEnd = index;
                            }
                        } else {
                            lineEnd = index;
                        }
                        String str = new String(current, lineStart, lineEnd - lineStart, this.b.name());
                        this.d = index + 1;
                        return str;
                    }
                }
                // No line break in the buffer: collect chunks until one is found
                e_2 lineBuffer = new e_2(this, (this.e - this.d) + 80);
                while (true) {
                    byte[] chunk = this.c;
                    int chunkStart = this.d;
                    lineBuffer.write(chunk, chunkStart, this.e - chunkStart);
                    // Setting e to -1 before the refill means that, if read throws, the next call
                    // sees d >= e and refills instead of copying the saved bytes again.
                    this.e = -1;
                    byte[] next = this.c;
                    int length2 = next.length;
                    int read2 = this.a.read(next, 0, length2);
                    // Bytes gathered for an unterminated last line are dropped when the stream
                    // ends.
                    if (read2 == -1) {
                        throw new EOFException();
                    }
                    this.d = 0;
                    this.e = read2;
                    for (int index = 0; index != this.e; index++) {
                        byte[] current = this.c;
                        if (current[index] == 10) {
                            int lineStart = this.d;
                            if (index != lineStart) {
                                // A CR just before the LF is written here and later stripped by
                                // e_2.toString; this also covers a CR that ended the previous
                                // chunk.
                                lineBuffer.write(current, lineStart, index - lineStart);
                            }
                            this.d = index + 1;
                            return lineBuffer.toString();
                        }
                    }
                }
            } else {
                throw new IOException("LineReader is closed");
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        synchronized (this.a) {
            byte[] buf = this.c;
            // A second close finds c already null and does nothing.
            if (buf != null) {
                this.c = null;
                this.a.close();
            }
        }
    }
}
