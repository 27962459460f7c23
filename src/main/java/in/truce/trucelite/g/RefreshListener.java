/*
 * Callback with one method, onRefresh, taking no arguments.
 */
package in.truce.trucelite.g;

public interface RefreshListener {
    void onRefresh();
}
