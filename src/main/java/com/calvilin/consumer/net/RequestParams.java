/*
 * Collects key-value pairs in insertion order and renders them as a form body or a query string.
 * Both paths go through getParamsList, so the "activity" skip and the String.valueOf conversion
 * apply to each. A repeated key replaces the earlier value but keeps its first position.
 */
package com.calvilin.consumer.net;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Request parameters, sent as an application/x-www-form-urlencoded UTF-8 body. An "activity"
 * entry only names the Context the request is tracked under and is never sent.
 */
public class RequestParams {
	public final Map<String, Object> urlParams = new LinkedHashMap<String, Object>();

	public RequestParams() {
	}

	public void put(String key, String value) {
		// A null key or value is dropped without notice, so that parameter is absent from the
		// request rather than sent empty.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, Object value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	private List<NameValuePair> getParamsList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
			if (!"activity".equals(entry.getKey())) {
				// Any object is sent as its toString text; for example, an Integer 5 becomes "5".
				list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
			}
		}
		return list;
	}

	public HttpEntity toEntity(ResponseHandler responseHandler) throws UnsupportedEncodingException {
		return new UrlEncodedFormEntity(getParamsList(), "UTF-8");
	}

	public String toQueryString() {
		// The same pairs are percent-encoded and joined with &; a=1 and b="x y" give a=1&b=x+y.
		return URLEncodedUtils.format(getParamsList(), "UTF-8");
	}

	@Override
	public String toString() {
		return toQueryString();
	}
}
