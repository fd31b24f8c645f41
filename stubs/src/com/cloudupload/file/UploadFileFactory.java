// Stand-in for the cloud upload SDK: UploadFileFactory, wraps a readable file for upload.
package com.cloudupload.file;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadFileFactory {

	public static UploadFileWrapper fromFile(File file) throws FileNotFoundException {
		if (!file.isFile() || !file.canRead()) {
			throw new FileNotFoundException(file.getPath());
		}
		return new UploadFileWrapper(file);
	}
}
