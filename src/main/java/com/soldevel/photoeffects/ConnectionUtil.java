/*
 * Fetches a URL with an HTTP GET and returns the whole body decoded as UTF-8; any IOException,
 * including a failed connect, surfaces as CustomException.
 */
package com.soldevel.photoeffects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionUtil {

	/**
	 * Sends an HTTP GET to url and returns the answer's body as text.
	 */
	public static String getData(String url) throws CustomException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Appends only the n bytes each read returns, until -1 marks the end of the stream.
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new CustomException(e);
		} finally {
			if (connection != null) {
				// Runs on success and on failure alike.
				connection.disconnect();
			}
		}
	}
}
