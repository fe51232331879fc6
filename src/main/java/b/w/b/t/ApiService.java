/*
 * Declares two Retrofit POST calls that send a ProductListRequest body and return a
 * ProductListReply, one for a child category and one for a whole category, with paths relative to
 * the base URL.
 */
package b.w.b.t;

import b.w.b.a.ProductListRequest;
import b.w.b.a.ProductListReply;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The product list's requests to the app's server. */
public interface ApiService {
    @POST("app/product/child-category")
    Call<ProductListReply> getChildCategoryProducts(@Body ProductListRequest request);

    @POST("app/product/category")
    Call<ProductListReply> getCategoryProducts(@Body ProductListRequest request);
}
