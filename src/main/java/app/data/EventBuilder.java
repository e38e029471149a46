/*
 * Mutable field holder read by Event's constructor; any field left unset becomes null in the
 * Event.
 */
package app.data;

public final class EventBuilder {
    public Account sessionInfo;
    public EventType eventType;
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public HolderWrapper timing;
    public Category category;
}
