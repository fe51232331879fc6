package b.w.b.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.Volley.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the app's server (its base URL is the BASE_URL setting). */
public final class AppRegistry {
    private static AppRegistry instance;
    public final AppRepository repository;
    public final ApiService apiService;

    private AppRegistry(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // replies reach the screens on the main thread
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        repository = retrofit.create(AppRepository.class);
        apiService = retrofit.create(ApiService.class);
    }

    /** The client, made on first use from the running application's settings. */
    public static synchronized AppRegistry getInstance() {
        if (instance == null) {
            instance = new AppRegistry(AppController.getInstance());
        }
        return instance;
    }
}
