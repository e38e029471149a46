/*
 * Wraps a journal-backed disk cache whose public keys are turned into SHA-256 hex names before any
 * journal lookup, so callers may use any string as a key. Each entry holds two files: index 0 is
 * metadata and index 1 is data. An Editor writes both files and either aborts or commits; a commit
 * returns a Snapshot read back from the journal. A Snapshot gives read access until it is closed,
 * and it can be turned back into an Editor. Both hand-offs hold the journal's lock.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * Disk-based cache backed by a journal.
 * Maps cache keys to files on the filesystem using SHA-256 hashing.
 */
class DiskCache(
    maxSize: Long,
    directory: Path,
    fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : Cache {
    private val fileSystem = fileSystem
    /**
     * The journal owns the directory, the size limit of maxSize bytes and the dispatcher; every
     * lookup in this class goes through it.
     */
    private val entry = Journal(fileSystem, directory, dispatcher, maxSize)

    override fun edit(key: String): Editor? {
        // Hashing gives a fixed 64-character lowercase hex name, so keys with slashes or any
        // length map to the same kind of entry name; the same key always maps to the same entry.
        val entry = key.encodeUtf8().sha256().hex()
        val internalEditor = this.entry.edit(entry) ?: return null
        return Editor(internalEditor)
    }

    override fun get(key: String): Snapshot? {
        val entry = key.encodeUtf8().sha256().hex()
        val snapshot = this.entry.get(entry) ?: return null
        return Snapshot(snapshot)
    }

    override fun fileSystem(): FileSystem = fileSystem

    /**
     * Editor for writing cache entry data and metadata files.
     */
    class Editor(private val delegate: Journal.Editor) {
        fun getMetadata2(): Path = delegate.file(0)
        fun getData2(): Path = delegate.file(1)

        fun abort() = delegate.complete(false)

        /**
         * Holding the journal's lock across both steps means no other code that locks the same
         * journal can change the entry between completing the edit and reading it back; a null
         * read gives a null Snapshot.
         */
        fun commit(): Snapshot? = synchronized(delegate.journal) {
            delegate.complete(true)
            delegate.journal.get(delegate.entry.key)
        }?.let { Snapshot(it) }
    }

    /**
     * Snapshot of a committed cache entry stored on disk.
     */
    class Snapshot(private val entry: Journal.Snapshot) : CacheSnapshot {
        /**
         * Once the snapshot is closed, check throws IllegalStateException instead of returning a
         * path.
         */
        override fun getMetadata(): Path {
            check(!entry.closed) { "snapshot is closed" }
            return entry.entry.cleanFiles[0]
        }

        override fun getData(): Path {
            check(!entry.closed) { "snapshot is closed" }
            return entry.entry.cleanFiles[1]
        }

        /**
         * The snapshot is closed before the editor is asked for, and both happen under the journal
         * lock; a null editor from the journal becomes null here.
         */
        override fun edit(): Editor? = synchronized(entry.journal) {
            entry.close()
            entry.journal.edit(entry.entry.key)
        }?.let { Editor(it) }

        override fun close() = entry.close()
    }
}
