/*
 * Bridges AsyncHttpClient callbacks to a BaseFragment. Each request gets its own instance that
 * carries its requestCode, and each callback calls the matching fragment hook before the
 * superclass handling.
 */
package com.calvilin.consumer.ui.base;

import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

final class FragmentResponseHandler extends JsonResponseHandler {
	private BaseFragment fragment;
	private int requestCode;

	public FragmentResponseHandler(BaseFragment fragment, int requestCode) {
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable e) {
		Logger.logInfo(requestCode + "onFailure:responseString==="
				+ responseString + ";e==" + e.getMessage());
		// Only the failure path closes the progress dialog here; on success, closing it is left to
		// the fragment.
		fragment.dismissProgress();
		fragment.onRequestFailure(e, responseString, requestCode);
		super.onFailure(statusCode, headers, responseString, e);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		Logger.logInfo(requestCode + "::onSuccess:response==" + response);
		// These fields are filled before the hook so onSuccess can read them; a missing status
		// becomes 0 and a missing msg an empty string.
		fragment.statusCode = response.optInt("status");
		fragment.message = response.optString("msg");
		fragment.onSuccess(statusCode, response, requestCode);
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public final void onStart() {
		fragment.onRequestStart(requestCode);
		super.onStart();
	}

	@Override
	public final void onFinish() {
		BaseFragment.clearState();
		super.onFinish();
	}
}
