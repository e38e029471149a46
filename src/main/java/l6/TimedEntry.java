/*
 * Holds a name, an enabled flag and a timestamp, all final and set once in the constructor.
 */
package l6;

public final class TimedEntry {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public TimedEntry(long timestamp, String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
