package app.sdk.core.base.lib.net.volley;

import com.ad.sdk.tool.outer.net.QfqRequest;

import java.io.IOException;

/**
 * An HTTP stack: sends one request and returns the status, headers and body stream.
 */
public interface HttpStack {

    HttpResponse executeRequest(QfqRequest<?> request) throws IOException;
}
