package app.prefs

/**
 * How a call is transferred. Stored in the preferences by ordinal, so the order must stay.
 */
enum class TransferType {
    ATTENDED,
    UNATTENDED;

    companion object {
        /**
         * Reads the name stored by older versions under "transfer_type", ignoring case; a missing
         * or unknown name gives ATTENDED.
         */
        fun from(value: String?): TransferType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: ATTENDED
    }
}
