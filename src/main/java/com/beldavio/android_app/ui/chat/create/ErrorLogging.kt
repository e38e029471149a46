package com.beldavio.android_app.ui.chat.create

import app.data.users2.UnitConverters

/** Logs [message] with [cause] at [priority] under [tag], as the new chat screens report failures. */
internal fun logErrorThrowable(message: String, cause: Throwable?, priority: Int, tag: String) =
    UnitConverters.logWithCause(message, cause, priority, tag)
