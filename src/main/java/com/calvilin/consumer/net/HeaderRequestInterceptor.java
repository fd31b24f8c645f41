/*
 * Runs on every outgoing request before it is sent and pairs with GzipResponseInterceptor: it asks
 * for gzip, then copies each entry of client.defaultHeaders onto the request.
 */
package com.calvilin.consumer.net;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip replies and adds the client's default headers to every request.
 */
final class HeaderRequestInterceptor implements HttpRequestInterceptor {
	private final AsyncHttpClient client;

	HeaderRequestInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		// An Accept-Encoding the caller set is kept as it is.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		// The map is read at send time, so headers added to the client later apply to every
		// request sent after that.
		for (Map.Entry<String, String> header : client.defaultHeaders.entrySet()) {
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}
