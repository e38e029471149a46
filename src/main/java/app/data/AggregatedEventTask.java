/*
 * Runnable that adds one AggregatedDetection, together with its timestamp, to the logger's
 * collection for AGGREGATED_ON_DEVICE_BARCODE_DETECTION, creating that collection on first use.
 * When logger.shouldLog accepts the current elapsedRealtime, it writes that value into
 * lastLogTimes and passes a BundleUploadTask carrying the event to C8.o_2.INSTANCE.execute.
 */
package app.data;

import android.os.SystemClock;

public final class AggregatedEventTask implements Runnable {
    public final A.f_2 event;
    public final Object callback;
    public final long timestamp;
    public final EventLogger logger;

    public AggregatedEventTask(EventLogger logger, AggregatedDetection detection, long timestamp, A.f_2 event) {
        // forces EventType initialisation
        EventType unusedDefault = EventType.UNKNOWN_EVENT;
        this.logger = logger;
        this.event = event;
        this.timestamp = timestamp;
        this.callback = detection;
    }

    @Override
    public final void run() {
        EventLogger logger = this.logger;
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        // A RoomMemberUiModel is put in only when the type has no entry yet, so the cast and call
        // that follow never see null for this type.
        if (!logger.aggregatedEvents.containsKey(eventType)) {
            logger.aggregatedEvents.put(eventType, new RoomMemberUiModel());
        }
        ((ValueProvider) logger.aggregatedEvents.get(eventType)).containsEntry(this.callback, Long.valueOf(this.timestamp));
        // elapsedRealtime counts from boot and ignores wall-clock changes, so one monotonic
        // reading serves both the shouldLog check and the stored time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (logger.shouldLog(eventType, elapsedRealtime)) {
            logger.lastLogTimes.put(eventType, elapsedRealtime);
            Object ignored = C8.f_2.b;
            C8.o_2.INSTANCE.execute(new BundleUploadTask(0, logger, eventType, this.event));
        }
    }
}
