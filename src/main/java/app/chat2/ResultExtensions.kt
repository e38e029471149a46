package app.chat2

/**
 * Keeps a result's success or failure and drops its value, for calls whose callers only need to
 * know whether they worked.
 */
fun <T> Result<T>.toUnitResult(): Result<Unit> = map { }
