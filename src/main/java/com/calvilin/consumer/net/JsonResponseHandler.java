/*
 * Turns the text that ResponseHandler delivers on the main thread into a JSONObject and passes it
 * to onSuccess, which subclasses override and which does nothing here.
 */
package com.calvilin.consumer.net;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the reply body as a JSON object. A body that is not one goes to onFailure with the text
 * and the parse error.
 */
public class JsonResponseHandler extends ResponseHandler {

	public JsonResponseHandler() {
		super();
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	}

	@Override
	protected final void onResponse(int statusCode, Header[] headers, String content) {
		JSONObject response;
		try {
			// A null body becomes the empty string, which JSONObject rejects, so a reply without a
			// body ends in onFailure with null content.
			response = new JSONObject(content == null ? "" : content);
		} catch (JSONException e) {
			onFailure(statusCode, headers, content, e);
			return;
		}
		onSuccess(statusCode, headers, response);
	}
}
