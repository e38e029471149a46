package enums

/**
 * Kinds of device a call can be moved to (TelveFenItem.type): 1 an app, by its uuid; 2 a SIP registration, by its
 * callId. name() gives the prefix of the move target.
 */
object SmartDialTypes {
    const val APP = 1
    const val SIP = 2

    fun name(type: Int): String = when (type) {
        APP -> "app"
        SIP -> "sip"
        else -> throw IllegalArgumentException("Unknown device type $type")
    }
}
