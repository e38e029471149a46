package app.contacts2

// Content type of a lazy list item; all items share the default (null) type.
class ListItemLookup(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here instead of returning null.
        items[index]
        return null
    }
}
