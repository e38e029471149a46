/*
 * Wraps eight content lambda objects with z0.b_2.c and stores them as public values, each with its
 * own integer key and false as the third argument.
 */
package app.settings

object ConnectPreviewComposables {
    val iconOne = z0.b_2.c(739121796, IconContentOne, false)

    val iconTwo = z0.b_2.c(-1871860883, IconContentTwo, false)

    val iconThree = z0.b_2.c(680882572, IconContentThree, false)

    val iconFour = z0.b_2.c(-1061341269, IconContentFour, false)

    val iconFive = z0.b_2.c(1491402186, IconContentFive, false)

    val textContent = z0.b_2.c(-63919020, TextContent, false)

    val textButtonPreview = z0.b_2.c(-62309587, TextButtonPreview, false)

    val buttonPreview = z0.b_2.c(1236897498, ButtonPreview, false)

    /**
     * Kotlin runs this after the property initialisers above, on first access to the object,
     * passing SnackbarPreview and SnackbarContent to z0.b_2.c.
     */
    init {
        z0.b_2.c(-1662841647, SnackbarPreview, false)
        z0.b_2.c(-1658411766, SnackbarContent, false)
    }
}
