/*
 * Name and optional photo URI for showing a contact; the name may be null.
 */
package app.contacts

data class ContactDisplayData(
    val name: String?,
    val photoUri: String? = null
)
