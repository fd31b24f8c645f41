/*
 * Passes the UTF-8 text of a reply below status 300, possibly null, to onSuccess without parsing
 * it; headers are dropped, and onSuccess does nothing here.
 */
package com.calvilin.consumer.net;

import org.apache.http.Header;

/**
 * Hands the reply body on as text.
 */
public class TextResponseHandler extends ResponseHandler {

	public TextResponseHandler() {
		super();
	}

	public void onSuccess(int statusCode, String content) {
	}

	@Override
	protected final void onResponse(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, content);
	}
}
