package app.contacts2

import app.department.Department

/**
 * The defaults give an empty model with no department and no members.
 */
data class DepartmentUiModel(
    val department: Department? = null,
    val members: List<PhoneableContact> = emptyList()
)
