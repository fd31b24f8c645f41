// Stand-in for the cloud upload SDK: UploadFileWrapper, the file to upload.
package com.cloudupload.file;

import java.io.File;

public class UploadFileWrapper {

	private final File file;

	UploadFileWrapper(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
