/*
 * Sends GET, POST, PUT and multipart upload requests over HttpURLConnection. Each public method
 * builds its body, hands it to send, and the text methods turn the result into UTF-8 text with
 * toText. send gives null on any exception or any status other than 200, and toText turns that
 * null into "", so callers of the text methods see failure only as an empty string. getBytes
 * passes the null through instead.
 */
package org.peldevex.common.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.peldevex.common.utils.AppUtil;
import org.peldevex.common.utils.StringUtil;

/**
 * HTTP请求工具：参数为"key=value"形式，空字符串忽略；失败时返回""
 */
public class HttpClientUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * Each part starts with "--" plus this text, and the body ends with "--" plus this text plus
	 * "--".
	 */
	private static final String BOUNDARY = "----RequestDataTaskBoundary";

	/**
	 * Spaces and non-ASCII characters of the url are percent-encoded as UTF-8, so that a
	 * keyword in the query reaches the server intact.
	 */
	public static String get(String url) {
		StringBuilder encoded = new StringBuilder();
		for (byte b : url.getBytes(UTF8)) {
			// Java bytes are signed, so every byte of a multi-byte UTF-8 character is negative and
			// gets encoded; e.g. "é" becomes %C3%A9 and a space %20, while ASCII bytes pass
			// through.
			if (b < 0 || b == ' ') {
				encoded.append(String.format("%%%02X", b & 0xff));
			} else {
				encoded.append((char) b);
			}
		}
		return toText(send(encoded.toString(), "GET", null, null));
	}

	public static String post(String url, String... params) {
		// Parameters are joined with "&" and sent as the UTF-8 form body; unlike get, the url is
		// sent as given.
		return toText(send(url, "POST", "application/x-www-form-urlencoded", join(params).getBytes(UTF8)));
	}

	public static String put(String url, String... params) {
		return toText(send(url, "PUT", "application/x-www-form-urlencoded", join(params).getBytes(UTF8)));
	}

	/**
	 * multipart/form-data: each param a field, data (when not null) a file part.
	 */
	public static String uploadFile(String url, byte[] data, String... params) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String p : params) {
			if (!StringUtil.isEmpty(p)) {
				// Splits at the first '=' only, so "a=b=c" is field a with value "b=c", and text
				// with no '=' becomes a field with an empty value; values are written unencoded.
				int i = p.indexOf('=');
				String name = i < 0 ? p : p.substring(0, i);
				String value = i < 0 ? "" : p.substring(i + 1);
				write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
			}
		}
		if (data != null) {
			write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"file\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n");
			body.write(data, 0, data.length);
			write(body, "\r\n");
		}
		// Written even when there are no fields and no file, so the body is never left without its
		// closing delimiter.
		write(body, "--" + BOUNDARY + "--\r\n");
		return toText(send(url, "POST", "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray()));
	}

	public static String uploadFile(String url, String... params) {
		return uploadFile(url, null, params);
	}

	/**
	 * The body of a successful reply, or null on any failure.
	 */
	public static byte[] getBytes(String url) {
		// Unlike get, the url is not percent-encoded here.
		return send(url, "GET", null, null);
	}

	private static byte[] send(String url, String method, String contentType, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// getOutputStream connects, so the method and headers must already be set at this
				// point.
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status but 200, including other 2xx codes such as 204, counts as failure and
			// gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				AppUtil.write(method + " " + url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream; until then each chunk is appended in order.
			for (int n; (n = in.read(buffer)) > 0;) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toByteArray();
		} catch (Exception e) {
			AppUtil.write(method + " " + url + " failed: " + e);
			return null;
		} finally {
			// Runs on success and failure alike, after the body has been read or the error passed
			// to AppUtil.write.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String join(String... params) {
		StringBuilder joined = new StringBuilder();
		for (String p : params) {
			if (!StringUtil.isEmpty(p)) {
				// Null and empty entries are skipped and "&" goes only between kept ones, e.g.
				// ("a=1", "", "b=2") gives "a=1&b=2".
				joined.append(joined.length() > 0 ? "&" : "").append(p);
			}
		}
		return joined.toString();
	}

	private static String toText(byte[] data) {
		return data == null ? "" : new String(data, UTF8);
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(UTF8);
		out.write(bytes, 0, bytes.length);
	}
}
