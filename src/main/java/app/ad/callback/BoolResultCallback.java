/*
 * Gets a single yes-or-no result from an operation that answers later.
 */
package app.ad.callback;

public interface BoolResultCallback {

    void onResult(boolean result);
}
