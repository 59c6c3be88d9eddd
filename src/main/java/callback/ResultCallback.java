/*
 * Callback that receives a single LazyProvider through onResult.
 */
package callback;

public interface ResultCallback {
    void onResult(LazyProvider result);
}
