package app.contacts2

// Content type of a lazy list item; all items share the default (null) type.
class ListItemAccessor(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Out-of-range indices still throw.
        items[index]
        return null
    }
}
