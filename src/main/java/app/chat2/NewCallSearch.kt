package app.chat2

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/*
 * The contact searches of the new call screen in the function form NewCallViewModel calls them by.
 */

/** The device's phone numbers matching query, read while this scope is active (see PhoneNumberSearch). */
fun CoroutineScope.phoneNumberSearch(context: Context, query: String) = PhoneNumberSearch(context, query)(this)

