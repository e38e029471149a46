/*
 * Unchecked exception that carries only a message string.
 */
package com.beldavio.android_app.ui.settings

class BugReportException(message: String) : RuntimeException(message)
