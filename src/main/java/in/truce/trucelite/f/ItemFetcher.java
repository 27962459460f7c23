/*
 * Loads the active product list from the server in the background and posts the outcome on the
 * Otto bus given to the constructor. Success posts the response payload, and anything else posts
 * an ErrorModel tagged get_all_items. The constructor builds the service that fetchItems enqueues
 * on, so fetchItems relies on it having run.
 */
package in.truce.trucelite.f;

import retrofit2.http.Query;
import retrofit2.Callback;

import in.truce.trucelite.d.ApiRequest;
import in.truce.trucelite.d.ErrorModel;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.d.Response;

import java.util.ArrayList;

public class ItemFetcher extends BaseApiClient {

    private ProductService service;
    private com.squareup.otto.Bus callback;

    public ItemFetcher(ApiRequest request, com.squareup.otto.Bus callback) {
        this.callback = callback;
        if (request.isSecure()) {
        }
        service = createService("https://api.shop.example/", ProductService.class, request);
    }

    public void fetchItems(String token, String language, String appVersion, String appVersionName) {
        // The language value fills both the X-Lang-Pref header and the lang query parameter, while
        // the app name and the status filter are fixed. enqueue returns at once, and on Android
        // Retrofit runs the callbacks on the main thread.
        service.getLiteProducts("bbtruceseller", appVersion, appVersionName, language, language, "active").enqueue(new Callback<Response<ArrayList<Product>>>() {
            @Override
            public void onResponse(retrofit2.Call<Response<ArrayList<Product>>> call, retrofit2.Response<Response<ArrayList<Product>>> response) {
                // Retrofit leaves body() null for non-2xx statuses, so a 401 or 500 reply takes
                // the ErrorModel branch below.
                Response<ArrayList<Product>> model = response.body();
                if (model != null) {
                    // Success and failure both go through callback.post, so the receiver must tell
                    // them apart by argument type.
                    callback.post(model.getPayload());
                } else {
                    // When response.body() gives null, the whole response is wrapped and tagged
                    // get_all_items.
                    callback.post(new ErrorModel(response, "get_all_items"));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Response<ArrayList<Product>>> call, Throwable t) {
                t.printStackTrace();
                // Reached for transport errors and for bodies Gson cannot parse; a parse error
                // falls to the code 0 branch of handleError.
                handleError(t, "get_all_items", callback);
            }
        });
    }

    private interface ProductService {

        /**
         * The leading slash makes this path absolute, so it replaces any path in the base URL
         * instead of being appended to it.
         */
        @retrofit2.http.GET("/api/v1/product/lite/")
        retrofit2.Call<Response<ArrayList<Product>>> getLiteProducts(@retrofit2.http.Header("X-App-Name") String appName, @retrofit2.http.Header("X-App-Version") String appVersion,
                                                            @retrofit2.http.Header("X-App-Version-Name") String appVersionName, @retrofit2.http.Header("X-Lang-Pref") String appLanguage,
                                                            @Query("lang") String lang, @Query("status") String productStatus);

    }
}
