package app.contacts

class ContactSortKey(
    val number: String,
    val rank: Int,
    val contactName: String,
    val photoUri: String? = null,
    val favorite: Boolean = false
) : Comparable<ContactSortKey> {
    /** The rank, as the contact screen's method rows read it (-27: the main number, the chat entry). */
    val type: Int
        get() = rank

    /** The number or address. */
    val value: String
        get() = number

    /**
     * Rank -27 sorts first, then favorites; ties compare numbers as text, so "10" precedes "9".
     */
    override fun compareTo(other: ContactSortKey): Int {
        when {
            rank == -27 && other.rank == -27 -> {}
            rank == -27 -> return -1
            other.rank == -27 -> return 1
        }

        when {
            favorite == other.favorite -> return number.compareTo(other.number)
            favorite -> return -1
        }

        return 1
    }
}
