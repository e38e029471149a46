package app.department

/**
 * Holds a DepartmentDao and declares no members of its own.
 */
class DepartmentRepository(
    private val departmentDao: DepartmentDao,
)
