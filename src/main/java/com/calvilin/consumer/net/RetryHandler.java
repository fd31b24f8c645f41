/*
 * RequestTask calls it after each failed attempt with the running failure count; a true answer
 * also costs the pool thread retrySleepMs of sleep before it returns.
 */
package com.calvilin.consumer.net;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to maxRetries times, sleeping retrySleepMs between tries. An unknown
 * host, a timeout or an SSL error is not retried.
 */
public class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;
	private final int retrySleepMs;

	public RetryHandler(int maxRetries, int retrySleepMs) {
		this.maxRetries = maxRetries;
		this.retrySleepMs = retrySleepMs;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		boolean retry;
		// With maxRetries 3, failures 1 to 3 may be retried and the 4th ends it, so there are at
		// most 4 attempts.
		if (executionCount > maxRetries) {
			retry = false;
		} else if (exception instanceof UnknownHostException || exception instanceof InterruptedIOException
				|| exception instanceof SSLException) {
			retry = false;
		} else {
			// A request that reached the server is repeated only after no response or a socket
			// error; one whose http.request_sent flag is absent or false is resent whatever the
			// error.
			retry = exception instanceof NoHttpResponseException || exception instanceof SocketException
					|| context.getAttribute("http.request_sent") == null
					|| !((Boolean) context.getAttribute("http.request_sent"));
		}
		if (retry) {
			// SystemClock.sleep ignores interrupts, so the pause is never cut short.
			SystemClock.sleep(retrySleepMs);
		}
		return retry;
	}
}
