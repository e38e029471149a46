/*
 * Tracks capture sessions in three insertion-ordered sets (active, closing and releasing), all
 * guarded by one lock. It also supplies a camera-device state callback that reacts when the device
 * closes, disconnects or fails. Each getter returns an ArrayList snapshot taken under the lock, so
 * callers can iterate without holding it. On a disconnect or error, the callback first posts a
 * snapshot of the releasing and active sessions to the executor. It then clears all three sets and
 * aborts captures on every session that was active or releasing.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import executors.SerialExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class CaptureSessionTracker {
    public final LinkedHashSet activeSessions;
    public final LinkedHashSet closingSessions;
    public final Executor executor;
    /**
     * Guards all three session sets; every read and write of them happens inside a block on this
     * object.
     */
    public final Object lock = new Object();
    public final SessionStateCallback stateCallback;
    public final LinkedHashSet releasingSessions;

    public final class SessionStateCallback extends CameraDevice.StateCallback {
        public static final int NO_STATE = 0;

        public SessionStateCallback() {
        }

        /**
         * The snapshot and the clearing happen in one lock hold, and abortCaptures is called only
         * after the lock is released. Closing sessions are cleared but not aborted, because
         * getAllSessions leaves them out.
         */
        public final void releaseAll() {
            ArrayList allSessions;
            synchronized (CaptureSessionTracker.this.lock) {
                allSessions = CaptureSessionTracker.this.getAllSessions();
                CaptureSessionTracker.this.releasingSessions.clear();
                CaptureSessionTracker.this.activeSessions.clear();
                CaptureSessionTracker.this.closingSessions.clear();
            }
            Iterator it = allSessions.iterator();
            while (it.hasNext()) {
                ((CaptureSessionHandle) it.next()).abortCaptures();
            }
        }

        /**
         * Sessions in the releasing set come first, and a session that is in both sets appears
         * once, because a LinkedHashSet is used. The copy is made under the lock, but the executor
         * task receives it after the lock is released.
         */
        public final void notifyReleaseListeners() {
            LinkedHashSet sessions = new LinkedHashSet();
            synchronized (CaptureSessionTracker.this.lock) {
                sessions.addAll(CaptureSessionTracker.this.releasingSessions);
                sessions.addAll(CaptureSessionTracker.this.activeSessions);
            }
            CaptureSessionTracker.this.executor.execute(new androidx.activity.m_2(2, sessions));
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            // A normal close only releases the sessions; unlike onDisconnected and onError, it
            // posts no notification.
            releaseAll();
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            // Notification must come before releaseAll, because releaseAll empties the sets and a
            // later snapshot would be empty.
            notifyReleaseListeners();
            releaseAll();
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int error) {
            notifyReleaseListeners();
            releaseAll();
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
        }
    }

    /**
     * A LinkedHashSet keeps insertion order and ignores an added duplicate.
     */
    public CaptureSessionTracker(SerialExecutor serialExecutor) {
        LinkedHashSet active = new LinkedHashSet();
        this.activeSessions = active;
        LinkedHashSet closing = new LinkedHashSet();
        this.closingSessions = closing;
        LinkedHashSet releasing = new LinkedHashSet();
        this.releasingSessions = releasing;
        this.stateCallback = new SessionStateCallback();
        this.executor = serialExecutor;
    }

    public final ArrayList getActiveSessions() {
        ArrayList sessions;
        synchronized (this.lock) {
            sessions = new ArrayList(this.activeSessions);
        }
        return sessions;
    }

    /**
     * Re-entering the same lock through the getters is allowed because Java monitors are
     * reentrant. Active sessions come first, then releasing ones. A session present in both sets
     * appears twice, and closing sessions are not included.
     */
    public final ArrayList getAllSessions() {
        synchronized (this.lock) {
            ArrayList sessions = new ArrayList();
            sessions.addAll(getActiveSessions());
            sessions.addAll(getReleasingSessions());
            return sessions;
        }
    }

    public final ArrayList getClosingSessions() {
        ArrayList sessions;
        synchronized (this.lock) {
            sessions = new ArrayList(this.closingSessions);
        }
        return sessions;
    }

    public final ArrayList getReleasingSessions() {
        ArrayList sessions;
        synchronized (this.lock) {
            sessions = new ArrayList(this.releasingSessions);
        }
        return sessions;
    }

    /**
     * Adding a session that is already present leaves the set unchanged.
     */
    public final void addReleasingSession(CaptureSessionHandle session) {
        synchronized (this.lock) {
            this.releasingSessions.add(session);
        }
    }
}
