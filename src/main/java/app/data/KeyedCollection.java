/*
 * A Collection that can also return a Set of its keys.
 */
package app.data;

import java.util.Collection;
import java.util.Set;

public interface KeyedCollection extends Collection {
  Set keySet();
}
