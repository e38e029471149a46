package contacts

import app.contacts2.PhoneableContact
import app.data.users2.UserProfile
import app.department.Department
import app.department.DepartmentUser
import app.resource.Resource2

/** One department's screen: the department, the user's contacts with everyone's presence, and its members. */
data class ContactsDepartmentUiState(
    val department: Department,
    val contactsWithPresence: Pair<Resource2<List<PhoneableContact>>, Map<String, UserProfile>>,
    val staff: List<DepartmentUser>,
)
