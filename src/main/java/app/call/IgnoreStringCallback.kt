/*
 * A String callback that does nothing with the text it gets.
 */
package app.call

object IgnoreStringCallback : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
