// Stand-in for the cloud upload SDK: UploadManager, holds the upload token the server handed out.
package com.cloudupload.auth;

public class UploadManager {

	private String uploadToken;

	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}

	public String getUploadToken() {
		return uploadToken;
	}
}
