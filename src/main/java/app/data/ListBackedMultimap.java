/*
 * MemberState subclass that keeps each key's values in a List; createCollection reuses the List
 * stored in map for the key or starts an ArrayList sized 3.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public class ListBackedMultimap extends MemberState implements ValueProvider {
    @Override
    public final KeyedValueList createCollection(Object key) {
        Collection collection = (Collection) map.get(key);
        List list = (List) (collection == null ? new ArrayList<>(3) : collection);
        // A fresh ArrayList is RandomAccess, so new keys always get ActionStates; KeyedValueList
        // wraps only a stored List without RandomAccess, and a stored non-List collection fails
        // the earlier cast.
        return list instanceof RandomAccess ? new ActionStates(this, key, list, null) : new KeyedValueList(this, key, list, null);
    }

    public ListBackedMultimap(ChatOverviewViewModel chatOverviewViewModel) {
        super(chatOverviewViewModel);
    }
}
