package app.compose.saveable

class ListSaver(
    val save: Logger2.(value: Any?) -> List<Any?>
) : (Logger2, Any?) -> Any? {
    override fun invoke(scope: Logger2, value: Any?): Any? {
        with(scope) {
            val list = save(value)
            for (i in list.indices) {
                val item = list[i]
                require(item == null || canBeSaved(item))
            }
            // An empty result saves as null, and every non-null item must first pass canBeSaved.
            return if (list.isEmpty()) null else ArrayList(list)
        }
    }
}
