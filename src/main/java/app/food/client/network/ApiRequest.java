package app.food.client.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the food client's form requests with Volley: the parameters go form-encoded to the URL
 * given (the screens build it from their URL strings) and the reply string comes back to the
 * callback on the main thread.
 */
public class ApiRequest {
    private static RequestQueue requestQueue;

    public final Context context;
    public final String logTag = ApiRequest.class.getSimpleName();

    public interface ApiCallback {
        void onSuccess(String response);

        void onError();
    }

    public ApiRequest(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * @param method a {@link Request.Method} value (the screens send POST)
     * @param params form parameters, or null for none
     */
    public void sendRequest(String url, int method, final HashMap<String, String> params, final ApiCallback callback) {
        Log.d(logTag, "request " + url + " " + params);
        StringRequest request = new StringRequest(method, url,
                response -> {
                    Log.d(logTag, "reply " + url + " " + response);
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
}
