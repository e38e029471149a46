/*
 * Okio-backed storage that persists a value of type T by handing it to the writer, reusing the
 * file system, path, writer and scope supplied by GlobalSettingDao.
 */
package app.storage

import app.datastore.LifecycleRepeatKt
import okio.FileSystem
import okio.Path
import okio.buffer

class OkioFileStorage<T>(
    fileSystem: FileSystem,
    file: Path,
    writer: OkioWriter<T>,
): GlobalSettingDao<T>(fileSystem, file, writer), LifecycleRepeatKt<T> {

    override suspend fun writeData(newValue: T) {
        // Writing after the inherited scope is closed fails with IllegalStateException from check,
        // before the file is opened.
        check(!scope.closed.get()) { "This scope has already been closed." }
        // The nested use blocks close the buffered sink first, which emits its buffered bytes to
        // the handle, and then the handle itself, even when the writer throws.
        fileSystem.openReadWrite(file).use { handle ->
            handle.sink().buffer().use { sink ->
                writer.write(newValue, sink)
                handle.flush()
            }
        }
    }

}
