/*
 * Holds a SQL string with optional positional arguments and binds them onto a program on request.
 * The nested binder walks the array in order and picks each bind call from the value's runtime
 * type.
 */
package app.sqlite

class SimpleSQLiteQuery : SqliteQuery {

    private val query: String
    private val bindArgs: Array<Any?>?

    constructor(query: String) : this(query, null)

    /**
     * A null bindArgs means there are no placeholders to fill, so bindTo binds nothing.
     */
    constructor(query: String, bindArgs: Array<Any?>?) {
        this.query = query
        this.bindArgs = bindArgs
    }

    override fun getSql(): String = query

    override fun bindTo(program: SqliteProgram) {
        ArgBinder.bind(program, bindArgs)
    }

    private object ArgBinder {

        fun bind(statement: SqliteProgram, bindArgs: Array<Any?>?) {
            if (bindArgs == null) {
                return
            }
            val count = bindArgs.size
            // Placeholder i+1 receives bindArgs[i], so argument order must match placeholder order
            // in the SQL.
            for (i in 0 until count) {
                val arg = bindArgs[i]
                // SQLite bind indices are 1-based
                val index = i + 1
                when {
                    arg == null -> statement.bindNull(index)
                    arg is ByteArray -> statement.bindBlob(arg, index)
                    // Float is widened to double, and Int, Short and Byte to long, because the
                    // program offers only those two numeric binds.
                    arg is Float -> statement.bindDouble(index, arg.toDouble())
                    arg is Double -> statement.bindDouble(index, arg)
                    arg is Long -> statement.bindLong(index, arg)
                    arg is Int -> statement.bindLong(index, arg.toLong())
                    arg is Short -> statement.bindLong(index, arg.toLong())
                    arg is Byte -> statement.bindLong(index, arg.toLong())
                    arg is String -> statement.bindString(index, arg)
                    // Booleans are stored as 1 or 0; any other type, a List for example, throws
                    // IllegalArgumentException.
                    arg is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + index + " " +
                                "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }
}
