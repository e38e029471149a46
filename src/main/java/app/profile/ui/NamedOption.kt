/*
 * Pairs an option value with a display name; equality compares both.
 */
package app.profile.ui

data class NamedOption<T> (val option: T, val name: String)
