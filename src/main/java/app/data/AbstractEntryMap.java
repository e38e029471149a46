/*
 * Lazily builds and caches the entry-set and values views of this map, so repeated entrySet() or
 * values() calls return the same view object; the transient fields are skipped by Java
 * serialization, so a deserialized map rebuilds both views on first use.
 */
package app.data;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

public abstract class AbstractEntryMap extends AbstractMap {
  public transient EntrySetView entrySetView;
  public transient ValuesView valuesView;

  @Override
  public final Set entrySet() {
    EntrySetView entrySetView = this.entrySetView;
    if (entrySetView == null) {
      // The entry view is built over this map as an EntryMapSource, so a subclass that does not
      // implement it fails here with ClassCastException.
      final EntryMapSource entryMapSource = (EntryMapSource) this;
      return this.entrySetView = new EntrySetView(entryMapSource);
    }
    return entrySetView;
  }

  @Override
  public final Collection values() {
    ValuesView valuesView = this.valuesView;
    if (valuesView == null) {
      valuesView = new ValuesView(this);
      this.valuesView = valuesView;
    }
    return valuesView;
  }
}
