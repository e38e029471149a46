/*
 * Interface over a closeable SQLite connection: transaction control, statement compilation, cursor
 * queries (one of them cancellable through a CancellationSignal) and raw SQL execution, using the
 * androidx SupportSQLite query and statement types under local aliases.
 */
package app.sqlite

import android.database.Cursor
import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteQuery as SqliteQuery
import androidx.sqlite.db.SupportSQLiteStatement as SqliteStatement
import java.io.Closeable

interface SqliteDatabase : Closeable {
    fun isWriteAheadLoggingEnabled(): Boolean
    fun compileStatement(sql: String): SqliteStatement
    fun inTransaction(): Boolean
    fun beginTransaction()
    fun endTransaction()
    fun query(query: SqliteQuery): Cursor
    fun queryString(query: String): Cursor
    fun queryWithSignal(query: SqliteQuery, cancellationSignal: CancellationSignal): Cursor
    fun isOpen(): Boolean
    fun setTransactionSuccessful()
    fun beginTransactionNonExclusive()
    fun execSql(sql: String)
}
