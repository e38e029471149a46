/*
 * Resolver that registers a SessionUpdateListener, holding the awaited update id and the
 * completer, on the session's result listeners. It returns a label naming the wait, for example
 * "waitForSessionUpdateId:42".
 */
package app.camera;

import futurebridge.FutureBridge;

public final class SessionUpdateWaiter implements FutureBridge.Resolver {
    public final Logger2 session;
    public final long updateId;

    public SessionUpdateWaiter(Logger2 session, long updateId) {
        this.session = session;
        this.updateId = updateId;
    }

    @Override
    public final Object waitForSessionUpdateId(FutureBridge.Completer completer) {
        Logger2 control = this.session;
        control.getClass();
        long updateId = this.updateId;
        control.addResultListener(new SessionUpdateListener(updateId, completer));
        return "waitForSessionUpdateId:" + updateId;
    }
}
