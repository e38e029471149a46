/*
 * Zero-argument action that passes the held department's uuid to onValueSelected when invoked.
 */
package app.contact.ui

import app.department.Department

internal class ValueCallbackAction(
    private val onValueSelected: (String) -> Unit,
    val item: Department
) : () -> Unit {
    override fun invoke() {
        onValueSelected(item.uuid)
    }
}
