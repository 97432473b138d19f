/*
 * Callback that reports a yes/no outcome of an operation to its caller.
 */
package app.callback;

public interface ResultCallback {
    void onResult(boolean result);
}
