/*
 * Runs two callbacks as one click handler, always firstAction before secondAction.
 */
package app.customtheme

public class CombinedDismissAction(
    public val firstAction: () -> Unit,
    public val secondAction: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        firstAction()
        secondAction()
    }
}
