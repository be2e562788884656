/*
 * Wraps the HttpRequest constructor, so requests are created through an instance method.
 */
package app.http;

import java.util.Map;

public class HttpRequestFactory {
	public HttpRequest create(String url, Map params) {
		return new HttpRequest(url, params);
	}
}
