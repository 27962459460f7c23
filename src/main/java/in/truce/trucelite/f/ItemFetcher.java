package in.truce.trucelite.f;

import c.b.s;
import c.d;
import c.l;

import in.truce.trucelite.d.ApiRequest;
import in.truce.trucelite.d.ErrorModel;
import in.truce.trucelite.d.Product;
import in.truce.trucelite.d.Response;

import java.util.ArrayList;

/**
 * Loads the lite product list and passes either its payload or an ErrorModel to the callback.
 */
public class ItemFetcher extends BaseApiClient {

    private ProductService service;
    private com.b.a.b_2 callback;

    public ItemFetcher(ApiRequest request, com.b.a.b_2 callback) {
        this.callback = callback;
        if (request.isSecure()) {
        }
        service = createService("https://api.shop.example/", ProductService.class, request);
    }

    public void fetchItems(String cityId, String language, String deviceOs, String appVersion) {
        // The app name header and the active status filter are fixed. The language is sent both as
        // the X-Lang-Pref header and as the lang query value.
        service.getLiteProducts("bbtruceseller", deviceOs, appVersion, language, language, "active").a(new d<Response<ArrayList<Product>>>() {
            @Override
            public void a(c.b_2<Response<ArrayList<Product>>> call, l<Response<ArrayList<Product>>> response) {
                Response<ArrayList<Product>> model = response.c();
                if (model != null) {
                    // Success and failure both go through callback.c, so the receiver must tell
                    // them apart by argument type.
                    callback.c(model.getPayload());
                } else {
                    // When response.c() gives null, the whole response is wrapped and tagged
                    // get_all_items.
                    callback.c(new ErrorModel(response, "get_all_items"));
                }
            }

            @Override
            public void a(c.b_2<Response<ArrayList<Product>>> call, Throwable t) {
                t.printStackTrace();
                handleError(t, "get_all_items", callback);
            }
        });
    }

    private interface ProductService {

        @c.b.f(a = "/api/v1/product/lite/")
        c.b_2<Response<ArrayList<Product>>> getLiteProducts(@c.b.i(a = "X-App-Name") String appName, @c.b.i(a = "X-App-Version") String deviceOs,
                                                            @c.b.i(a = "X-App-Version-Name") String appVersion, @c.b.i(a = "X-Lang-Pref") String appLanguage,
                                                            @s(a = "lang") String lang, @s(a = "status") String productStatus);

    }
}
