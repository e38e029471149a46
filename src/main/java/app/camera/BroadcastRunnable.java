/*
 * A Runnable whose kinds 0 and 1 do nothing. Any other kind only reads the static field a of
 * AlarmManagerSchedulerBroadcastReceiver, which causes that class to be initialized if it has not
 * been already.
 */
package app.camera;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class BroadcastRunnable implements Runnable {
    public final int kind;

    public BroadcastRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                {
                    int value = AlarmManagerSchedulerBroadcastReceiver.a;
                    break;
                }
        }
    }
}
