package b.w.b.t;

import b.w.b.a.ProductConfiguration;
import b.w.b.a.ProductRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The product screens' requests to the app's server. */
public interface AppRepository {
    @POST("app/product/configuration")
    Call<ProductConfiguration> getProductConfiguration(@Body ProductRequest request);
}
