/*
 * Contract exposing nullable progress and readiness, a session and a suspending wait.
 */
package app.ui.state

interface ChatState {
    fun getProgress(): Double?

    fun getSession(): pc.a_2

    suspend fun awaitState()

    fun isReady(): Boolean?
}
