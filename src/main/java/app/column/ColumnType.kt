/*
 * Sealed set of sixteen singleton column markers, each fixing through its type parameter the value
 * type its column carries: thirteen use Float, two use RowValue and one uses a list of
 * ColumnLabel. T is bounded by Any, so no marker can declare a nullable type.
 */
package app.column

import app.row.RowValue

sealed class ColumnType<T : Any> {

    object AColumnUuid : ColumnType<RowValue>()

    object BColumnAuthorId : ColumnType<Float>()

    object CColumnLabels : ColumnType<List<ColumnLabel>>()

    object DColumnCreatedAt : ColumnType<Float>()

    object EColumnSyncedAt : ColumnType<Float>()

    object FColumnFloat : ColumnType<Float>()

    object GColumnFloat : ColumnType<Float>()

    object HColumnRawJson : ColumnType<Float>()

    object IColumnValue : ColumnType<RowValue>()

    object JColumnFloat : ColumnType<Float>()

    object KColumnColumns : ColumnType<Float>()

    object LColumnFloat : ColumnType<Float>()

    object MColumnFloat : ColumnType<Float>()

    object NColumnFloat : ColumnType<Float>()

    object OColumnFloat : ColumnType<Float>()

    object PColumnFloat : ColumnType<Float>()
}
