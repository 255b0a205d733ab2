/*
 * Calls the stack, drains the body into a byte array and only then checks the status, so the
 * stream is read and closed even when the status is an error. IOExceptions from sending or reading
 * are wrapped in QfqVolleyError. RequestQueue then delivers that as an error callback.
 */
package app.sdk.core.base.lib.net.volley;

import com.ad.sdk.tool.outer.net.QfqRequest;
import com.ad.sdk.tool.outer.net.QfqVolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.net.volley.Network;
import app.net.volley.NetworkResponse;

/**
 * Network over an HTTP stack: reads the whole body, and turns a failed connection or a status
 * outside 2xx into a QfqVolleyError.
 */
public class HttpStackAdapter implements Network {

    private final HttpStack stack;

    public HttpStackAdapter(HttpStack stack) {
        this.stack = stack;
    }

    @Override
    public NetworkResponse perform(QfqRequest<?> request) throws QfqVolleyError {
        try {
            HttpResponse response = stack.executeRequest(request);
            byte[] data = readAll(response.getContent());
            int statusCode = response.getStatusCode();
            // Any status outside 200 to 299, including 304 and 404, fails with a message like
            // "HTTP 404 " followed by the URL.
            if (statusCode < 200 || statusCode > 299) {
                throw new QfqVolleyError("HTTP " + statusCode + " " + request.getUrl());
            }
            return new NetworkResponse(statusCode, data, response.getHeaders());
        } catch (IOException e) {
            throw new QfqVolleyError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            // A header-only response has no stream and yields an empty body.
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream in finally, so it is released even when a read fails.
            in.close();
        }
    }
}
