/*
 * Closeable target for positional bind values; bindBlob takes the value before the index.
 */
package app.sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {
    fun bindDouble(index: Int, value: Double)
    fun bindLong(index: Int, value: Long)
    fun bindBlob(value: ByteArray, index: Int)
    fun bindNull(index: Int)
    fun bindString(index: Int, value: String)
}
