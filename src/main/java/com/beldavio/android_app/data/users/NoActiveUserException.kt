/*
 * Exception signalling that there is no active user, with or without a message.
 */
package com.beldavio.android_app.data.users

class NoActiveUserException : Exception {
    constructor() : super(null as String?)
    constructor(message: String?) : super(message)
}
