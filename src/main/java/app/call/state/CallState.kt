package app.call.state

/**
 * The states of one call. Call.end() picks its SIP request by ordinal (1 reject; 2, 3 and 5
 * cancel; 7 bye), so the order here is part of that choice.
 */
enum class CallState {
    NEW,
    INCOMING,
    DIALLING,
    RINGING,
    ANSWERING,
    REJECTING,
    ENDING,
    CONNECTED,
    ENDED,
}
