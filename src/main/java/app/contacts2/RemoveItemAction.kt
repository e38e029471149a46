/*
 * When invoked, removes the phone at the captured index from the owner's phones list.
 */
package app.contacts2

internal class RemoveItemAction(
  private val owner: EntrySet,
  private val index: Int
) : () -> Unit
{
  override fun invoke()
  {
    owner.phones.removeAt(index)
  }
}
