/*
 * Wraps the products array of a JSON reply; the list starts empty, so getProducts returns an empty
 * list unless it has been replaced.
 */
package in.truce.trucelite.d;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductsResponse {

    @SerializedName("products")
    List<Product> products = new ArrayList<>();

    public List<Product> getProducts() {
        return this.products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
