package com.ad.sdk.tool.outer.net;

/**
 * A request that failed: no connection, an HTTP error status, an unreadable reply or a reply whose
 * status is not 0 (then the message is the server's msg).
 */
public class QfqVolleyError extends Exception {

    public QfqVolleyError(String message) {
        super(message);
    }

    public QfqVolleyError(Throwable cause) {
        super(cause);
    }
}
