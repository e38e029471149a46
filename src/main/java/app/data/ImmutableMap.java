/*
 * Read-only Map base: clear, put, putAll and remove(key) throw UnsupportedOperationException, and
 * lookups go through the abstract get. The entry, key and value views are built lazily over the
 * table of a MutableMap, so a concrete subclass must also be a MutableMap or those methods fail
 * with ClassCastException on first use. equals, hashCode and toString work through the entry-set
 * view, and the other default Map methods are delegated to Map$_CC.
 */
package app.data;

import j$.util.Map$_CC;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import modifiers.ScaleModifier;

public abstract
class
ImmutableMap
	implements
	Map,
	Serializable,
	j$.util.Map
{
	/**
	 * Views are cached in transient fields, so they are not serialized and are rebuilt on first
	 * use after deserialization.
	 */
	public transient EntrySet entrySetCache;

	public transient KeySet keySetCache;

	public transient ValueCollection valuesCache;

	@Deprecated
	@Override
	public final
	void
	clear()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public abstract
	Object
	get(Object key);

	/**
	 * A key mapped to null counts as absent, since presence is judged by get returning non-null.
	 */
	@Override
	public final
	boolean
	containsKey(Object key)
	{
		return get(key) != null;
	}

	/**
	 * Shares valuesCache with values(), so whichever runs first creates the view the other reuses.
	 */
	@Override
	public final
	boolean
	containsValue(Object value)
	{
		MutableMap m;
		ValueCollection c;

		c = valuesCache;
		if (c == null)
		{
			m = (MutableMap)this;
			c = valuesCache = new ValueCollection
				(1, 1, m.table);
		}
		return c.contains(value);
	}

	@Override
	public final
	Set
	entrySet()
	{
		EntrySet e;
		MutableMap m;

		e = entrySetCache;
		if (e == null)
		{
			m = (MutableMap)this;
			e = entrySetCache = new EntrySet
				(m, m.table, 1);
		}
		return e;
	}

	@Override
	public final
	boolean
	equals(Object other)
	{
		boolean result = true;
		Map m;

		if (this != other)
		{
			// Any Map, whatever its class, equals this one when the entry sets are equal; a
			// non-Map object is never equal.
			if (other instanceof Map)
			{
				m = (Map)other;
				result = entrySet().equals
					(m.entrySet());
			} else
			{
				result = false;
			}
		}
		return result;
	}

	@Override
	public final
	Object
	getOrDefault(Object key, Object value)
	{
		Object o;

		o = get(key);
		if (o == null) o = value;
		return o;
	}

	@Override
	public final
	int
	hashCode()
	{
		int hc;
		EntrySet e;
		MutableMap m;

		// Reuses the same cached entry set as entrySet(), creating it here if hashCode runs first.
		e = entrySetCache;
		if (e == null)
		{
			m = (MutableMap)this;
			e = entrySetCache = new EntrySet
				(m, m.table, 1);
		}
		hc = ScaleModifier.hashCodeOf
			(e);
		return hc;
	}

	@Override
	public final
	boolean
	isEmpty()
	{
		return false;
	}

	@Override
	public final
	Set
	keySet()
	{
		KeySet k;
		MutableMap m;
		ValueCollection v;

		k = keySetCache;
		if (k == null)
		{
			// The key view wraps its own ValueCollection over the table rather than valuesCache,
			// and only the KeySet is cached.
			m = (MutableMap)this;
			v = new ValueCollection
				(0, 1, m.table);
			k = new KeySet
				(m, v);
			keySetCache = k;
		}
		return k;
	}

	@Deprecated
	@Override
	public final
	Object
	put(Object key, Object value)
	{
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public final
	void
	putAll(Map values)
	{
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public final
	Object
	remove(Object key)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public final
	String
	toString()
	{
		int c;
		StringBuilder b;
		Map.Entry e;

		// c stays 1 until the first entry has been written
		c = 1;
		// Initial capacity is min(1 * 8, 2^30), which is 8 characters; the builder grows as
		// entries are appended.
		b = new StringBuilder
			((int)Math.min(1 * 8L, 1073741824L));
		b.append('{');
		for (Object o : entrySet())
		{
			e = (Map.Entry)o;
			// A separator goes before every entry but the first; for entries a=1 and b=2 the
			// result is {a=1, b=2}, and an empty entry set gives {}.
			if (c == 0)
			{
				b.append(',').append(' ');
			}
			b.append(e.getKey());
			b.append('=');
			b.append(e.getValue());
			c = 0;
		}
		b.append('}');
		return b.toString();
	}

	@Override
	public final
	Collection
	values()
	{
		MutableMap m;
		ValueCollection v;

		v = valuesCache;
		if (v == null)
		{
			m = (MutableMap)this;
			v = valuesCache = new ValueCollection
				(1, 1, m.table);
		}
		return v;
	}

	@Override
	public final
	Object
	compute(Object key, BiFunction f)
	{
		// Delegates to the default Map implementation in Map$_CC; the compute, merge, put and
		// replace variants below do the same.
		return Map$_CC.$default$compute(this, key, f);
	}

	@Override
	public final
	Object
	computeIfAbsent(Object key, Function f)
	{
		return Map$_CC.$default$computeIfAbsent
			(this, key, f);
	}

	@Override
	public final
	Object
	computeIfPresent(Object key, BiFunction f)
	{
		return Map$_CC.$default$computeIfPresent(this, key, f);
	}

	@Override
	public final
	void
	forEach(BiConsumer action)
	{
		Map$_CC.$default$forEach(this, action);
	}

	@Override
	public final
	Object
	merge(Object key, Object value, BiFunction f)
	{
		return Map$_CC.$default$merge(this, key, value, f);
	}

	@Override
	public final
	Object
	putIfAbsent(Object key, Object value)
	{
		return Map$_CC.$default$putIfAbsent(this, key, value);
	}

	@Override
	public final
	boolean
	remove(Object key, Object value)
	{
		return Map$_CC.$default$remove(this, key, value);
	}

	@Override
	public final
	Object
	replace(Object key, Object value)
	{
		return Map$_CC.$default$replace(this, key, value);
	}

	@Override
	public final
	void
	replaceAll(BiFunction f)
	{
		Map$_CC.$default$replaceAll(this, f);
	}

	@Override
	public final
	boolean
	replace(Object key, Object oldValue, Object newValue)
	{
		return Map$_CC.$default$replace
			(this, key, oldValue, newValue);
	}
}
