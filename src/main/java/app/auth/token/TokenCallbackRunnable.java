/*
 * Wraps a TokenRefresher as a Runnable so a refresh can be handed to anything that runs Runnables;
 * the constructor pins forceRefresh for every run.
 */
package app.auth.token;

/**
 * Calls {@link TokenRefresher#refresh} with forceRefresh set to false.
 */
public final class TokenCallbackRunnable  implements Runnable {

    public final TokenRefresher callback;
    public final boolean forceRefresh;

    public TokenCallbackRunnable(TokenRefresher callback) {
        this.callback = callback;
        forceRefresh = false;
    }

    @Override
    public final void run() {
        callback.refresh(forceRefresh);
    }
}
