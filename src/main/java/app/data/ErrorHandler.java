/*
 * Implements ErrorCallback with a single onError method receiving the reported Throwable.
 */
package app.data;

public final class ErrorHandler implements ErrorCallback {
    public final void onError(Throwable th) {
        throw null;
    }
}
