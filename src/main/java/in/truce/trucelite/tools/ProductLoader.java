/*
 * Parses the bundled products.json raw resource into a ProductsResponse with Gson. The reader, and
 * with it the resource stream, is closed when parsing ends.
 */
package in.truce.trucelite.tools;

import android.content.Context;

import com.google.gson.Gson;

import in.truce.trucelite.R;
import in.truce.trucelite.d.ProductsResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the product list that ships with the app in res/raw/products.json.
 */
public class ProductLoader {

    public static ProductsResponse loadProduct(Context context) throws IOException {
        try (Reader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.products), StandardCharsets.UTF_8)) {
            // Malformed JSON throws Gson's unchecked JsonSyntaxException, not IOException, and an
            // empty file gives null.
            return new Gson().fromJson(reader, ProductsResponse.class);
        }
    }
}
