/*
 * Wraps a gzip-compressed HttpEntity so readers get decompressed bytes: getContent opens a new
 * GZIPInputStream over the wrapped entity's stream, and the reported length is unknown. Failures
 * opening the stream are rethrown unchanged, though getContent declares no exceptions.
 */
package com.calvilin.consumer.net;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps a gzip-encoded entity and decompresses its content.
 */
final class GzipResponseEntity extends HttpEntityWrapper {

    public GzipResponseEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    /**
     * Each call builds a new GZIPInputStream over the wrapped entity's content, so repeatable
     * reading depends on the wrapped entity.
     */
    @Override
    public final InputStream getContent() {
        try {
            return new GZIPInputStream(this.wrappedEntity.getContent());
        }
        catch (Throwable t) {

            throw rethrow(t);
        }
    }

    /**
     * The wrapped length counts compressed bytes, so -1 marks the decompressed size as unknown.
     */
    @Override
    public final long getContentLength() {
        return -1L;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original exception, such as an IOException
        // from reading the gzip header, propagates unchanged rather than wrapped.
        throw (T) throwable;
    }
}
