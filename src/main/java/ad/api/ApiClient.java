/*
 * Sends signed requests to the app's API through one lazily created Volley queue. postRequest
 * signs the params with SignUtils and joins host and path; the three shortcuts go to the API base,
 * two of them turning a request bean into JSON with Gson first. send places the signed string in
 * the body or query string and queues a ReplyRequest, whose parse decides success by the reply
 * status. Until AdSdkManager has a context, every send fails with an error posted to the main
 * thread.
 */
package ad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ad.sdk.tool.outer.net.QfqRequest;
import com.ad.sdk.tool.outer.net.QfqVolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import ad.select.SignUtils;
import ads.client.platform.tool.model.req.QfqReqInfo;
import ads.client.platform.tool.model.req.QfqReqInit;
import app.ads.init.AdSdkManager;
import app.mine.ApiUrls;
import app.net.volley.NetworkResponse;
import app.net.volley.RequestQueue;
import app.net.volley.Response;
import app.sdk.core.base.lib.net.volley.Volley;

/**
 * Client of the app's API. Requests carry the signed parameters; a reply is {status, msg, model,
 * ext}. The whole reply goes to the success listener when status is 0; another status (with the
 * server's msg) or a failed request goes to the error listener. Both run on the main thread, and
 * either listener may be null.
 */
public class ApiClient {

    private static volatile ApiClient instance;
    /**
     * Delivers the not-initialised error on the main thread, like the replies.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until getQueue first finds a context.
     */
    private RequestQueue queue;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * JSON POST of the signed params to host + path; a null host is the API base.
     */
    public void postRequest(String host, String path, JSONObject params,
                            Response.SuccessListener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Host and path are joined with no separator, so one of them has to carry the slash, for
        // example a base ending in '/' with "v1/init".
        String url = (host == null ? ApiUrls.getApiBase() : host) + path;
        send(QfqRequest.POST, url, SignUtils.buildSignedRequest(params), listener, errorListener);
    }

    public void postMatch(String path, Response.SuccessListener<JSONObject> listener, Response.ErrorListener errorListener) {
        // An empty params object still goes through the signing step.
        postRequest(null, path, new JSONObject(), listener, errorListener);
    }

    public void postAdConfig(QfqReqInfo reqInfo, Response.SuccessListener<JSONObject> listener, Response.ErrorListener errorListener) {
        postRequest(null, "v1/adconfig", toJson(reqInfo), listener, errorListener);
    }

    public void postInit(QfqReqInit reqInit, Response.SuccessListener<JSONObject> listener, Response.ErrorListener errorListener) {
        postRequest(null, "v1/init", toJson(reqInit), listener, errorListener);
    }

    /**
     * Sends already signed params: as the JSON body of a POST, or as the query string of a GET.
     */
    public void send(int method, String url, String signedParams,
                     Response.SuccessListener<JSONObject> listener, Response.ErrorListener errorListener) {
        byte[] body = null;
        if (method == QfqRequest.GET) {
            // The query joins with '&' when the URL already has a '?', so "u?a=1" plus "b=2"
            // becomes "u?a=1&b=2"; the body stays null.
            url += (url.contains("?") ? "&" : "?") + toQuery(signedParams);
        } else {
            // For any other method the signed JSON string is sent as UTF-8 bytes.
            body = signedParams.getBytes(StandardCharsets.UTF_8);
        }
        RequestQueue requestQueue = getQueue();
        if (requestQueue == null) {
            // Posted rather than called at once, so the error listener runs on the main thread
            // after send has returned; nothing is sent.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(new QfqVolleyError("SDK未初始化"));
                    }
                }
            });
            return;
        }
        requestQueue.add(new ReplyRequest(method, url, body, listener, errorListener));
    }

    /**
     * Synchronized so two callers can't each build a queue; while the context is null it returns
     * null and tries again on the next call.
     */
    private synchronized RequestQueue getQueue() {
        if (queue == null) {
            Context context = AdSdkManager.getInstance().getContext();
            if (context != null) {
                queue = Volley.newRequestQueue(context);
            }
        }
        return queue;
    }

    private static JSONObject toJson(Object bean) {
        try {
            // Gson serialises the bean and the text is parsed back into a JSONObject; a parse
            // failure sends an empty object instead.
            return new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String toQuery(String signedParams) {
        // Each key and value is URL-encoded as UTF-8 and pairs are joined with '&', so {"a":"x y"}
        // gives "a=x+y"; unparsable input gives whatever was built so far, possibly empty.
        StringBuilder query = new StringBuilder();
        try {
            JSONObject params = new JSONObject(signedParams);
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
        } catch (JSONException | UnsupportedEncodingException ignored) {
        }
        return query.toString();
    }

    /**
     * Parses the reply and keeps only status 0 as a success.
     */
    static class ReplyRequest extends QfqRequest<JSONObject> {
        /**
         * Null for GET requests, whose params are in the URL.
         */
        private final byte[] body;

        ReplyRequest(int method, String url, byte[] body,
                     Response.SuccessListener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.body = body;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        public Response<JSONObject> parse(NetworkResponse response) {
            JSONObject reply;
            try {
                // The bytes are read as UTF-8; a body that is not a JSON object fails with the
                // JSONException as cause.
                reply = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                return Response.failure(new QfqVolleyError(e));
            }
            // A missing status counts as -1 and fails; with no msg the error text is the status,
            // so {"status":2} gives "status 2".
            int status = reply.optInt("status", -1);
            if (status != 0) {
                String msg = reply.optString("msg");
                return Response.failure(new QfqVolleyError(msg.isEmpty() ? "status " + status : msg));
            }
            // The success carries the cache entry built by the inherited parseCacheHeaders.
            return Response.success(reply, parseCacheHeaders(response));
        }
    }
}
