/*
 * Immutable event record built from an EventBuilder: the constructor copies the builder's six
 * field references, so later reassignments on the builder do not reach an Event already built.
 */
package app.data;

public final class Event {
    public final Account sessionInfo;
    public final EventType eventType;
    public final AppInfo appInfo;
    public final DeviceInfo deviceInfo;
    public final HolderWrapper timing;
    public final Category category;
    public final Extras extras;

    public Event(EventBuilder builder) {
        this.sessionInfo = builder.sessionInfo;
        this.eventType = builder.eventType;
        this.appInfo = builder.appInfo;
        this.deviceInfo = builder.deviceInfo;
        this.timing = builder.timing;
        this.category = builder.category;
        Extras noExtras = null;
        builder.getClass();
        // extras is null for every Event, since EventBuilder has no field to supply it.
        this.extras = noExtras;
    }
}
