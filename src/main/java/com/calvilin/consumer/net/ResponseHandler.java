/*
 * Subclasses implement onResponse and may override onStart, onFinish and onFailure. The
 * package-private send methods are called from RequestTask on the pool thread; each posts a
 * Runnable to one main-looper Handler, which runs them in posting order. Before a reply below 300
 * reaches onResponse, its body is checked for status 99, and in that case an app-scoped broadcast
 * goes out first.
 */
package com.calvilin.consumer.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.utils.Logger;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Base of all response handlers. RequestTask reports start, the reply (success or failure) and
 * finish from its pool thread; each callback is delivered on the main thread, in that order.
 */
public abstract class ResponseHandler {
	/**
	 * Bound to the main looper whatever thread creates the handler, so no callback ever runs on
	 * the pool thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void onStart() {
	}

	public void onFinish() {
	}

	/**
	 * Called for a transport error (status 0), a reply with HTTP status 300 or above, or a body
	 * the handler cannot read.
	 */
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// The default only logs; a subclass that overrides it decides what the user sees.
		Logger.logErrorWithTag("ResponseHandler", "onFailure status=" + statusCode + " error=" + error);
	}

	/** Called with the body decoded as UTF-8 text for a reply below HTTP status 300. */
	protected abstract void onResponse(int statusCode, Header[] headers, String content);

	final void sendStartMessage() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onStart();
			}
		});
	}

	final void sendFinishMessage() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFinish();
			}
		});
	}

	final void sendFailureMessage(final int statusCode, final Header[] headers, final String content, final Throwable error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(statusCode, headers, content, error);
			}
		});
	}

	/** Reads the whole entity on the calling (pool) thread, then hands the text on. */
	final void sendResponseMessage(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		HttpEntity entity = response.getEntity();
		// Read fully here on the pool thread, so the main thread never blocks on the stream; a
		// reply without an entity gives null content.
		final String content = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		final int statusCode = status.getStatusCode();
		final Header[] headers = response.getAllHeaders();
		// Any status of 300 or more, for example 404, goes to onFailure with the body text and an
		// HttpResponseException holding the code and the reason phrase.
		if (statusCode >= 300) {
			sendFailureMessage(statusCode, headers, content, new HttpResponseException(statusCode, status.getReasonPhrase()));
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (sessionLost(content)) // status 99: the session was replaced or has ended
						UILApplication.getInstance().sendBroadcast(new Intent("com.calvilin.consumer.AGAIN_LOGIN")
								.setPackage(UILApplication.getInstance().getPackageName()));
					// Runs after the broadcast, so the handler still gets the reply when the
					// session is lost.
					onResponse(statusCode, headers, content);
				}
			});
		}
	}

	private static boolean sessionLost(String content) {
		try {
			// A body that is not a JSON object, null included, counts as not lost; a missing
			// status reads as 0 through optInt.
			return new JSONObject(content).optInt("status") == 99;
		} catch (Exception e) {
			return false;
		}
	}
}
