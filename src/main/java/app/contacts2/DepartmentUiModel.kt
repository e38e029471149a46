package app.contacts2

import app.department.Department

/**
 * The defaults give an empty model with no department and no members.
 */
data class DepartmentUiModel(
    val department: Department? = null,
    val members: List<PhoneableContact> = emptyList()
) {
    /** The members, as the department screen lists them. */
    val users: List<PhoneableContact>
        get() = members
}
