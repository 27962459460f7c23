/*
 * Callback for an error message or an empty result.
 */
package in.truce.trucelite.g;

public interface MessageListener {
    void onError(String message);

    void onEmpty();
}
