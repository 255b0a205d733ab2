/*
 * Builds one API request fluently. A factory fixes the HTTP method, the setters fill in the base
 * URL and path, and addParam collects values into one JSONObject. execute signs that object with
 * SignUtils and sends it through ApiClient. The reply's "model" value is converted into the
 * callback's declared type, and a RuntimeException during conversion turns a delivered reply into
 * onFailure. On both listener paths onFinished comes last, after exactly one of onSuccess or
 * onFailure.
 */
package qfq.app.core.util;

import com.ad.sdk.tool.outer.net.QfqRequest;
import com.ad.sdk.tool.outer.net.QfqVolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ad.api.ApiClient;
import ad.select.SignUtils;
import app.net.volley.Response;

/**
 * One call to the app's API: base URL, path and params, sent signed as a GET (create, get) or a
 * JSON POST (post). On status 0 the reply's model, read as the callback's type, goes to
 * onSuccess; otherwise the server's msg or the failure goes to onFailure. onFinished follows
 * either way. All on the main thread.
 */
public class QfqHttpUtil {

    /**
     * Set once by the factory and never changed: create and get give GET, and post gives POST.
     */
    private final int method;
    private String baseUrl;
    private String path;
    /**
     * Shared by every addParam call and signed as a whole only when execute runs, so params added
     * after execute are not sent. Putting the same key again replaces its earlier value.
     */
    private final JSONObject params = new JSONObject();

    private QfqHttpUtil(int method, String baseUrl, String path) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.path = path;
    }

    /**
     * Starts without a URL or path, so setBaseUrl and setPath are needed before execute. execute
     * joins them by string concatenation, which would turn a null into the text "null".
     */
    public static QfqHttpUtil create() {
        return new QfqHttpUtil(QfqRequest.GET, null, null);
    }

    public static QfqHttpUtil create(String baseUrl, String path) {
        return new QfqHttpUtil(QfqRequest.GET, baseUrl, path);
    }

    public static QfqHttpUtil get(String baseUrl, String path) {
        return new QfqHttpUtil(QfqRequest.GET, baseUrl, path);
    }

    public static QfqHttpUtil post(String baseUrl, String path) {
        return new QfqHttpUtil(QfqRequest.POST, baseUrl, path);
    }

    public QfqHttpUtil setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public QfqHttpUtil setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Any JSONException from put is swallowed. The request then goes out without that param, and
     * the chain still continues.
     */
    public QfqHttpUtil addParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public QfqHttpUtil addParam(String key, int value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public <T> void execute(final HttpCallback<T> callback) {
        // No separator is added between base and path: a base of "api/" and a path of "v1/abtest"
        // give "api/v1/abtest". The params are signed at this moment.
        ApiClient.getInstance().send(method, baseUrl + path, SignUtils.buildSignedParams(params),
                new Response.SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        T model;
                        try {
                            // opt gives null when the reply has no model key, and convert maps
                            // that to a null result that still counts as success. Only
                            // RuntimeExceptions from the conversion are caught here, such as Gson
                            // parse errors or a failed cast. onSuccess runs outside the try block.
                            model = callback.convert(response.opt("model"));
                        } catch (RuntimeException e) {
                            callback.onFailure(e.toString());
                            callback.onFinished(false);
                            return;
                        }
                        callback.onSuccess(model);
                        callback.onFinished(true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(QfqVolleyError error) {
                        // The error's message is passed on unchanged, even when it is null.
                        callback.onFailure(error.getMessage());
                        callback.onFinished(false);
                    }
                });
    }

    /**
     * Subclasses override only the hooks they need. The type passed to the constructor decides how
     * convert reads the model.
     */
    public static class HttpCallback<T> {
        private final Class<T> type;

        public HttpCallback(Class<T> type) {
            this.type = type;
        }

        public void onSuccess(T result) {
        }

        public void onFailure(String errorMsg) {
        }

        public void onFinished(boolean isSuccess) {
        }

        /**
         * The model as a JSONObject, as its text, or as a Gson bean; a missing model is null.
         */
        T convert(Object model) {
            // JSONObject.NULL is the JSON null that opt can return, which is different from a Java
            // null. Both give a null result.
            if (model == null || model == JSONObject.NULL) {
                return null;
            }
            // For a String target, any model value becomes its toString text. An object gives its
            // JSON text, and the number 5 gives "5".
            if (type == String.class) {
                return type.cast(model.toString());
            }
            if (type == JSONObject.class) {
                // A model that is an array or a plain value yields null here instead of throwing.
                return model instanceof JSONObject ? type.cast(model) : null;
            }
            // Every other type is parsed by a new Gson from the model's JSON text. A mismatch
            // throws, and execute turns that into onFailure.
            return new Gson().fromJson(model.toString(), type);
        }
    }
}
