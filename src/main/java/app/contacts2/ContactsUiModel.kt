/*
 * Immutable contacts screen state. The defaults describe an empty list still loading, with no
 * permission needed or granted and no error.
 */
package app.contacts2

import app.resource.ResourceStatus

data class ContactsUiModel(
    val contacts: List<PhoneableContact> = emptyList(),
    val sortByLastName: Boolean = false,
    val status: ResourceStatus = ResourceStatus.LOADING,
    val requiresContactsPermission: Boolean = false,
    val hasContactsPermission: Boolean = false,
    val error: Exception? = null
)
