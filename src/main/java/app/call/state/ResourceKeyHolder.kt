package app.call.state

class ResourceKeyHolder {

    /**
     * The call's state; Call sets it to NEW on creation and locks on this holder to change it.
     */
    lateinit var value: CallState
}
