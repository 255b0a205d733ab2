/*
 * Runs a QfqRequest and returns its NetworkResponse; failures are thrown as QfqVolleyError.
 */
package app.net.volley;

import com.ad.sdk.tool.outer.net.QfqRequest;
import com.ad.sdk.tool.outer.net.QfqVolleyError;

public interface Network {
    /**
     * 发送请求
     *
     * @throws QfqVolleyError
     */
    NetworkResponse perform(QfqRequest<?> request) throws QfqVolleyError;

}
