package app.permission

/**
 * Result callback that ignores the grant result.
 */
val NoOpBooleanHandler: (Boolean) -> Unit = { }
