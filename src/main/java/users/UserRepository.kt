package users

/**
 * The files that import the repository from here get the one in app.data.users2.
 */
typealias UserRepository = app.data.users2.UserRepository
