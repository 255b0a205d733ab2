/*
 * Turns a QfqRequest into an Apache HttpPost or HttpGet, sends it with the injected
 * AndroidHttpClient and wraps the status, headers and body stream as an HttpResponse. The body
 * stream is handed back unread, so the caller must consume and close it. I/O failures propagate as
 * IOException.
 */
package app.sdk.core.base.lib.net.volley;

import android.net.http.AndroidHttpClient;

import com.ad.sdk.tool.outer.net.QfqRequest;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.volley.Header;

/**
 * HTTP stack over AndroidHttpClient, for API levels before 9.
 */
public class HttpClientStack implements HttpStack {

    private final AndroidHttpClient client;

    public HttpClientStack(AndroidHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(QfqRequest<?> request) throws IOException {
        HttpUriRequest httpRequest;
        // Only POST gets a body; every other method value is sent as GET.
        if (request.getMethod() == QfqRequest.POST) {
            HttpPost post = new HttpPost(request.getUrl());
            byte[] body = request.getBody();
            // The content type is set only when there is a body to send.
            if (body != null) {
                post.addHeader("Content-Type", request.getBodyContentType());
                post.setEntity(new ByteArrayEntity(body));
            }
            httpRequest = post;
        } else {
            httpRequest = new HttpGet(request.getUrl());
        }
        // setHeader replaces any header of the same name, so a Content-Type from getHeaders()
        // overrides the one set above.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        // The same timeout applies both to connecting and to waiting on each socket read.
        HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), request.getTimeoutMs());
        HttpConnectionParams.setSoTimeout(httpRequest.getParams(), request.getTimeoutMs());

        org.apache.http.HttpResponse response = client.execute(httpRequest);
        List<Header> headers = new ArrayList<>();
        for (org.apache.http.Header header : response.getAllHeaders()) {
            headers.add(new Header(header.getName(), header.getValue()));
        }
        // getContentLength is -1 when unknown; the cast to int also truncates lengths above
        // Integer.MAX_VALUE.
        HttpEntity entity = response.getEntity();
        // With no entity, the header-only form carries length -1 and a null stream.
        if (entity == null) {
            return new HttpResponse(response.getStatusLine().getStatusCode(), headers);
        }
        return new HttpResponse(response.getStatusLine().getStatusCode(), headers,
                (int) entity.getContentLength(), entity.getContent());
    }
}
