package app.recents

// Content type lookup for a list item: touches the item and reports no content type
internal class ListItemAccessor(val items: List<Any>) {
  operator fun invoke(index: Int): Any? {
    // Indexing still throws for an out-of-range index before returning.
    items[index]
    return null
  }
}
