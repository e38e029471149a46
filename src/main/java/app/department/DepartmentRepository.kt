/*
 * Holds a DepartmentDao as a public property and adds no logic.
 */
package app.department

class DepartmentRepository(
    val departmentDao: DepartmentDao,
)
