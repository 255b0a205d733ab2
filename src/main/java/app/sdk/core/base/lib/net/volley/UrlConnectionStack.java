/*
 * Sends one QfqRequest over HttpURLConnection and wraps the reply for the network layer. It
 * applies the request's timeout and headers, writes a body only for a POST, then gathers the
 * status, headers, length and body stream into an HttpResponse that the caller reads from.
 */
package app.sdk.core.base.lib.net.volley;

import com.ad.sdk.tool.outer.net.QfqRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.volley.Header;

/**
 * HTTP stack over HttpURLConnection.
 */
public class UrlConnectionStack implements HttpStack {

    @Override
    public HttpResponse executeRequest(QfqRequest<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // The same value bounds both the connect and the read, so with the default 10000 ms a slow
        // server can take up to about 10 s for each.
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // Any method other than POST goes out as GET. A body returned for a GET request is never
        // sent.
        if (request.getMethod() == QfqRequest.POST) {
            connection.setRequestMethod("POST");
            if (body != null) {
                connection.setDoOutput(true);
                // Content-Type and doOutput must be set before getOutputStream connects, since
                // request properties can't change once the connection is open.
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
        } else {
            connection.setRequestMethod("GET");
        }
        int statusCode = connection.getResponseCode();
        // HttpURLConnection gives -1 when the reply is not valid HTTP, so there is no status to
        // report.
        if (statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // The status line comes back under a null key and is skipped. A field with several
            // values gives one Header for each value.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    headers.add(new Header(field.getKey(), value));
                }
            }
        }
        // From 400 up, the body is read from the error stream, because getInputStream throws for
        // those codes.
        InputStream content = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // getContentLength is -1 when the server sends no length.
        return new HttpResponse(statusCode, headers, connection.getContentLength(), content);
    }
}
