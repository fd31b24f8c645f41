/*
 * Base class for the app's fragments. It inflates a layout the subclass supplies, runs the
 * subclass's view, listener and data setup, and then treats the new view as shown. Its HTTP
 * requests go through AsyncHttpClient, and each response reaches the overridable onRequestStart,
 * onSuccess and onRequestFailure hooks through a FragmentResponseHandler tagged with the caller's
 * requestCode. It keeps at most one progress dialog in its field. Hiding pushes a fixed title to
 * the host BaseActivity's action bar, showing calls onShow, and each pause and resume is reported
 * to StatService.
 */
package com.calvilin.consumer.ui.base;

import com.calvilin.consumer.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Latest dialog built by showProgress; the same object is also set on the UILApplication
	 * instance.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Filled from the response's "status" field by FragmentResponseHandler just before onSuccess
	 * runs, with 0 if the field is missing; message gets "msg" or an empty string.
	 */
	protected int statusCode;
	protected String message;
	protected View rootView = null;

	protected abstract int getLayoutId();

	@Override
	public void onClick(View v) {

	}

	/**
	 * 查找控件
	 */
	protected final View findView(int resId) {
		// Works only after onCreateView has set rootView; an earlier call throws
		// NullPointerException.
		return rootView.findViewById(resId);
	}

	/**
	 * 发送信息到Activity
	 */
	public final void sendToActivity(int state, String headText, int imgId) {
		((BaseActivity) getActivity()).setActionBar(state, headText, imgId);
	}

	/** Called when a request ends, as BaseActivity.clearState is. */
	protected static void clearState() {
	}

	protected abstract void initListeners();

	protected abstract void initData();

	protected abstract void initViews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching because the fragment manager adds the returned
		// view itself; the init hooks then run in the order views, listeners, data.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews();// 初始化控件
		initListeners();// 初始化监听
		initData();// 初始化数据
		// Makes onShow run on first creation as well as on each later unhide.
		onHiddenChanged(false);
		return rootView;
	}
	
	
	protected void onShow(){};
	

	public final void openActivity(Class<?> target) {
		Intent intent = new Intent(getActivity(), target);
		getActivity().startActivity(intent);
	}

	public final void openActivityWithExtra(Class<?> target, String name,
			Serializable value) {
		Intent intent = new Intent(getActivity(), target);
		intent.putExtra(name, value);
		getActivity().startActivity(intent);
	}

	public final void showProgress(String msg) {
		// Closes any dialog still showing before the field is replaced, so repeated calls leave
		// only the newest dialog on screen.
		dismissProgress();
		progressDialog = new ProgressDialog(getActivity(),
				R.style.dialog);
		UILApplication.getInstance().progressDialog=progressDialog;
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void showLoading() {
		showProgress("正在加载数据");
	}

	protected void onSuccess(int code, JSONObject response, int requestCode) {

	}

	protected void onRequestStart(int requestCode) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Logger.logInfo("onHiddenChanged:hidden=" + hidden);
		if(hidden){
			sendToActivity(0, "蜜豆达人", 0);
		}else {
			onShow();
		}
		super.onHiddenChanged(hidden);
	}

	protected void onRequestFailure(Throwable error, String content,
			int requestCode) {
	}

	/**
	 * 发送HTTP请求
	 */
	protected final void sendRequest(String url, RequestParams params,
			int requestCode) {
		// With no network the request is dropped after a toast, so no handler is created and no
		// request hook runs.
		if (!CommonUtils.isNetworkAvailable(getActivity())) {
			CommonUtils.showToast("请检查网络是否正常");
			return;
		}
		if (params == null) {
			AsyncHttpClient.getAsync(url, new FragmentResponseHandler(this,requestCode));
		} else {
			AsyncHttpClient.getAsyncWithParams(url, params,
					new FragmentResponseHandler(this,requestCode));
		}
	}

	/**
	 * 发送HTTP请求
	 */
	protected final void sendRequest(String url, String json, int requestCode) {
		if (!CommonUtils.isNetworkAvailable(getActivity())) {
			CommonUtils.showToast("请检查网络是否正常");
			return;
		}
		// A null body falls back to a plain GET; otherwise the string is posted.
		if (json == null) {
			AsyncHttpClient.getAsync(url,	new FragmentResponseHandler(this,requestCode));
		} else {
			AsyncHttpClient.postStringAsync(url, json, new FragmentResponseHandler(this,requestCode));
		}
	}

	 @Override
	    public void onPause() {
	        // Pause and resume are each reported to StatService, which brackets the time the page
	        // is shown.
	        StatService.onPause(this);
	        super.onPause();
	    }


	    /**
	     * 每个页面在打开时执行。
	     */
	    @Override
	    public void onResume() {
	        StatService.onResume(this);
	        super.onResume();
	    }

}
