// Stand-in for the cloud upload SDK: Uploader, PUTs the file's bytes to <cloudupload.url>?token=..&key=.. on a
// background thread and reports progress, failure or success on the main thread.
package com.cloudupload.io;

import android.os.Handler;
import android.os.Looper;

import com.a.e.a;
import com.a.e.b;
import com.a.e.e;
import com.cloudupload.auth.UploadManager;
import com.cloudupload.file.UploadFileWrapper;
import com.cloudupload.params.UploadParams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Uploader {

	private static final String DEFAULT_URL = "http://upload.cloudupload.example/put";

	public static void upload(final UploadManager manager, final String key, final UploadFileWrapper file,
			UploadParams params, final a callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = put(manager, key, file, callback, main);
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(new e(body));
						}
					});
				} catch (final Exception ex) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(ex instanceof b ? (b) ex : new b(-1, String.valueOf(ex)));
						}
					});
				}
			}
		}, "cloudupload").start();
	}

	private static String put(UploadManager manager, String key, UploadFileWrapper file, final a callback,
			Handler main) throws Exception {
		if (file == null) {
			throw new b(-1, "no file");
		}
		String url = System.getProperty("cloudupload.url", DEFAULT_URL) + "?token="
				+ URLEncoder.encode(String.valueOf(manager.getUploadToken()), "UTF-8") + "&key="
				+ URLEncoder.encode(String.valueOf(key), "UTF-8");
		final long total = file.getFile().length();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(total);
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file.getFile());
			try {
				byte[] buf = new byte[8192];
				long sent = 0;
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					sent += n;
					final long uploaded = sent;
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(uploaded, total);
						}
					});
				}
			} finally {
				in.close();
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream reply = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = read(reply);
			if (code != 200) {
				throw new b(code, body);
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
