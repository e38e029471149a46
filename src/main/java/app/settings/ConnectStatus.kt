/*
 * Models a connection status as one of four subclasses, each carrying a connected flag.
 */
package app.settings

/**
 * Each subclass's DEFAULT is exposed as a static field for Java callers.
 */
abstract class ConnectStatus(val connected: Boolean) {
    class Idle(connected: Boolean) : ConnectStatus(connected) {
        companion object {
            @JvmField
            val DEFAULT = Idle(false)
        }
    }

    class Pending(connected: Boolean) : ConnectStatus(connected) {
        companion object {
            @JvmField
            val DEFAULT = Pending(false)
        }
    }

    class Failed(connected: Boolean) : ConnectStatus(connected) {
        companion object {
            @JvmField
            val DEFAULT = Failed(false)
        }
    }

    /**
     * Ready.DEFAULT is the only default with connected set to true.
     */
    class Ready(connected: Boolean) : ConnectStatus(connected) {
        companion object {
            @JvmField
            val DEFAULT = Ready(true)
        }
    }
}
