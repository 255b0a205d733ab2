package app.net.volley;

import java.util.List;

/**
 * A raw HTTP reply: status code, body bytes and headers.
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final List<Header> allHeaders;

    public NetworkResponse(int statusCode, byte[] data, List<Header> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.allHeaders = allHeaders;
    }

    /**
     * The first header of that name, ignoring case; null when absent.
     */
    public String getHeader(String name) {
        if (allHeaders != null) {
            for (Header header : allHeaders) {
                if (header.getName().equalsIgnoreCase(name)) {
                    return header.getValue();
                }
            }
        }
        return null;
    }
}
