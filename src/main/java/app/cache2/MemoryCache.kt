package app.cache2

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import app.cache2.BitmapCache.CacheKey
import app.cache2.BitmapCache.CacheValue
import java.lang.ref.WeakReference

/**
 * Memory cache that keeps weak references to bitmaps, grouped by key.
 */
internal class MemoryCache : ImageCache {

    class Entry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val generation: Int,
    )

    /**
     * Entries for the same key, sorted by highest generation first.
     * Among entries with the same generation, the most recently added comes first.
     */
    private val entries = LinkedHashMap<CacheKey, ArrayList<Entry>>()
    /**
     * Counts get and put2 calls alike. It is compared before it is incremented, so a trim runs
     * when it reaches 10, and trimToSize resets it to 0.
     */
    private var putCount = 0

    @Synchronized
    override fun get(key: CacheKey): CacheValue? {
        // Use the first entry whose bitmap is still alive, i.e. the one with the highest generation
        val bitmap = (entries[key] ?: return null)
            .firstNotNullOfOrNull { entry ->
                val bitmap = entry.bitmapRef.get() ?: return@firstNotNullOfOrNull null
                // A collected entry is skipped here but stays in the list until the next trim.
                CacheValue(bitmap, entry.extras)
            }

        // Trim after every 10 operations so that collected bitmaps are released.
        if (putCount++ >= 10)
            trimToSize()
        return bitmap
    }

    @Synchronized
    override fun put2(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, generation: Int) {
        // Outcome A: Same identity hash code and same bitmap: replace entry
        // Outcome B: Same identity hash code and different bitmap: add before
        // Outcome C: Different identity hash code: add before

        val byIdentityHash = entries
            .getOrPut(key) { arrayListOf() }
        // Comparing the identity hash first is cheap. Hashes can collide, so the instance is also
        // compared with ===.
        val idHash = System.identityHashCode(bitmap)
        val entry = Entry(idHash, WeakReference(bitmap), extras, generation)
        val nrEntries = byIdentityHash.size
        run {
            for (index in 0 until nrEntries) {
                val byGeneration = byIdentityHash[index]
                // The first entry with a generation no higher than the new one marks the insert
                // point. This keeps generations descending, and a new entry goes before older
                // entries of equal generation.
                if (generation >= byGeneration.generation) {
                    if (byGeneration.identityHash == idHash && byGeneration.bitmapRef.get() === bitmap)
                        byIdentityHash[index] = entry
                    else
                        byIdentityHash.add(index, entry)
                    return@run
                }
            }
            // No entry has a generation this low or lower, so the new entry goes last.
            byIdentityHash.add(entry)
        }

        // Trim after every 10 operations so that collected bitmaps are released.
        if (putCount++ >= 10)
            trimToSize()
    }

    @Synchronized
    override fun onTrimMemory(level: Int) {
        // Trim on memory pressure, but not when only the UI was hidden.
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN)
            // TRIM_MEMORY_UI_HIDDEN is numerically above RUNNING_LOW, so the range check alone
            // would include it.
            trimToSize()
    }

    fun trimToSize() {
        // Cleanup all entries that do not map to a key with at least one entry with at least one live bitmap.
        // For all other entries, remove references to bitmaps that have been garbage collected.
        putCount = 0
        val iter1 = entries.values.iterator()
        while (iter1.hasNext()) {
            val set = iter1.next()

            // This branch also covers an empty list, because firstOrNull yields null there.
            if (set.size <= 1) {
                // A single entry: drop the key once its bitmap has been collected.
                val alive2 = set.firstOrNull()?.bitmapRef?.get()
                if (alive2 == null)
                    iter1.remove()
            } else {
                // Get rid of bitmaps that have been garbage collected.
                val nrEntries = set.size
                var delta = 0
                for (index in 0 until nrEntries) {
                    // delta makes up for the shift after each removeAt. For [dead, live, dead]:
                    // index 0 removes, index 1 reads set[0], index 2 reads set[1] and removes it.
                    val entry = set[index - delta]
                    if (entry.bitmapRef.get() == null) {
                        set.removeAt(index - delta)
                        delta++
                    }
                }
                if (set.isEmpty())
                    iter1.remove()
            }
        }
    }

}
