/*
 * Callback taking a changed Product and a boolean focus flag.
 */
package in.truce.trucelite.g;

import in.truce.trucelite.d.Product;

public interface ItemCheckListener {

    void onItemChanged(Product cartItem, boolean focus);

}
