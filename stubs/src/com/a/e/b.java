// Stand-in for the cloud upload SDK's error: HTTP status (-1 when no answer) and the server's reply or cause.
package com.a.e;

public class b extends Exception {

	private final int statusCode;

	public b(int statusCode, String response) {
		super(response);
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		return "upload error " + statusCode + ": " + getMessage();
	}
}
