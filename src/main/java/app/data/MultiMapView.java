/*
 * Read access to a keyed structure: its key set, a Map form of it, and a test for a key/Long
 * entry.
 */
package app.data;

import java.util.Map;
import java.util.Set;

public interface MultiMapView {
  Set keys();

  Map toMap();

  boolean containsEntry(final Object key, final Long value);
}
