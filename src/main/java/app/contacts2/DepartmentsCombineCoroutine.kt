/*
 * Builds the department screen model. It picks the contacts whose API contact id matches a member
 * uuid, sorts them by name and pairs them with the department.
 */
package app.contacts2

import app.department.Department
import app.department.DepartmentUser
import app.resource.Resource2

class DepartmentsCombineCoroutine {

    operator fun invoke(
        contacts: Resource2<List<PhoneableContact>>,
        department: Department?,
        members: List<DepartmentUser>
    ): DepartmentUiModel {
        val contactList = mutableListOf<PhoneableContact>()

        // A member with no matching contact adds nothing, and a contact matching two members is
        // added twice. With no contact data the list stays empty.
        for (member in members) {
            val matching = contacts.data?.filter {
                it.apiContactId == member.uuid
            } ?: emptyList()

            contactList.addAll(matching)
        }

        // sortedWith is stable, so contacts with equal names keep member order; names Bo then Al
        // come out as Al, Bo.
        val sortedMembers = contactList.sortedWith(MemberOrderComparator())

        return DepartmentUiModel(
            department = department,
            members = sortedMembers
        )
    }

    /**
     * Orders contacts by name in natural order using compareValues.
     */
    class MemberOrderComparator : Comparator<PhoneableContact> {
        override fun compare(a: PhoneableContact, b: PhoneableContact): Int {
            val nameA = a.name
            val nameB = b.name
            return compareValues(nameA, nameB)
        }
    }
}
