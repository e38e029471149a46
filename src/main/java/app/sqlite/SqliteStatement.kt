/*
 * A bindable program that also runs as an update/delete or an insert.
 */
package app.sqlite

interface SqliteStatement : SqliteProgram {
    fun executeUpdateDelete(): Int
    fun executeInsert(): Long
}
