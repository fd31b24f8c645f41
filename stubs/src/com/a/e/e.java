// Stand-in for the cloud upload SDK's result: the server's JSON reply {"key":..,"url":..}; f() gives the key.
package com.a.e;

import org.json.JSONObject;

public class e {

	private final String response;

	public e(String response) {
		this.response = response;
	}

	public String f() {
		try {
			return new JSONObject(response).optString("key");
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String toString() {
		return response;
	}
}
