/*
 * Relays the HTTP client's JSON callbacks to the BaseActivity that issued a request, passing along
 * that request's requestCode. onStart triggers onLayoutChanged. onSuccess fills statusCode and
 * message and then calls onResponse, while onFailure dismisses the dialog and calls
 * onRequestError. onFinish dismisses the dialog and calls clearState.
 */
package com.calvilin.consumer.ui.base;

import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

final class ResponseHandler extends JsonResponseHandler {
	private BaseActivity activity;
	private int requestCode;

	public ResponseHandler(BaseActivity baseActivity, int requestCode) {
		this.activity = baseActivity;
		this.requestCode = requestCode;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.logInfo(requestCode + "onFailure:responseString===" + responseString + ";e==" + throwable.getMessage());
		activity.dismissProgress();
		activity.onRequestError(throwable, responseString, requestCode);
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Logger.logInfo(requestCode + "::onSuccess:response==" + response);
		// Written before onResponse, so the subclass can read statusCode and message there;
		// missing fields give 0 and "".
		activity.statusCode = response.optInt("status");// 方法执行结果
		activity.message = response.optString("msg");// 方法执行信息
		activity.onResponse(statusCode, response, requestCode);
		super.onSuccess(statusCode, headers, response);
	}

	// 请求开始时更新界面
	@Override
	public final void onStart() {
		activity.onLayoutChanged(requestCode);
		super.onStart();
	}

	@Override
	public final void onFinish() {
		// The dialog is dismissed here as well as in onFailure, so it also closes after a
		// successful response.
		activity.dismissProgress();
		BaseActivity.clearState();
		super.onFinish();
	}

}
