package diskcache

import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

import t8.b_2

class FileDiskCache(
    maxSize: Long,
    directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: b_2,
) : DiskCache {

    val cache = DiskLruCache(fileSystem, directory, dispatcher, maxSize)

    override fun get(key: String): CacheSnapshot? {
        // Any key, empty or long, becomes 64 lowercase hex characters of its SHA-256. get and edit
        // must hash the same way to find the same entry.
        val hash = key.encodeUtf8().sha256().hex()
        val snapshot = cache[hash]
        // Null when the cache has no snapshot for this hash.
        return snapshot?.let { CacheSnapshot(it) }
    }

    override fun edit(key: String): CacheEditor? {
        val hash = key.encodeUtf8().sha256().hex()
        val editor = cache.edit(hash)
        return editor?.let { CacheEditor(it) }
    }

    inner class CacheSnapshot(
        val snapshot: DiskLruCache.Snapshot,
    ) : DiskCache.CacheValue {

        /**
         * Index 0 holds metadata and index 1 data. CacheEditor uses the same indices.
         */
        override val metadata: Path
            get() = snapshot.file(0)

        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): CacheEditor? {
            // Close this snapshot and open an editor for its entry under the cache lock.
            val editor = synchronized(cache) {
                snapshot.close()
                cache.edit(snapshot.entry.key)
            }
            return editor?.let { CacheEditor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    inner class CacheEditor(
        val editor: DiskLruCache.Editor,
    ) {

        val metadata: Path
            get() = editor.file(0)

        val data: Path
            get() = editor.file(1)

        fun abort() {
            // Passes false here, where commit passes true.
            editor.complete(false)
        }

        fun commit(): CacheSnapshot? {
            // Commit the edit and read the entry back under the cache lock.
            val snapshot = synchronized(cache) {
                editor.complete(true)
                cache[editor.entry.key]
            }
            return snapshot?.let { CacheSnapshot(it) }
        }
    }
}
