package app.food.client.network;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the food client's form requests with Volley: the parameters go form-encoded to the URL
 * given (the screens build it from their URL strings) and the reply string comes back to the
 * callback on the main thread.
 */
public class ApiRequest {
    private static RequestQueue requestQueue;
    private static Context queueContext;

    public final Context context;
    public final String logTag = ApiRequest.class.getSimpleName();

    /**
     * A request's outcome. Screens name the reply onSuccess or onResponse, and its failure onError or
     * onFailure: each pair hands on to its other name, so a screen overrides the one it uses.
     */
    public interface ApiCallback {
        default void onSuccess(String response) {
            onResponse(response);
        }

        default void onResponse(String response) {
        }

        default void onError() {
            onFailure();
        }

        default void onFailure() {
        }
    }

    /** The same outcome, as the boot service names it. */
    public interface ResponseListener extends ApiCallback {
    }

    public ApiRequest(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null || queueContext != context) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            // The replies are never cached (setShouldCache(false)), so the queue needs no disk cache.
            requestQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            requestQueue.start();
            queueContext = context;
        }
        return requestQueue;
    }

    /**
     * @param method a {@link Request.Method} value (the screens send POST)
     * @param params form parameters, or null for none
     */
    public void sendRequest(String url, int method, final HashMap<String, String> params, final ApiCallback callback) {
        Log.d(logTag, "request " + url);
        StringRequest request = new StringRequest(method, url,
                response -> {
                    Log.d(logTag, "reply " + url);
                    callback.onSuccess(response);
                },
                error -> {
                    Log.e(logTag, "error " + url + " " + error);
                    callback.onError();
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params == null ? new HashMap<>() : params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue(context).add(request);
    }

    /** The same request, under the names other screens call it by. */
    public void execute(String url, int method, HashMap<String, String> params, ApiCallback callback) {
        sendRequest(url, method, params, callback);
    }

    public void request(String url, int method, HashMap<String, String> params, ApiCallback callback) {
        sendRequest(url, method, params, callback);
    }

    public void makeRequest(String url, int method, HashMap<String, String> params, ApiCallback callback) {
        sendRequest(url, method, params, callback);
    }

    public void send(String url, int method, HashMap<String, String> params, ApiCallback callback) {
        sendRequest(url, method, params, callback);
    }

    public void callApi(String url, int method, HashMap<String, String> params, ApiCallback callback) {
        sendRequest(url, method, params, callback);
    }

    /**
     * Volley's transport over HttpURLConnection. (Volley's own HurlStack extends a class built on
     * the Apache HTTP classes, which the JVM the tests run on cannot load.)
     */
    static final class UrlConnectionNetwork implements Network {
        private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE"};

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = SystemClock.elapsedRealtime();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setUseCaches(false);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                int method = request.getMethod();
                if (method == Request.Method.DEPRECATED_GET_OR_POST) {
                    method = body == null ? Request.Method.GET : Request.Method.POST;
                }
                connection.setRequestMethod(METHODS[method]);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = in == null ? new byte[0] : readAll(in);
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if (field.getKey() != null) {
                        for (String value : field.getValue()) {
                            headers.add(new Header(field.getKey(), value));
                        }
                    }
                }
                NetworkResponse response = new NetworkResponse(status, data, false,
                        SystemClock.elapsedRealtime() - start, headers);
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
    }
}
