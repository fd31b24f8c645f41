/*
 * Runs on each reply the client receives. When the entity's Content-Encoding lists gzip in any
 * letter case, it swaps in a GzipResponseEntity, so later readers of the body get decompressed
 * bytes.
 */
package com.calvilin.consumer.net;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks gzip-encoded replies: their entity is wrapped in a GzipResponseEntity.
 */
final class GzipResponseInterceptor implements HttpResponseInterceptor {
	private final AsyncHttpClient client;

	GzipResponseInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		final HttpEntity entity = response.getEntity();
		// A reply without a body has nothing to unpack.
		if (entity == null) {
			return;
		}
		final Header encoding = entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipResponseEntity(entity));
					// One wrap is enough even if gzip appears twice; wrapping again would
					// decompress the stream twice.
					break;
				}
			}
		}
	}
}
