package ui.keypad

/**
 * Returns null for every valid index. An index outside items throws IndexOutOfBoundsException.
 */
class ListItemAccessor(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing keeps the bounds check; items have no content type
        items[index]
        return null
    }

}
