/*
 * Shared state is two volatile flags. cancel may be called from any thread and sets cancelled,
 * which the pool thread checks before each attempt and each callback, so nothing further is posted
 * once a cancel is seen; finished is set only when run ends. executionCount counts failed attempts
 * across the retry loop.
 */
package com.calvilin.consumer.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Runs one request on a pool thread: executes it, retrying while the client's retry handler
 * allows, reads the reply and reports start, result and finish to the handler.
 */
public class RequestTask implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler responseHandler;
	private int executionCount;
	private volatile boolean cancelled;
	private volatile boolean finished;

	public RequestTask(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
			ResponseHandler responseHandler) {
		this.client = client;
		// HttpClient keeps each request's connection in its context; a context of its own over the
		// shared one keeps another thread from reading that connection after it is released.
		this.context = new BasicHttpContext(context);
		this.request = request;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		// Posted before the first attempt, and because all callbacks go through one main-thread
		// Handler, onStart always comes before the reply callback.
		if (!cancelled && responseHandler != null) {
			responseHandler.sendStartMessage();
		}
		try {
			makeRequestWithRetries();
		} catch (IOException e) {
			if (!cancelled && responseHandler != null) {
				// Status 0 with null headers and content marks a transport failure, as onFailure
				// expects.
				responseHandler.sendFailureMessage(0, null, null, e);
			}
		}
		// Posted after success and failure alike, unless a cancel came in meanwhile.
		if (!cancelled && responseHandler != null) {
			responseHandler.sendFinishMessage();
		}
		// Set even after a cancel, so that cancel no longer aborts the request.
		finished = true;
	}

	private void makeRequest() throws IOException {
		if (cancelled) {
			return;
		}
		// Blocks this pool thread until the status line and headers arrive; sendResponseMessage
		// then reads the body.
		HttpResponse response = client.execute(request, context);
		if (!cancelled && responseHandler != null) {
			responseHandler.sendResponseMessage(response);
		}
	}

	private void makeRequestWithRetries() throws IOException {
		HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
		while (true) {
			try {
				makeRequest();
				return;
			} catch (IOException e) {
				// The first failure passes 1, so with a RetryHandler of maxRetries 2 the request
				// is attempted at most 3 times.
				if (cancelled || !retryHandler.retryRequest(e, ++executionCount, context)) {
					throw e;
				}
			} catch (NullPointerException e) {
				// HttpClient can throw an NPE on a dropped connection; it counts as an I/O error.
				IOException cause = new IOException("NPE in HttpClient: " + e.getMessage());
				if (cancelled || !retryHandler.retryRequest(cause, ++executionCount, context)) {
					throw cause;
				}
			}
		}
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		// abort makes an execute that is still blocked throw an IOException, which the cancelled
		// flag then keeps from being reported; once run has ended, nothing is aborted.
		if (mayInterruptIfRunning && !finished) {
			request.abort();
		}
		// Always true, even when the task had already finished.
		return true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isDone() {
		return cancelled || finished;
	}
}
