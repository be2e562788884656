/*
 * Immutable result of a request: the status code and the body text, which is null when no input
 * stream was returned.
 */
package app.http;

public class HttpResponse {
	private final int statusCode;
	private final String body;

	public HttpResponse(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
