package app.conference

/** The state of a conference start from the create screen. */
enum class LoadState {
    LOADING,
    SUCCESS,
}
