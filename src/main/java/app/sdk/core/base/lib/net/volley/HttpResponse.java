/*
 * Holds one HTTP response: the status code, the header list and an optional body stream with its
 * length. The two-argument constructor builds a response with no body.
 */
package app.sdk.core.base.lib.net.volley;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import app.net.volley.Header;

public final class HttpResponse {

	public final int statusCode;
	public final List<Header> headers;
	public final int contentLength;
	public final InputStream content;

	public HttpResponse(int statusCode, List<Header> headers) {
		// Uses a length of -1 and a null stream to mean there is no body.
		this(statusCode, headers, -1, null);
	}

	public final int getContentLength() {
		return contentLength;
	}

	public final InputStream getContent() {
		return content;
	}

	public HttpResponse(int statusCode, List<Header> headers,
			int contentLength, InputStream content) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.contentLength = contentLength;
		this.content = content;
	}

	/**
	 * 获取状态码
	 * @return 状态码
	 */
	public final int getStatusCode() {
		return statusCode;
	}

	/**
	 * 获取消息头
	 */
	public final List<Header> getHeaders() {
		// Returns a read-only view, but the public headers field still exposes the list itself; a
		// null list makes this call throw NullPointerException.
		return Collections.unmodifiableList(headers);
	}

}
