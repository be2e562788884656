/*
 * Builds and sends an HTTPS GET request. Parameters are URL-encoded into a query string appended
 * to the base URL, headers from addHeader are set on the connection, and execute reads the whole
 * reply as UTF-8 text into an HttpResponse. Headers must be added before execute. execute applies
 * NetworkPolicy first and closes the stream and connection in finally.
 */
package app.http;

import app.logging.AppLogger;
import app.network.NetworkPolicy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
	private final String url;
	/**
	 * Raw map: keys and values are cast to String when the query is built, and a null value
	 * becomes an empty one.
	 */
	private final Map params;
	private final Map<String, String> headers;

	public HttpRequest(String url, Map params) {
		this.url = url;
		this.params = params;
		this.headers = new HashMap<>();
	}

	private String buildQuery(Map params) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		Iterator entries = params.entrySet().iterator();
		// No parameters give an empty query.
		if (!entries.hasNext()) {
			return "";
		}
		Map.Entry first = (Map.Entry) entries.next();

		// Only values go through URLEncoder, and keys are appended as they are. Example: entries
		// a="x y" and b=null, in the map's iteration order, give a=x+y&b=.
		builder.append((String) first.getKey());
		builder.append("=");
		builder.append(first.getValue() != null ? URLEncoder.encode((String) first.getValue(), "UTF-8") : "");

		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			builder.append("&");
			builder.append((String) entry.getKey());
			builder.append("=");
			builder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
		}

		return builder.toString();
	}

	private String appendQuery(String baseUrl, Map params) throws UnsupportedEncodingException {
		String query = buildQuery(params);

		if (query.isEmpty()) {
			return baseUrl;
		}

		// A base that already has a query, such as /p?x=1, is joined with & to give /p?x=1&a=2. A
		// base ending in & gets no extra separator.
		if (baseUrl.contains("?")) {
			if (!baseUrl.endsWith("&")) {
				query = "&" + query;
			}

			return baseUrl + query;
		}

		return baseUrl + "?" + query;
	}

	private String readStream(InputStream stream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		// Reads 8192-char chunks until read returns -1, so the whole body is held in memory.
		char[] charBuffer = new char[8192];
		StringBuilder builder = new StringBuilder();

		for (int read; (read = reader.read(charBuffer)) != -1; ) {
			builder.append(charBuffer, 0, read);
		}

		return builder.toString();
	}

	public HttpResponse execute() throws IOException {
		NetworkPolicy.apply();

		int responseCode = 0;
		String body = null;
		HttpsURLConnection connection = null;
		InputStream input = null;

		try {
			String requestUrl = appendQuery(url, params);
			AppLogger.getLogger().i("GET Request URL: " + requestUrl);

			// Requires an https URL. A plain http connection is not an HttpsURLConnection, so the
			// cast would throw ClassCastException.
			connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
			// Read and connect timeouts of 10 seconds each, in milliseconds.
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);

			connection.setRequestMethod("GET");
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.addRequestProperty(header.getKey(), header.getValue());
			}

			connection.connect();
			responseCode = connection.getResponseCode();
			// getInputStream throws IOException for 4xx and 5xx statuses, so those replies surface
			// as exceptions rather than as an HttpResponse.
			input = connection.getInputStream();

			if (input != null) {
				body = readStream(input);
			}

			return new HttpResponse(responseCode, body);
		} finally {
			if (input != null) {
				input.close();
			}

			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Returns this for chaining. Because headers is a map, a repeated name replaces the earlier
	 * value.
	 */
	public HttpRequest addHeader(String name, String value) {
		this.headers.put(name, value);
		return this;
	}
}
