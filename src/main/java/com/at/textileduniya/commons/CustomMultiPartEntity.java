/*
 * Builds a multipart HTTP body that reports upload progress. writeTo wraps the destination stream
 * in a CountingOutputStream, which forwards each byte and, after every write, passes the running
 * total so far to the ProgressListener given to the constructor. A new counter is made on each
 * writeTo call, so the total starts again at zero for every send. The listener runs on whichever
 * thread writes the entity.
 */
package com.at.textileduniya.commons;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {

    /**
     * Must not be null, because every write of the counting stream calls it.
     */
    private final ProgressListener listener;

    public CustomMultiPartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public CustomMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public CustomMultiPartEntity(HttpMultipartMode mode,
                                 final String boundary, final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, this.listener));
    }

    public static interface ProgressListener {
        void transferred(long num);
    }

    /**
     * Overrides both write forms so each byte is counted once. The array form writes straight to
     * out rather than through super, which would send every byte through write(int) and count it
     * twice.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Running total since this stream was made; for example, writes of 4096 and then 1000
         * bytes report 4096 and then 5096.
         */
        private long transferred;

        public CountingOutputStream(final OutputStream out,
                                    final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(final byte[] b, final int off, final int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(final int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }

    }

}
