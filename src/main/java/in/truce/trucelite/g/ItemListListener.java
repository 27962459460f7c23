/*
 * Callback for a product load: start, loaded list, end.
 */
package in.truce.trucelite.g;

import in.truce.trucelite.d.Product;

import java.util.List;

public interface ItemListListener {

    void onItemsLoaded(List<Product> items);

    void onLoadStart();

    void onLoadEnd();
}
